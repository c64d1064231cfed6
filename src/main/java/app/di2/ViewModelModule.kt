/*
 * Builds a Dagger map from each ViewModel class to a Provider that constructs that view model from
 * repositories bound in AppModule, then gives the whole map to ViewModelFactory, which screens
 * receive as ViewModelProvider.Factory. Each @IntoMap provider's @ViewModelKey class becomes its
 * key, so there is one entry per class, and two providers with the same key fail the build.
 * Because values are wrapped in Provider, a view model and its unscoped repositories are built
 * only when the factory asks for that class. AlertPreferencesFragment gets
 * AlertPreferencesViewModel this way.
 */
package app.di2

import app.shift.ShiftRepository
import app.userposition.UserPositionRepository
import ui.schedule.shift.ShiftViewModel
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
import app.roster.weekday.WeekdayWriter
import app.timezone.TimeZoneRemoteSource
import app.timezone2.TimeZoneViewModel
import app.ui.systemrole.SystemRoleViewModel
import app.wage.WageRepository
import app.currency.CurrencyRepository
import company.settings.CompanySettingsRepository
import invite.InviteViewModel
import manageteam.ManageTeamViewModel
import memberinvites.InviteNewMembersRepository
import positions.ui.JobPositionViewModel
import prilarel.AlertPreferencesViewModel
import wages.WagesViewModel
import app.schedule.ScheduleRepository
import app.schedule2.ScheduleViewModel
import app.trade2.SyriNexRepository
import bralalix.CoversApi
import telnevo.TellaTorRepository
import app.changeemail.ChangeEmailViewModel
import app.profile.MyProfileViewModel
import app.team.TeamApiRepository
import changepassword.PasswordRepository
import changepassword2.ChangePasswordViewModel
import app.auth.AuthViewModel
import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.more.MoreViewModel
import app.timeoff2.TimeOffRepository
import app.timesheet.TimeSheetRemoteDataSource
import app.timeoption.TimeOptionRepository
import app.timeoptions.TimeOptionsViewModel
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
import app.dashboard.LocalDashboardRepository
import app.dashboard2.DashboardViewModel
import app.remote.RosterRemoteSource
import app.timesheet3.LocalTimeSheetRepository
import notifications.NotificationViewModel
import notifications.repository.NotificationRepository
import userpermissions.UserPermissionRepository
import app.availability.AvailabilityViewModel
import app.timeoff3.TimeOffRequestsViewModel
import app.timeoff.TimeOffApiClient
import app.timeoff5.TimeOffViewModel
import remote.RemoteTimeOffRepository
import repository.AvailabilityRepository

/**
 * A KClass annotation value becomes a java Class, so Dagger keys the map by Class<out ViewModel>,
 * which is the key type viewModelFactory's parameter spells out.
 */
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** The view models that ViewModelFactory creates, keyed by class. */
@Module
object ViewModelModule {

