/*
 * Each public action launches one coroutine on Dispatchers.IO in viewModelScope. The work is done
 * by a separate block object that receives this view model and uses its internal repositories and
 * API service. The launches are independent, so calls made one after another may finish in any
 * order. handleInitResponses writes the two init responses into the user repository and the Room
 * DAOs. appReload is the one LiveData the class exposes for screens to observe.
 */
package app.main.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiRepository
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.init.InitListsResponse
import com.solvinia.jallalin.network.init.InitResponse
import com.solvinia.jallalin.network.request.FeedBackSupportRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The main screen's and the walkthrough's view model: labels, base data, rating and the time format. */
class MainActivityViewModel(
    internal val userRepository: UserRepository,
    internal val apiRepository: ApiRepository,
    internal val apiService: ApiService,
    internal val remoteUserRepository: RemoteUserRepository,
    private val jallalinDatabase: JallalinDatabase
) : ViewModel() {

    /**
     * Created without a value, so observers receive nothing until a value is set or posted.
     */
    val appReload: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The launched work runs in viewModelScope, so it is cancelled if the view model is cleared
     * before it finishes.
     */
    fun initialize() {
        viewModelScope.launch(Dispatchers.IO, block = LoadLabelsCoroutine(this))
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO, block = LoadDataCoroutine(this))
    }

    fun skipRating() {
        viewModelScope.launch(Dispatchers.IO, block = RescheduleRatingCoroutine(this))
    }

    fun submitFeedback(feedbackRequest: FeedBackSupportRequest) {
        viewModelScope.launch(Dispatchers.IO, block = PostRatingFeedbackCoroutine(this, feedbackRequest))
    }

    fun setTimeFormat(is24HourFormat: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = UpdateUserSettingsCoroutine(this, is24HourFormat))
    }

    /** Stores the base data of the init calls, each list replacing what was stored. */
    internal suspend fun handleInitResponses(initResponse: InitResponse?, initListsResponse: InitListsResponse?) {
        // A null response leaves its part of the database untouched, so either half can be stored
        // alone. For example, with only initListsResponse, the stored user, settings and company
        // rows keep their old values.
        initResponse?.let {
            userRepository.saveUser(it.user)
            userRepository.saveUserSetting(it.userSetting)
            userRepository.saveUserAlert(it.userAlert)
            jallalinDatabase.companyDao().insert(it.company)
            jallalinDatabase.companySettingDao().insert(it.companySetting)
            jallalinDatabase.timeOptionDao().insert(it.timeOption)
            jallalinDatabase.userPermissionDao().insert(it.userPermission)
        }
        initListsResponse?.let {
            jallalinDatabase.jobPositionDao().updateJobPositions(it.positions)
            // Colors arrive as plain values and each is wrapped in a Color entity. They are stored
            // through the job position DAO, not through a DAO of their own.
            jallalinDatabase.jobPositionDao().updateColors(it.colors.map { color -> Color(color) })
            jallalinDatabase.locationDao().updateLocations(it.locations)
            jallalinDatabase.timeOffDao().updateTimeOffs(it.timeOffs)
            jallalinDatabase.currencyDao().replaceAll(it.currencies)
            jallalinDatabase.tellaTorDao().updateTelneVo(it.telneVo)
            jallalinDatabase.weekdayDao().replaceAll(it.weekdays)
            jallalinDatabase.payrollSchedulersDao().updateAllPayrollScheduler(it.payrollSchedulers)
            jallalinDatabase.userDao().insertOrUpdateUserPositions(it.userPositions)
        }
    }
}
