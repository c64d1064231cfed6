package app.di2

import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.more.MoreViewModel
import app.accountsettings.AccountSettingsViewModel
import app.addposition.AddJobPositionViewModel
import app.jobposition2.MyPositionsViewModel
import app.jobposition3.JobPositionRepository as RemoteJobPositionRepository
import app.location3.LocationRepository as RemoteLocationsRepository
import app.locations.LocationsViewModel
import app.overtime.CompanyOvertimeViewModel
import app.overtime2.WorkweekOvertimeViewModel
import app.payroll.PayrollSchedulerRepository
import app.permissions.UserPermissionsViewModel
import app.profile.MyProfileViewModel
import app.roster.weekday.WeekdayWriter
import app.team.TeamApiRepository
import app.timezone.TimeZoneRemoteSource
import app.timezone2.TimeZoneViewModel
import app.ui.systemrole.SystemRoleViewModel
import app.userposition.UserPositionRepository
import app.wage.WageRepository
import app.currency.CurrencyRepository
import company.settings.CompanySettingsRepository
import invite.InviteViewModel
import manageteam.ManageTeamViewModel
import memberinvites.InviteNewMembersRepository
import positions.ui.JobPositionViewModel
import prilarel.PrilaRelViewModel
import userpermissions.UserPermissionRepository
import wages.WagesViewModel
import app.timeoff2.TimeOffRepository
import app.timesheet.TimeSheetRemoteDataSource
import app.timesheets2.TimeSheetViewModel
import data.auth.AuthRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.ViewModelFactory
import app.main.activity.MainActivityViewModel
import app.network.api.ApiRepository
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.network.ApiService
import dagger.MapKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Provider
import kotlin.reflect.KClass

@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** The view models that ViewModelFactory creates, keyed by class. */
@Module
object ViewModelModule {

    @Provides
    fun viewModelFactory(creators: @JvmSuppressWildcards MutableMap<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory =
        ViewModelFactory(creators)

    @Provides @IntoMap @ViewModelKey(MainActivityViewModel::class)
    fun mainActivityViewModel(
        userRepository: UserRepository, apiRepository: ApiRepository, apiService: ApiService,
        remoteUserRepository: RemoteUserRepository, database: JallalinDatabase
    ): ViewModel = MainActivityViewModel(userRepository, apiRepository, apiService, remoteUserRepository, database)

    @Provides @IntoMap @ViewModelKey(TimeSheetViewModel::class)
    fun timeSheetViewModel(
        timeSheetRepository: TimeSheetRemoteDataSource, userRepository: UserRepository,
        companyRepository: CompanyRepository, positionsRepository: JobPositionRepository,
        locationsRepository: LocationRepository, timeOffRepository: TimeOffRepository
    ): ViewModel = TimeSheetViewModel(
        timeSheetRepository, userRepository, companyRepository, positionsRepository, locationsRepository, timeOffRepository
    )

    @Provides @IntoMap @ViewModelKey(MoreViewModel::class)
    fun moreViewModel(userRepository: UserRepository, authRepository: AuthRepository): ViewModel =
        MoreViewModel(userRepository, authRepository)

    @Provides @IntoMap @ViewModelKey(ManageTeamViewModel::class)
    fun manageTeamViewModel(userRepository: UserRepository, teamApiRepository: TeamApiRepository): ViewModel =
        ManageTeamViewModel(userRepository, teamApiRepository)

    @Provides @IntoMap @ViewModelKey(MyProfileViewModel::class)
    fun myProfileViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, teamApiRepository: TeamApiRepository
    ): ViewModel = MyProfileViewModel(userRepository, remoteUserRepository, teamApiRepository)

    @Provides @IntoMap @ViewModelKey(InviteViewModel::class)
    fun inviteViewModel(inviteNewMembersRepository: InviteNewMembersRepository, companyRepository: CompanyRepository): ViewModel =
        InviteViewModel(inviteNewMembersRepository, companyRepository)

