/*
 * Backs the schedule screen. Most actions check App.isOnline(), launch a coroutine in
 * viewModelScope and hand the work to a block object that receives this view model. That block
 * runs on Dispatchers.IO, except for replaceShift and publishShift, which call the repository
 * first and run their block on Dispatchers.Main. Shared results come back through the internal
 * MutableLiveData fields and are exposed read-only through the get methods. The observe methods
 * and getShiftDetails instead return a fresh LiveData per call, which their block fills. Loading
 * and error states go through the inherited uiState, and the date range starts at the current
 * week.
 */
package app.schedule2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.request.ReplaceShift
import com.solvinia.jallalin.network.request.ShiftCoverRequest
import com.solvinia.jallalin.network.request.SyriNexRequest
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.schedule.GetSchedulesResponse
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import com.solvinia.jallalin.network.bralaLix.BralaLixResponse
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.shiftTraders.ShiftTradersResponse

import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.trade2.SyriNexRepository

import app.base.BaseViewModel

import app.logging.Logger.log

import telnevo.TellaTorRepository

import app.state.UiState

import app.schedule.ScheduleRepository

import bralalix.CoversApi

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Members used by the background blocks are internal so those blocks can read and post to them.
class ScheduleViewModel(
    internal val scheduleRepository: ScheduleRepository,
    internal val prisaVoRepository: SyriNexRepository,
    internal val bralaLixRepository: CoversApi,
    private val tellaTorRepository: TellaTorRepository,
    internal val positionsRepository: JobPositionRepository,
    internal val locationsRepository: LocationRepository,
) : BaseViewModel() {

    /**
     * Starts as an empty string, then init replaces it with the current week's bounds. Because the
     * setter is private, setDateRange is the only other way to change it.
     */
    internal var rangeStart = ""
        private set
    internal var rangeEnd = ""
        private set

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the LiveData fields
     * below exist. It must touch only rangeStart and rangeEnd.
     */
    init {
        val weeksRange = ScheduleUtils.getCurrentWeekRange()
        this.rangeStart = weeksRange.first
        this.rangeEnd = weeksRange.second
    }

    internal val actionResult = MutableLiveData<MessageResponse>()
    internal val positionsLocationsMembers =
        MutableLiveData<Triple<List<JobPosition>, List<Location>, List<FlatMembersItem>>>()
    internal val schedulesResult = MutableLiveData<GetSchedulesResponse>()
    internal val schedulesSecondary = MutableLiveData<GetSchedulesResponse>()
    internal val schedulesLoad = MutableLiveData<GetSchedulesResponse>()
    internal val secondaryActionResult = MutableLiveData<MessageResponse>()


    /**
     * Each getter returns its MutableLiveData typed as LiveData, so code holding only the returned
     * value can observe it but not set it.
     */
    fun getSchedules(): LiveData<GetSchedulesResponse> = schedulesResult
    fun getSchedulesLoad(): LiveData<GetSchedulesResponse> = schedulesLoad
    fun getSchedulesSecondary(): LiveData<GetSchedulesResponse> = schedulesSecondary
    fun getPositionsLocationsMembers(): LiveData<Triple<List<JobPosition>, List<Location>, List<FlatMembersItem>>> =
        positionsLocationsMembers

    fun getActionResult(): LiveData<MessageResponse> = actionResult

    /** A request that can't reach the server fails as an unanswered one does. */
    private val requestFailed = CoroutineExceptionHandler { _, _ ->
        uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
    }

    fun getSecondaryActionResult(): LiveData<MessageResponse> = secondaryActionResult

    /**
     * Only stores the two bounds and starts no request, so a reload for the new range has to be
     * triggered separately by the caller.
     */
    fun setDateRange(from: String, to: String) {
        this.rangeStart = from
        this.rangeEnd = to

    }

    override fun onCleared() {
        super.onCleared()
        log("onDestroy onCleared")
    }

    fun clearSchedule() {
        // When offline the call does nothing: no Loading state, no error and no result.
        if (App.isOnline()) {
            viewModelScope.launch {
                // Set with value rather than postValue, because viewModelScope runs on the main
                // thread. Nothing in this method clears the Loading state, so it stays until
                // something else posts to uiState.
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, ClearScheduleContinuation(this@ScheduleViewModel))
            }
        }

    }

    fun clearUnpublishedShifts() {
        if (App.isOnline()) {
            viewModelScope.launch {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, ClearUnpublishedShiftsContinuation(this@ScheduleViewModel))
            }
        }

    }

    /**
     * Unlike clearSchedule, no Loading state is set before switching to IO.
     */
    fun downloadSchedule(type: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, DownloadScheduleContinuation(this@ScheduleViewModel, type))
            }
        }

    }

    fun dropShift(shiftId: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, DropShiftContinuation(this@ScheduleViewModel, shiftId))
            }
        }
    }

    /**
     * The three arrays default to null and reach the block unchanged, so which of them matter is
     * decided there.
     */
    fun getDates(
        type: String,
        dates: Array<Int>? = null,
        weeks: Array<Int>? = null,
        months: Array<Int>? = null
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    GetDatesContinuation(this@ScheduleViewModel, type, dates, weeks, months)
                )
            }
        }

    }

    /**
     * Unlike the other network actions, this runs with no App.isOnline() check. If the block
     * throws, requestFailed posts the generic error label through uiState.
     */
    fun loadLocationPositionsAndMembers() {
        viewModelScope.launch(requestFailed) {
            withContext(Dispatchers.IO, PositionsMembersLoader(this@ScheduleViewModel))
        }

    }

    /**
     * Each call makes a new LiveData, so observers must use this return value. For example,
     * calling twice for shift 5 starts two loads that fill two different objects. Offline, the
     * object is returned without ever getting a value.
     */
    fun observeShiftTraders(shiftId: Int): LiveData<List<ShiftTradersResponse>> {
        val trades = MutableLiveData<List<ShiftTradersResponse>>()
        if (App.isOnline()) {
            viewModelScope.launch(requestFailed) {
                withContext(
                    Dispatchers.IO,
                    ObserveShiftTradersContinuation(this@ScheduleViewModel, shiftId, trades)
                )
            }
        }

        return trades
    }

    /**
     * Follows the same per-call LiveData pattern as observeShiftTraders but launches without
     * requestFailed, so this method posts no error state when the block fails.
     */
    fun getShiftDetails(shiftId: Int, memberId: Int): LiveData<ShiftDetailsResponse> {
        val response = MutableLiveData<ShiftDetailsResponse>()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ShiftDetailsFetch(this@ScheduleViewModel, shiftId, memberId, response)
                )
            }
        }
        return response
    }

    /**
     * Failures here go to requestFailed. The returned LiveData then keeps no value while uiState
     * carries the error.
     */
    fun observeBralaLix(shiftId: Int): LiveData<BralaLixResponse> {
        val covers = MutableLiveData<BralaLixResponse>()
        if (App.isOnline()) {
            viewModelScope.launch(requestFailed) {
                withContext(Dispatchers.IO, BralaLixLoader(this@ScheduleViewModel, shiftId, covers))
            }
        }

        return covers
    }

    /**
     * Launched without requestFailed, like getShiftDetails. Offline, the returned list never
     * arrives.
     */
    fun observeShiftReplaceMembers(shiftId: Int): LiveData<List<ShiftMember>> {
        val response = MutableLiveData<List<ShiftMember>>()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ShiftReplaceMembersLoader(this@ScheduleViewModel, shiftId, response)
                )
            }
        }
        return response
    }

    /**
     * Passes the repository's LiveData straight through, with no online check and no coroutine.
     */
    fun observeTelneVo(): LiveData<List<TellaTorResponse>> {
        return tellaTorRepository.getAllTemplates()
    }

    /**
     * Failures while storing go to requestFailed. No Loading state is set first, unlike
     * clearSchedule.
     */
    fun storeRequestSyriNex(syriNexRequest: SyriNexRequest) {
        if (App.isOnline()) {
            viewModelScope.launch(requestFailed) {
                withContext(
                    Dispatchers.IO,
                    StoreRequestSyriNexContinuation(this@ScheduleViewModel, syriNexRequest)
                )
            }
        }
    }

    fun storeRequestShiftCover(shiftCoverRequest: ShiftCoverRequest) {
        if (App.isOnline()) {
            viewModelScope.launch(requestFailed) {
                withContext(
                    Dispatchers.IO,
                    StoreRequestShiftCoverContinuation(this@ScheduleViewModel, shiftCoverRequest)
                )
            }
        }
    }

    /**
     * Calls the repository inside the main-scoped coroutine, then runs ReplaceShiftContinuation
     * with that response on Dispatchers.Main. No Loading state is set beforehand.
     */
    fun replaceShift(replaceShift: ReplaceShift) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    val response = scheduleRepository.replaceShift(replaceShift)
                    withContext(Dispatchers.Main, ReplaceShiftContinuation(response, this@ScheduleViewModel))
                } catch (e: Throwable) {
                    uiState.value = UiState.Error(e.message ?: "")
                }
            }
        }
    }

    /**
     * type is passed to the block unchanged. Loading is set first, as in clearSchedule.
     */
    fun publishShifts(type: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, PublishShiftsContinuation(this@ScheduleViewModel, type))
            }
        }
    }

    /**
     * Has the same shape as replaceShift, but Loading is set inside the try before the request. A
     * thrown error therefore replaces it with UiState.Error.
     */
    fun publishShift(shiftId: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    uiState.value = UiState.Loading(true)
                    val response = scheduleRepository.publishShift(shiftId)
                    withContext(Dispatchers.Main, PublishShiftContinuation(response, this@ScheduleViewModel))
                } catch (e: Throwable) {
                    uiState.value = UiState.Error(e.message ?: "")
                }
            }
        }
    }

    /**
     * Sets Loading, then leaves the request and its result handling to TakeShiftContinuation on
     * IO.
     */
    fun takeShift(shiftId: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, TakeShiftContinuation(this@ScheduleViewModel, shiftId))
            }
        }
    }

    /**
     * Runs the ClearShiftsAction block. If it throws, requestFailed replaces the Loading state
     * with the generic error label.
     */
    fun markAllShiftsAsOpen() {
        if (App.isOnline()) {
            viewModelScope.launch(requestFailed) {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO, ClearShiftsAction(this@ScheduleViewModel))
            }
        }
    }
}
