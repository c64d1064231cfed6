/*
 * Loads, adds and deletes a user's position assignments and hands the results to the UI through
 * LiveData. loadPositions starts loadData and returns the shared positionsData holder, which
 * insertUserPosition also overwrites after a successful create, so observers see whichever of
 * these requests finishes last. Each public request returns at once, with no result posted, when
 * App.isOnline() is false.
 */
package app.jobposition2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.UserPosition
import app.jobposition.JobPositionRepository
import app.prefs.LabelManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.user.repository.UserRepository
import app.userposition.UserPositionRepository

class MyPositionsViewModel(
    private val userRepository: UserRepository,
    private val userPositionRepository: UserPositionRepository,
    private val jobPositionsRepository: JobPositionRepository
) : BaseViewModel() {

    data class PositionsData(
        val jobPositions: List<JobPosition>,
        val userPositions: List<UserPosition>
    ) {
        override fun toString(): String =
            "Data(jobPositions=$jobPositions, userPositions=$userPositions)"
    }

    /**
     * The first value is the message to show; the second is the removed UserPosition after a
     * successful delete, or null when the server refuses or an exception is thrown.
     */
    val deleteResult = MutableLiveData<Pair<String, UserPosition?>>()
    private val positionsData = MutableLiveData<PositionsData>()

    fun deletePosition(companyId: Int, userPosition: UserPosition) {
        // Requests are only made while the app reports it can reach the server
        if (!App.isOnline()) return
        // Any exception thrown by the request ends up here and posts the generic error label with
        // a null position.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            deleteResult.value = Pair(LabelManager.getLabel("an_unexpected_error_occurred"), null)
        }) {
            // This local shadows the LiveData field of the same name, which is why the field is
            // written through this@MyPositionsViewModel below.
            val deleteResult = userPositionRepository.deleteUserPosition(companyId, userPosition.id)
            // LiveData.value may only be set on the main thread, so the result is posted after
            // switching back to Dispatchers.Main.
            withContext(Dispatchers.Main) {
                if (deleteResult.isSuccessful) {
                    this@MyPositionsViewModel.deleteResult.value =  Pair(deleteResult.body()?.message.orEmpty(), userPosition)
                } else {
                    this@MyPositionsViewModel.deleteResult.value = Pair(deleteResult.errorBody()?.string().orEmpty(), null)
                }
            }
        }
    }

    fun loadData(userId: Int?) {
        if (!App.isOnline()) return
        // The handler is empty, so on any exception nothing is posted and positionsData keeps its
        // previous value.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            withContext(Dispatchers.IO) {
                val jobPositions = jobPositionsRepository.getJobPositions()
                // A null userId means the current user's own positions are loaded.
                val id = userId ?: userRepository.getCurrentUser().id
                val response = userPositionRepository.getUserPositions(id)
                // A failed response has no body, so this yields an empty list rather than null;
                // null entries are dropped.
                val userPositions = response.body()?.filterNotNull() ?: ArrayList()
                withContext(Dispatchers.Main) {
                    positionsData.value = PositionsData(jobPositions, userPositions)
                }
            }
        }
    }

    fun insertUserPosition(userId: Int, companyId: Int, positions: List<Int>) {
        if (!App.isOnline()) return
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            withContext(Dispatchers.IO) {
                val userPosition = UserPosition()
                userPosition.userId = userId
                userPosition.companyId = companyId
                userPosition.positions = positions
                val response = userPositionRepository.createUserPosition(userPosition)
                val userPositions = response.body()?.filterNotNull()
                // A failed create or a missing body leaves positionsData untouched.
                if (response.isSuccessful && userPositions != null) {
                    val jobPositions = jobPositionsRepository.getJobPositions()
                    withContext(Dispatchers.Main) {
                        positionsData.value = PositionsData(jobPositions, userPositions)
                    }
                }
            }
        }
    }

    /**
     * Every call starts a fresh load and returns the same LiveData instance, so repeated calls do
     * not create new observers' sources.
     */
    fun loadPositions(userId: Int?): LiveData<PositionsData> {
        loadData(userId)
        return positionsData
    }
}
