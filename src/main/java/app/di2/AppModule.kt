package app.di2

import app.shift.ShiftRepository
import app.userposition.UserPositionRepository
import app.schedule.ScheduleRepository
import app.trade2.SyriNexRepository
import bralalix.CoversApi
import telnevo.TellaTorRepository
import app.team.TeamApiRepository
import changepassword.PasswordRepository
import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.timeoff2.TimeOffRepository
import app.timesheet.TimeSheetRemoteDataSource
import data.auth.AuthRepository
import android.app.Application
import app.network.api.ApiRepository
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.network.ApiService
import app.timeoption.TimeOptionRepository
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import javax.inject.Singleton
import app.dashboard.LocalDashboardRepository
import app.remote.RosterRemoteSource
import app.timesheet3.LocalTimeSheetRepository
import com.solvinia.jallalin.worker.SyncTimeSheetWorker
import com.solvinia.jallalin.worker.UpdateDeviceWorker
import notifications.repository.NotificationRepository
import userpermissions.UserPermissionRepository
import remote.RemoteTimeOffRepository
import repository.AvailabilityRepository
import app.currency.CurrencyRepository
import app.payroll.PayrollSchedulerRepository
import app.roster.weekday.WeekdayWriter
import app.timezone.TimeZoneRemoteSource
import app.wage.WageRepository
import company.settings.CompanySettingsRepository
import memberinvites.InviteNewMembersRepository

/** Hands DatabaseModule's and NetworkModule's objects and the repositories to Dagger. */
@Module
object AppModule {

    @Provides @Singleton
    fun database(application: Application): JallalinDatabase = DatabaseModule.provideDatabase(application)

    @Provides @Singleton
    fun interceptor(application: Application, database: JallalinDatabase): Interceptor =
        NetworkModule.provideAuthInterceptor(application, database)

    @Provides @Singleton
    fun okHttpClient(application: Application, interceptor: Interceptor): OkHttpClient =
        NetworkModule.provideOkHttpClient(application, interceptor)

    @Provides @Singleton
    fun retrofit(okHttpClient: OkHttpClient): Retrofit = NetworkModule.provideRetrofit(okHttpClient)

    @Provides @Singleton
    fun apiService(retrofit: Retrofit): ApiService = NetworkModule.provideApiService(retrofit)

    @Provides
    fun apiRepository(apiService: ApiService) = ApiRepository(apiService)

    @Provides
    fun remoteUserRepository(apiService: ApiService) = RemoteUserRepository(apiService)

    @Provides
    fun userRepository(database: JallalinDatabase) =
        UserRepository(database.userDao(), database.userSettingDao(), database.userAlertDao(), database)

    @Provides
    fun localTimeSheetRepository(database: JallalinDatabase) = LocalTimeSheetRepository(database.timeSheetDao())

    @Provides
    fun localDashboardRepository(database: JallalinDatabase) = LocalDashboardRepository(database.dashboardDao())

    @Provides
    fun timeSheetRemoteDataSource(apiService: ApiService) = TimeSheetRemoteDataSource(apiService)

    @Provides
    fun companyRepository(database: JallalinDatabase) = CompanyRepository(database.companyDao(), database.companySettingDao())

    @Provides
    fun jobPositionRepository(database: JallalinDatabase) = JobPositionRepository(database.jobPositionDao())

    @Provides
    fun locationRepository(database: JallalinDatabase) = LocationRepository(database.locationDao())

    @Provides
    fun rosterRemoteSource(apiService: ApiService) = RosterRemoteSource(apiService)

    @Provides
    fun userPermissionRepository(apiService: ApiService, database: JallalinDatabase) =
        UserPermissionRepository(apiService, database.userPermissionDao())

    @Provides
    fun scheduleRepository(apiService: ApiService) = ScheduleRepository(apiService)

    @Provides
    fun notificationRepository(apiService: ApiService) = NotificationRepository(apiService)

    @Provides
    fun timeOffRepository(database: JallalinDatabase) = TimeOffRepository(database.timeOffDao())

    @Provides
    fun authRepository(apiService: ApiService, userRepository: UserRepository) = AuthRepository(apiService, userRepository)

    @Provides
    fun syriNexRepository(apiService: ApiService) = SyriNexRepository(apiService)

    @Provides
    fun coversApi(apiService: ApiService) = CoversApi(apiService)

    @Provides
    fun tellaTorRepository(database: JallalinDatabase) = TellaTorRepository(database.tellaTorDao())

    @Provides
    fun shiftRepository(apiService: ApiService) = ShiftRepository(apiService)

    @Provides
    fun userPositionRepository(apiService: ApiService) = UserPositionRepository(apiService)

    @Provides
    fun passwordRepository(apiService: ApiService) = PasswordRepository(apiService)

    @Provides
    fun teamApiRepository(apiService: ApiService) = TeamApiRepository(apiService)

    @Provides
    fun remoteTimeOffRepository(apiService: ApiService) = RemoteTimeOffRepository(apiService)

    @Provides
    fun availabilityRepository(apiService: ApiService) = AvailabilityRepository(apiService)

    @Provides
    fun timeOptionRepository(database: JallalinDatabase) = TimeOptionRepository(database.timeOptionDao())

    @Provides
    fun syncTimeSheetWorkerFactory(remote: TimeSheetRemoteDataSource, local: LocalTimeSheetRepository) =
        SyncTimeSheetWorker.SyncTimeSheetWorkerFactory(remote, local)

    @Provides
    fun updateDeviceWorkerFactory(apiRepository: ApiRepository) = UpdateDeviceWorker.UpdateDeviceWorkerFactory(apiRepository)

    @Provides
    fun currencyRepository(database: JallalinDatabase) = CurrencyRepository(database.currencyDao())

    @Provides
    fun payrollSchedulerRepository(database: JallalinDatabase) = PayrollSchedulerRepository(database.payrollSchedulersDao())

    @Provides
    fun weekdayWriter(database: JallalinDatabase) = WeekdayWriter(database.weekdayDao())

    @Provides
    fun remoteJobPositionRepository(apiService: ApiService) = app.jobposition3.JobPositionRepository(apiService)

    @Provides
    fun remoteLocationRepository(apiService: ApiService) = app.location3.LocationRepository(apiService)

    @Provides
    fun timeZoneRemoteSource(apiService: ApiService) = TimeZoneRemoteSource(apiService)

    @Provides
    fun wageRepository(apiService: ApiService) = WageRepository(apiService)

    @Provides
    fun companySettingsRepository(apiService: ApiService) = CompanySettingsRepository(apiService)

    @Provides
    fun inviteNewMembersRepository(apiService: ApiService) = InviteNewMembersRepository(apiService)
}
