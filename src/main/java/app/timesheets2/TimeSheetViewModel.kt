/*
 * Exposes timesheet data and timesheet edits to the UI through LiveData. Almost every public
 * action first checks App.isOnline(), then launches in viewModelScope. It runs a loader or
 * coroutine object as the withContext block on Dispatchers.IO, passing it this view model. The
 * observe* methods either return the shared MutableLiveData fields read-only or build a fresh
 * LiveData per call, which the launched work fills. The fetch calls must run before their
 * observers receive anything.
 */
package app.timesheets2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.state.UiState
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse
import com.solvinia.jallalin.network.timesheets.membertimesheets.GalbeRenResponse
import com.solvinia.jallalin.network.timesheets.newtimesheets.NewTimeSheetsResponse
import app.company.CompanyRepository
import app.jobposition.JobPositionRepository
import app.logging.Logger
import app.prefs.LabelManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationRepository
import schedule.sheet.Detail
import app.timeoff2.TimeOffRepository
import app.timesheet.TimeSheetRemoteDataSource
import app.user.repository.UserRepository

class TimeSheetViewModel(
    internal val timeSheetRepository: TimeSheetRemoteDataSource,
    internal val userRepository: UserRepository,
    internal val companyRepository: CompanyRepository,
    internal val positionsRepository: JobPositionRepository,
    internal val locationsRepository: LocationRepository,
    private val timeOffRepository: TimeOffRepository
) : BaseViewModel() {

    /**
     * Backing stream for observeTimeSheets; callers get it typed as read-only LiveData, so only
     * code in this module posts to it.
     */
    internal val timeSheetsLiveData = MutableLiveData<TimeSheetsData>()
    /**
     * Backing stream for observeMemberTimeSheets, fed by the getMemberTimeSheets path.
     */
    internal val memberTimeSheetsLiveData = MutableLiveData<MemberTimeSheetsData>()


    internal val timeSheetEntries = arrayListOf<Detail>()

    internal val timeSheetDetailsLiveData = MutableLiveData<TimeSheetDetailsResponse>()

    /**
     * When offline this returns without posting anything. Failures only reach Logger.logError, so
     * no UiState.Error is shown for them.
     */
    fun getTimeSheetDetails(timeSheetId: String) {
        if (App.isOnline()) {
            viewModelScope.launch(CoroutineExceptionHandler { _, e -> Logger.logError(e) }) {
                withContext(Dispatchers.IO, TimeSheetDetailsLoader(this@TimeSheetViewModel, timeSheetId))
            }
        }
    }

    /**
     * Read-only view of timeSheetDetailsLiveData for observers.
     */
    val timeSheetDetails: LiveData<TimeSheetDetailsResponse>
        get() {
            return timeSheetDetailsLiveData
        }

    /**
     * Unlike getTimeSheetDetails, a failure here posts a labelled UiState.Error to the base
     * class's uiStateLiveData. It uses postValue because the handler may run on an IO thread.
     */
    fun getTimeSheets(
        from: String?,
        to: String?,
        page: Int?
    ) {
        if (App.isOnline()) {
            viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
                uiStateLiveData.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }) {
                withContext(Dispatchers.IO, TimeSheetsLoader(this@TimeSheetViewModel, from, to, page))
            }
        }
    }

    /**
     * Each call builds a new LiveData, so observers of an earlier call never see later results.
     * When offline the returned LiveData never receives a value.
     */
    fun observeTimeSheetForUpdate(timeSheetId: String): LiveData<NewTimeEntryRequest> {
        val result = MutableLiveData<NewTimeEntryRequest>()

        if (App.isOnline())
            viewModelScope.launch {
                withContext(Dispatchers.IO, ObserveTimeSheetUpdateCoroutine(this@TimeSheetViewModel, timeSheetId, result))
            }


        return result
    }

    fun observeTimeSheets(): LiveData<TimeSheetsData> = timeSheetsLiveData

    /**
     * Returns the base class's uiState, the same stream that getTimeSheets posts its errors to.
     */
    fun observeSaveResult(): LiveData<UiState> = uiState

    /**
     * No online check guards this one, so the loader is started even when offline. It gets the
     * fresh result LiveData to post the position/location pair into.
     */
    fun observePositionsAndLocations(): LiveData<Pair<List<JobPosition>, List<Location>>> {
        val result = MutableLiveData<Pair<List<JobPosition>, List<Location>>>()

        viewModelScope.launch {
            withContext(Dispatchers.IO, PositionsLocationsLoader(this@TimeSheetViewModel, result))
        }

        return result
    }

    fun observeLocations(): LiveData<List<Location>> {
        val result = MutableLiveData<List<Location>>()
        // The launch has no dispatcher argument, so getLocations is called from viewModelScope's
        // main dispatcher. postValue still delivers the list to observers.
        viewModelScope.launch {
            val locationsList = locationsRepository.getLocations()
            result.postValue(locationsList)
        }
        return result
    }

    /**
     * Sends an edit of an existing manual entry, identified by id; offline calls are dropped
     * silently.
     */
    fun updateManualEntry(id: String, newTimeEntryRequest: NewTimeEntryRequest) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, UpdateManualEntryCoroutine(this@TimeSheetViewModel, id, newTimeEntryRequest))
            }
        }
    }

    /**
     * Same flow as updateManualEntry, but for a time-off entry.
     */
    fun updateTimeSheetTimeOff(id: String, newTimeEntryRequest: NewTimeEntryRequest) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, UpdateTimeOffCoroutine(this@TimeSheetViewModel, id, newTimeEntryRequest))
            }
        }
    }

    /**
     * Creates a manual entry from the request; it does nothing when offline.
     */
    fun createManualEntry(newTimeEntryRequest: NewTimeEntryRequest) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, CreateManualEntryCoroutine(this@TimeSheetViewModel, newTimeEntryRequest))
            }
        }
    }

    /**
     * Time-off counterpart of createManualEntry.
     */
    fun createTimeSheetTimeOff(newTimeEntryRequest: NewTimeEntryRequest) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, CreateTimeOffCoroutine(this@TimeSheetViewModel, newTimeEntryRequest))
            }
        }
    }

    /**
     * Deletion is skipped entirely while offline.
     */
    fun deleteTimeSheet(timeSheetId: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, DeleteTimeSheetCoroutine(this@TimeSheetViewModel, timeSheetId))
            }
        }
    }

    /**
     * id may be null; it is passed to the report coroutine unchanged together with the from/to
     * range.
     */
    fun downloadReport(id: Int?, from: String, to: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, DownloadReportCoroutine(this@TimeSheetViewModel, id, from, to))
            }
        }
    }

    /**
     * Every filter except uid defaults to null. A call with only uid therefore passes null type,
     * status and page to the loader.
     */
    fun getMemberTimeSheets(
        uid: String?,
        type: String? = null,
        status: String? = null,
        page: Int? = null
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, MemberTimeSheetsLoader(this@TimeSheetViewModel, uid, type, status, page))
            }
        }
    }

    fun observeMemberTimeSheets(): LiveData<MemberTimeSheetsData> = memberTimeSheetsLiveData



    /**
     * Bundles the member timesheet response with the user, company and settings it is shown with.
     * uid defaults to null.
     */
    data class MemberTimeSheetsData(
        val uid: String? = null,
        val user: User?,
        val company: Company?,
        val companySettings: CompanySetting?,
        val galbeRen: GalbeRenResponse
    )

    /**
     * Same bundle as MemberTimeSheetsData, but for the current user's own timesheet list.
     */
    data class TimeSheetsData(
        val user: User?,
        val company: Company?,
        val companySettings: CompanySetting?,
        val timeSheet: NewTimeSheetsResponse
    )

}