    @Provides @IntoMap @ViewModelKey(SystemRoleViewModel::class)
    fun systemRoleViewModel(userRepository: UserRepository, remoteUserRepository: RemoteUserRepository): ViewModel =
        SystemRoleViewModel(userRepository, remoteUserRepository)

    @Provides @IntoMap @ViewModelKey(UserPermissionsViewModel::class)
    fun userPermissionsViewModel(userPermissionRepository: UserPermissionRepository): ViewModel =
        UserPermissionsViewModel(userPermissionRepository, userPermissionRepository)

    @Provides @IntoMap @ViewModelKey(JobPositionViewModel::class)
    fun jobPositionViewModel(
        jobPositionRepository: JobPositionRepository, remoteJobPositionRepository: RemoteJobPositionRepository
    ): ViewModel = JobPositionViewModel(jobPositionRepository, remoteJobPositionRepository)

    @Provides @IntoMap @ViewModelKey(AddJobPositionViewModel::class)
    fun addJobPositionViewModel(
        companyRepository: CompanyRepository, jobPositionRepository: JobPositionRepository,
        remoteJobPositionRepository: RemoteJobPositionRepository
    ): ViewModel = AddJobPositionViewModel(companyRepository, jobPositionRepository, remoteJobPositionRepository)

    @Provides @IntoMap @ViewModelKey(MyPositionsViewModel::class)
    fun myPositionsViewModel(
        userRepository: UserRepository, userPositionRepository: UserPositionRepository, jobPositionRepository: JobPositionRepository
    ): ViewModel = MyPositionsViewModel(userRepository, userPositionRepository, jobPositionRepository)

    @Provides @IntoMap @ViewModelKey(WagesViewModel::class)
    fun wagesViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, wageRepository: WageRepository,
        jobPositionRepository: JobPositionRepository, userPositionRepository: UserPositionRepository
    ): ViewModel = WagesViewModel(userRepository, remoteUserRepository, wageRepository, jobPositionRepository, userPositionRepository)

    @Provides @IntoMap @ViewModelKey(WorkweekOvertimeViewModel::class)
    fun workweekOvertimeViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, companyRepository: CompanyRepository
    ): ViewModel = WorkweekOvertimeViewModel(userRepository, remoteUserRepository, companyRepository)

    @Provides @IntoMap @ViewModelKey(CompanyOvertimeViewModel::class)
    fun companyOvertimeViewModel(
        companyRepository: CompanyRepository, companySettingsRepository: CompanySettingsRepository,
        weekdayWriter: WeekdayWriter, payrollSchedulerRepository: PayrollSchedulerRepository
    ): ViewModel = CompanyOvertimeViewModel(companyRepository, companySettingsRepository, weekdayWriter, payrollSchedulerRepository)

    @Provides @IntoMap @ViewModelKey(AccountSettingsViewModel::class)
    fun accountSettingsViewModel(
        userRepository: UserRepository, companyRepository: CompanyRepository, companySettingsRepository: CompanySettingsRepository,
        remoteUserRepository: RemoteUserRepository, currencyRepository: CurrencyRepository
    ): ViewModel = AccountSettingsViewModel(userRepository, companyRepository, companySettingsRepository, remoteUserRepository, currencyRepository)

    @Provides @IntoMap @ViewModelKey(LocationsViewModel::class)
    fun locationsViewModel(
        companyRepository: CompanyRepository, locationRepository: LocationRepository, remoteLocationsRepository: RemoteLocationsRepository
    ): ViewModel = LocationsViewModel(companyRepository, locationRepository, remoteLocationsRepository)

    @Provides @IntoMap @ViewModelKey(TimeZoneViewModel::class)
    fun timeZoneViewModel(timeZoneRemoteSource: TimeZoneRemoteSource): ViewModel = TimeZoneViewModel(timeZoneRemoteSource)

    @Provides @IntoMap @ViewModelKey(PrilaRelViewModel::class)
    fun prilaRelViewModel(userRepository: UserRepository, remoteUserRepository: RemoteUserRepository): ViewModel =
        PrilaRelViewModel(userRepository, remoteUserRepository)
}
