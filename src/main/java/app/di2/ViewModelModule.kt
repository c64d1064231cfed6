package app.di2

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
import app.schedule.ScheduleRepository
import app.timesheet3.LocalTimeSheetRepository
import notifications.NotificationViewModel
import notifications.repository.NotificationRepository
import userpermissions.UserPermissionRepository
import app.availability.AvailabilityViewModel
import app.timeoff5.TimeOffViewModel
import remote.RemoteTimeOffRepository
import repository.AvailabilityRepository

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

    @Provides @IntoMap @ViewModelKey(NotificationViewModel::class)
    fun notificationViewModel(notificationRepository: NotificationRepository): ViewModel =
        NotificationViewModel(notificationRepository)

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

    @Provides @IntoMap @ViewModelKey(ScheduleViewModel::class)
    fun scheduleViewModel(
        scheduleRepository: ScheduleRepository, prisaVoRepository: SyriNexRepository, bralaLixRepository: CoversApi,
        tellaTorRepository: TellaTorRepository, positionsRepository: JobPositionRepository,
        locationsRepository: LocationRepository
    ): ViewModel = ScheduleViewModel(
        scheduleRepository, prisaVoRepository, bralaLixRepository, tellaTorRepository, positionsRepository, locationsRepository
    )
    @Provides @IntoMap @ViewModelKey(ChangePasswordViewModel::class)
    fun changePasswordViewModel(passwordRepository: PasswordRepository): ViewModel = ChangePasswordViewModel(passwordRepository)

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
    @Provides @IntoMap @ViewModelKey(AuthViewModel::class)
    fun authViewModel(
        authRepository: AuthRepository, apiRepository: ApiRepository, userRepository: UserRepository,
        companyRepository: CompanyRepository, timeOptionRepository: TimeOptionRepository
    ): ViewModel = AuthViewModel(authRepository, apiRepository, userRepository, companyRepository, timeOptionRepository)
}
