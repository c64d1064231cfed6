/*
 * Shows the locally stored time-off records to the UI and sends create, update and delete requests
 * to the remote API, copying each confirmed change into the local repository. Every write is
 * skipped entirely while App.isOnline() is false, and in that case no UiState is emitted. Network
 * work runs on Dispatchers.IO inside viewModelScope, and each result is posted to uiState only
 * after switching back to Dispatchers.Main. An IOException, a non-successful response and an empty
 * body all give the same generic error label.
 */
package app.timeoff5

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.TimeOff
import app.timeoff2.TimeOffRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import app.prefs.LabelManager
import remote.RemoteTimeOffRepository
import app.state.UiState
import app.user.repository.UserRepository

class TimeOffViewModel(
    internal val timeOffRepository: TimeOffRepository,
    internal val userRepository: UserRepository,
    internal val remoteTimeOffRepository: RemoteTimeOffRepository
) : BaseViewModel() {

    /**
     * Returns the repository's LiveData unchanged, so observers see only local data; nothing here
     * fetches from the server.
     */
    fun getTimeOffs(): LiveData<List<TimeOff>> {
        return timeOffRepository.observeTimeOffs()
    }

    fun createTimeOff(name: String, type: Int, companyId: Int?) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // A null companyId falls back to the current user's companyId; for example,
                    // createTimeOff("Vacation", 1, null) uses the user's company.
                    val cId = companyId ?: userRepository.getUser().companyId
                    // The id of 0 and the empty description only shape the request; the object the
                    // server returns, not this one, is what gets stored locally.
                    val timeOff = TimeOff(
                        id = 0,
                        companyId = cId,
                        name = name,
                        description = "",
                        type = type
                    )
                    // On a connection failure the generic error is posted, and return@withContext
                    // leaves the IO block, so no local write follows.
                    val response = try {
                        remoteTimeOffRepository.createTimeOff(timeOff)
                    } catch (e: IOException) {
                        // LiveData.setValue must run on the main thread, which is why each state
                        // update first switches back from IO.
                        withContext(Dispatchers.Main) {
                            uiState.setValue(
                                UiState.Error(
                                    LabelManager.getLabel("an_unexpected_error_occurred")
                                )
                            )
                        }
                        return@withContext
                    }
                    // An HTTP failure and a successful status with no body are handled the same
                    // way.
                    if (!response.isSuccessful || response.body() == null) {
                        withContext(Dispatchers.Main) {
                            uiState.setValue(
                                UiState.Error(
                                    LabelManager.getLabel("an_unexpected_error_occurred")
                                )
                            )
                        }
                    } else {
                        // The local insert happens only after the server confirms, and the null
                        // check above guards the !!.
                        timeOffRepository.insertTimeOff(response.body()!!)
                        withContext(Dispatchers.Main) {
                            // On success this shows a fixed label rather than any message from the
                            // server.
                            uiState.setValue(
                                UiState.Success2(
                                    message = LabelManager.getLabel("time_off_created_successfully"),
                                    null
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun updateTimeOff(timeOff: TimeOff) {
        if (App.isOnline()) {
            viewModelScope.launch {
                // The IO block is an UpdateTimeOffCoroutine object built from this view model and
                // the record, not an inline lambda.
                withContext(Dispatchers.IO, UpdateTimeOffCoroutine(this@TimeOffViewModel, timeOff))
            }
        }
    }

    fun deleteTimeOff(timeOff: TimeOff) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val response = try {
                        remoteTimeOffRepository.deleteTimeOff(timeOff.id)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.setValue(
                                UiState.Error(
                                    LabelManager.getLabel("an_unexpected_error_occurred")
                                )
                            )
                        }
                        return@withContext
                    }
                    if (!response.isSuccessful || response.body() == null) {
                        withContext(Dispatchers.Main) {
                            uiState.setValue(
                                UiState.Error(
                                    LabelManager.getLabel("an_unexpected_error_occurred")
                                )
                            )
                        }
                    } else {
                        // The local row is removed only after the server confirms the deletion, so
                        // a failed request leaves the list unchanged.
                        timeOffRepository.deleteTimeOff(timeOff)
                        withContext(Dispatchers.Main) {
                            // Unlike creation, this success text comes from the server's response
                            // body.
                            uiState.setValue(UiState.Success2(message = response.body()!!.message, null))
                        }
                    }
                }
            }
        }
    }
}
