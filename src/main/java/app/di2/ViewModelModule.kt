package app.di2

import app.shift.ShiftRepository
import app.userposition.UserPositionRepository
import ui.schedule.shift.ShiftViewModel
import app.schedule.ScheduleRepository
import app.schedule2.ScheduleViewModel
import app.trade2.SyriNexRepository
import bralalix.CoversApi
import telnevo.TellaTorRepository
import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.more.MoreViewModel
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

    @Provides @IntoMap @ViewModelKey(ScheduleViewModel::class)
    fun scheduleViewModel(
        scheduleRepository: ScheduleRepository, prisaVoRepository: SyriNexRepository, bralaLixRepository: CoversApi,
        tellaTorRepository: TellaTorRepository, positionsRepository: JobPositionRepository,
        locationsRepository: LocationRepository
    ): ViewModel = ScheduleViewModel(
        scheduleRepository, prisaVoRepository, bralaLixRepository, tellaTorRepository, positionsRepository, locationsRepository
    )

    @Provides @IntoMap @ViewModelKey(ShiftViewModel::class)
    fun shiftViewModel(
        locationsRepository: LocationRepository, jobPositionsRepository: JobPositionRepository,
        scheduleRepository: ScheduleRepository, shiftRepository: ShiftRepository,
        tellaTorRepository: TellaTorRepository, userPositionRepository: UserPositionRepository
    ): ViewModel = ShiftViewModel(
        locationsRepository, jobPositionsRepository, scheduleRepository, shiftRepository, tellaTorRepository, userPositionRepository
    )
}