    @Provides
    fun viewModelFactory(creators: @JvmSuppressWildcards MutableMap<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory =
        ViewModelFactory(creators)

    /**
     * The provider returns ViewModel rather than the concrete type so that the value fits the map.
     * The concrete class travels only in the key.
     */
    @Provides @IntoMap @ViewModelKey(MainActivityViewModel::class)
    fun mainActivityViewModel(
        userRepository: UserRepository, apiRepository: ApiRepository, apiService: ApiService,
        remoteUserRepository: RemoteUserRepository, database: JallalinDatabase
    ): ViewModel = MainActivityViewModel(userRepository, apiRepository, apiService, remoteUserRepository, database)

    @Provides @IntoMap @ViewModelKey(DashboardViewModel::class)
    fun dashboardViewModel(
        localTimeSheetRepository: LocalTimeSheetRepository, rosterRemoteSource: RosterRemoteSource,
        localDashboardRepository: LocalDashboardRepository, locationRepository: LocationRepository,
        userRepository: UserRepository, userPermissionRepository: UserPermissionRepository,
        scheduleRepository: ScheduleRepository
    ): ViewModel = DashboardViewModel(
        localTimeSheetRepository, rosterRemoteSource, localDashboardRepository, locationRepository,
        userRepository, userPermissionRepository, userPermissionRepository, scheduleRepository
    )

    /**
     * Entries that need a single repository still go through the map, so the factory treats every
     * view model the same way.
     */
    @Provides @IntoMap @ViewModelKey(NotificationViewModel::class)
    fun notificationViewModel(notificationRepository: NotificationRepository): ViewModel =
        NotificationViewModel(notificationRepository)

    /**
     * TimeSheetViewModel mixes the ApiService-backed TimeSheetRemoteDataSource with DAO-backed
     * company, position, location and time-off repositories.
     */
    @Provides @IntoMap @ViewModelKey(TimeSheetViewModel::class)
    fun timeSheetViewModel(
        timeSheetRepository: TimeSheetRemoteDataSource, userRepository: UserRepository,
        companyRepository: CompanyRepository, positionsRepository: JobPositionRepository,
        locationsRepository: LocationRepository, timeOffRepository: TimeOffRepository
    ): ViewModel = TimeSheetViewModel(
        timeSheetRepository, userRepository, companyRepository, positionsRepository, locationsRepository, timeOffRepository
    )

    /**
     * MoreViewModel's AuthRepository holds its own UserRepository, which is a separate object from
     * the userRepository passed beside it because that provider is unscoped.
     */
    @Provides @IntoMap @ViewModelKey(MoreViewModel::class)
    fun moreViewModel(userRepository: UserRepository, authRepository: AuthRepository): ViewModel =
        MoreViewModel(userRepository, authRepository)

    @Provides @IntoMap @ViewModelKey(ScheduleViewModel::class)
    fun scheduleViewModel(
        scheduleRepository: ScheduleRepository, prisaVoRepository: SyriNexRepository, bralaLixRepository: CoversApi,
        tellaTorRepository: TellaTorRepository, positionsRepository: JobPositionRepository,
        locationsRepository: LocationRepository
    ): ViewModel = ScheduleViewModel(
        scheduleRepository, prisaVoRepository, bralaLixRepository, tellaTorRepository, positionsRepository, locationsRepository
    )

    /**
     * ShiftViewModel combines DAO-backed location, position and TellaTor repositories with
     * ApiService-backed schedule, shift and user-position ones.
     */
    @Provides @IntoMap @ViewModelKey(ShiftViewModel::class)
    fun shiftViewModel(
        locationsRepository: LocationRepository, jobPositionsRepository: JobPositionRepository,
        scheduleRepository: ScheduleRepository, shiftRepository: ShiftRepository,
        tellaTorRepository: TellaTorRepository, userPositionRepository: UserPositionRepository
    ): ViewModel = ShiftViewModel(
        locationsRepository, jobPositionsRepository, scheduleRepository, shiftRepository, tellaTorRepository, userPositionRepository
    )

    @Provides @IntoMap @ViewModelKey(ChangePasswordViewModel::class)
    fun changePasswordViewModel(passwordRepository: PasswordRepository): ViewModel = ChangePasswordViewModel(passwordRepository)

    /**
     * The email screen also receives PasswordRepository in addition to the two user repositories.
     */
    @Provides @IntoMap @ViewModelKey(ChangeEmailViewModel::class)
    fun changeEmailViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, passwordRepository: PasswordRepository
    ): ViewModel = ChangeEmailViewModel(userRepository, remoteUserRepository, passwordRepository)

