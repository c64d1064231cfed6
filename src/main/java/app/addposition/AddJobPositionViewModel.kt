/*
 * Drives a screen for creating or editing a job position. Each action checks connectivity,
 * launches on viewModelScope and does its network or database work on Dispatchers.IO. Progress and
 * results go through the inherited uiState, set on the main thread. Several methods hand back a
 * new LiveData on every call that is filled later, so callers must observe the object they get
 * back rather than expect a shared stream.
 */
package app.addposition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.prefs.LabelManager
import app.jobposition3.JobPositionRepository as RemoteJobPositionsRepository
import app.state.UiState
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.jobPosition.GetJobPositionResponse
import com.solvinia.jallalin.network.jobPosition.MembersItem
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The local JobPositionRepository serves colors and stores created positions; the aliased remote
 * repository makes every network call.
 */
class AddJobPositionViewModel(
    internal val companyRepository: CompanyRepository,
    internal val jobPositionsRepository: JobPositionRepository,
    internal val remoteJobPositionsRepository: RemoteJobPositionsRepository
): BaseViewModel() {

    /**
     * Backing store for members. Nothing in this class writes it, so any value comes from other
     * code that can reach this internal field.
     */
    internal val memberItems = MutableLiveData<List<MembersItem>>()

    /**
     * The getter calls observeColors() on every access, so keep one reference for observing
     * instead of re-reading the property.
     */
    val colors: LiveData<List<Color>> get() = jobPositionsRepository.observeColors()
    val members: LiveData<List<MembersItem>> get() = memberItems

    fun createJobPosition(updateJobPositionRequest: UpdateJobPositionRequest) {
        // When offline the call simply returns, so the UI sees neither Loading nor Error.
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val response = remoteJobPositionsRepository.createJobPosition(updateJobPositionRequest)
                    // On failure the error is posted on Main, and return@withContext skips the
                    // local insert.
                    if (!response.isSuccessful()) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                        return@withContext
                    }
                    // Only a non-null body is mirrored into the local database, built from its id,
                    // company id, name and color. The insert completes before Success is set.
                    response.body()?.let { jobPosition ->
                        jobPositionsRepository.insertJobPosition(
                            JobPosition(
                                jobPosition.id,
                                jobPosition.companyId,
                                jobPosition.name,
                                jobPosition.color
                            )
                        )
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Success
                        }
                    }
                }
            }
        }
    }


    fun deleteMemberFromJobPosition(
        memberId: Int,
        userPositionId: Int,
        adapterPosition: Int
    ): LiveData<Int> {
        // A new LiveData per call; it emits at most once.
        val memberItemPositionAdapter = MutableLiveData<Int>()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // A userPositionId of -1 sends no request, so the returned LiveData never
                    // emits and uiState is left unchanged.
                    if (userPositionId == -1) return@withContext
                    val response =
                        remoteJobPositionsRepository.deleteUserPosition(memberId, userPositionId)
                    withContext(Dispatchers.Main) {
                        val body = response.body()
                        if (response.isSuccessful() && body != null) {
                            // Emits the caller's adapter index so that row can be removed, for
                            // example 3 when deleting the fourth row. It fires only when the
                            // response succeeded and had a body.
                            memberItemPositionAdapter.value = adapterPosition
                            uiState.value = UiState.SuccessMessage(body.message, null)
                        } else {
                            uiState.value =
                                UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                    }
                }
            }
        }
        return memberItemPositionAdapter
    }

    fun getAllFlatMembers(): LiveData<List<FlatMembersItem>> {

        val arrayLiveData = MutableLiveData<List<FlatMembersItem>>()
        if (App.isOnline()) {
            // Loading is set on the calling thread before the launch, so it is visible before any
            // IO result.
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                // The block object gets this view model and the same LiveData returned below.
                withContext(
                    Dispatchers.IO,
                    AllFlatMembersCoroutine(this@AddJobPositionViewModel, arrayLiveData)
                )
            }
        }
        return arrayLiveData
    }

    fun getCompanyId(): LiveData<Int> {
        val liveData = MutableLiveData<Int>()
        // Unlike the other actions, this runs without an online check.
        viewModelScope.launch {
            withContext(
                Dispatchers.IO,
                CompanyIdCoroutine(this@AddJobPositionViewModel, liveData)
            )
        }
        return liveData
    }

    fun observeJobPositionResponse(jobPositionId: Int): LiveData<GetJobPositionResponse> {
        val jobPositionResponseLiveData = MutableLiveData<GetJobPositionResponse>()
        // An id of 0 or below, such as a position not yet created, skips the request and the
        // returned LiveData stays empty.
        if (App.isOnline() && jobPositionId > 0) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ObserveJobPositionCoroutine(
                        this@AddJobPositionViewModel,
                        jobPositionId,
                        jobPositionResponseLiveData
                    )
                )
            }
        }

        return jobPositionResponseLiveData
    }

    fun updateNameOrAddMembersInPosition(
        jobPositionId: Int,
        updateJobPositionRequest: UpdateJobPositionRequest
    ) {
        // Nothing is returned, so the outcome reaches the UI only through uiState.
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    UpdateNameOrAddMembersCoroutine(
                        this@AddJobPositionViewModel,
                        jobPositionId,
                        updateJobPositionRequest
                    )
                )
            }
        }
    }
}