    @Provides @IntoMap @ViewModelKey(MyProfileViewModel::class)
    fun myProfileViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, teamApiRepository: TeamApiRepository
    ): ViewModel = MyProfileViewModel(userRepository, remoteUserRepository, teamApiRepository)
    @Provides @IntoMap @ViewModelKey(TimeOffViewModel::class)
    fun timeOffViewModel(
        timeOffRepository: TimeOffRepository, userRepository: UserRepository, remoteTimeOffRepository: RemoteTimeOffRepository
    ): ViewModel = TimeOffViewModel(timeOffRepository, userRepository, remoteTimeOffRepository)

    @Provides @IntoMap @ViewModelKey(AvailabilityViewModel::class)
    fun availabilityViewModel(availabilityRepository: AvailabilityRepository): ViewModel =
        AvailabilityViewModel(availabilityRepository)
    /**
     * AuthViewModel gets a fresh UserRepository here and another one inside AuthRepository. Both
     * sit over the single JallalinDatabase, so they see the same stored data.
     */
    @Provides @IntoMap @ViewModelKey(AuthViewModel::class)
    fun authViewModel(
        authRepository: AuthRepository, apiRepository: ApiRepository, userRepository: UserRepository,
        companyRepository: CompanyRepository, timeOptionRepository: TimeOptionRepository
    ): ViewModel = AuthViewModel(authRepository, apiRepository, userRepository, companyRepository, timeOptionRepository)

    @Provides @IntoMap @ViewModelKey(ManageTeamViewModel::class)
    fun manageTeamViewModel(userRepository: UserRepository, teamApiRepository: TeamApiRepository): ViewModel =
        ManageTeamViewModel(userRepository, teamApiRepository)

    @Provides @IntoMap @ViewModelKey(InviteViewModel::class)
    fun inviteViewModel(inviteNewMembersRepository: InviteNewMembersRepository, companyRepository: CompanyRepository): ViewModel =
        InviteViewModel(inviteNewMembersRepository, companyRepository)

    @Provides @IntoMap @ViewModelKey(SystemRoleViewModel::class)
    fun systemRoleViewModel(userRepository: UserRepository, remoteUserRepository: RemoteUserRepository): ViewModel =
        SystemRoleViewModel(userRepository, remoteUserRepository)

    @Provides @IntoMap @ViewModelKey(UserPermissionsViewModel::class)
    fun userPermissionsViewModel(userPermissionRepository: UserPermissionRepository): ViewModel =
        UserPermissionsViewModel(userPermissionRepository, userPermissionRepository)

    /**
     * Both JobPositionRepository classes arrive here: the DAO-backed one under its own name and
     * the ApiService one under the RemoteJobPositionRepository alias, which is what tells them
     * apart in this file.
     */
    @Provides @IntoMap @ViewModelKey(JobPositionViewModel::class)
    fun jobPositionViewModel(
        jobPositionRepository: JobPositionRepository, remoteJobPositionRepository: RemoteJobPositionRepository
    ): ViewModel = JobPositionViewModel(jobPositionRepository, remoteJobPositionRepository)

    /**
     * AddJobPositionViewModel receives the same local and remote position pair, plus
     * CompanyRepository.
     */
    @Provides @IntoMap @ViewModelKey(AddJobPositionViewModel::class)
    fun addJobPositionViewModel(
        companyRepository: CompanyRepository, jobPositionRepository: JobPositionRepository,
        remoteJobPositionRepository: RemoteJobPositionRepository
    ): ViewModel = AddJobPositionViewModel(companyRepository, jobPositionRepository, remoteJobPositionRepository)

    @Provides @IntoMap @ViewModelKey(MyPositionsViewModel::class)
    fun myPositionsViewModel(
        userRepository: UserRepository, userPositionRepository: UserPositionRepository, jobPositionRepository: JobPositionRepository
    ): ViewModel = MyPositionsViewModel(userRepository, userPositionRepository, jobPositionRepository)

    /**
     * WagesViewModel takes five repositories, both user and position sources local and remote,
     * plus WageRepository.
     */
    @Provides @IntoMap @ViewModelKey(WagesViewModel::class)
    fun wagesViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, wageRepository: WageRepository,
        jobPositionRepository: JobPositionRepository, userPositionRepository: UserPositionRepository
    ): ViewModel = WagesViewModel(userRepository, remoteUserRepository, wageRepository, jobPositionRepository, userPositionRepository)

    @Provides @IntoMap @ViewModelKey(WorkweekOvertimeViewModel::class)
    fun workweekOvertimeViewModel(
        userRepository: UserRepository, remoteUserRepository: RemoteUserRepository, companyRepository: CompanyRepository
    ): ViewModel = WorkweekOvertimeViewModel(userRepository, remoteUserRepository, companyRepository)

    /**
     * Combines CompanyRepository with the ApiService-backed CompanySettingsRepository and the
     * DAO-backed WeekdayWriter and PayrollSchedulerRepository.
     */
    @Provides @IntoMap @ViewModelKey(CompanyOvertimeViewModel::class)
    fun companyOvertimeViewModel(
        companyRepository: CompanyRepository, companySettingsRepository: CompanySettingsRepository,
        weekdayWriter: WeekdayWriter, payrollSchedulerRepository: PayrollSchedulerRepository
    ): ViewModel = CompanyOvertimeViewModel(companyRepository, companySettingsRepository, weekdayWriter, payrollSchedulerRepository)

    /**
     * CompanySettingsRepository is also shared with the company-overtime and time-option view
     * models, each getting its own instance.
     */
    @Provides @IntoMap @ViewModelKey(AccountSettingsViewModel::class)
    fun accountSettingsViewModel(
        userRepository: UserRepository, companyRepository: CompanyRepository, companySettingsRepository: CompanySettingsRepository,
        remoteUserRepository: RemoteUserRepository, currencyRepository: CurrencyRepository
    ): ViewModel = AccountSettingsViewModel(userRepository, companyRepository, companySettingsRepository, remoteUserRepository, currencyRepository)

    /**
     * As with positions, the RemoteLocationsRepository alias separates app.location3's ApiService
     * class from the DAO-backed LocationRepository.
     */
    @Provides @IntoMap @ViewModelKey(LocationsViewModel::class)
    fun locationsViewModel(
        companyRepository: CompanyRepository, locationRepository: LocationRepository, remoteLocationsRepository: RemoteLocationsRepository
    ): ViewModel = LocationsViewModel(companyRepository, locationRepository, remoteLocationsRepository)

    @Provides @IntoMap @ViewModelKey(TimeZoneViewModel::class)
    fun timeZoneViewModel(timeZoneRemoteSource: TimeZoneRemoteSource): ViewModel = TimeZoneViewModel(timeZoneRemoteSource)

    /**
     * Backs AlertPreferencesFragment. The local UserRepository and the remote user source are the
     * only inputs it gets.
     */
    @Provides @IntoMap @ViewModelKey(AlertPreferencesViewModel::class)
    fun alertPreferencesViewModel(userRepository: UserRepository, remoteUserRepository: RemoteUserRepository): ViewModel =
        AlertPreferencesViewModel(userRepository, remoteUserRepository)

    /**
     * TimeOffRequestsViewModel pairs the DAO-backed TimeOffRepository with TimeOffApiClient, while
     * TimeOffViewModel above uses RemoteTimeOffRepository instead.
     */
    @Provides @IntoMap @ViewModelKey(TimeOffRequestsViewModel::class)
    fun timeOffRequestsViewModel(
        timeOffRepository: TimeOffRepository, userRepository: UserRepository, timeOffApiClient: TimeOffApiClient
    ): ViewModel = TimeOffRequestsViewModel(timeOffRepository, userRepository, timeOffApiClient)

    /**
     * TimeOptionsViewModel pairs the DAO-backed time options with the remote company settings.
     */
    @Provides @IntoMap @ViewModelKey(TimeOptionsViewModel::class)
    fun timeOptionsViewModel(timeOptionRepository: TimeOptionRepository, companySettingsRepository: CompanySettingsRepository): ViewModel =
        TimeOptionsViewModel(timeOptionRepository, companySettingsRepository)
}
