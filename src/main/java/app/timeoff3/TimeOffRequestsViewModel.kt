/*
 * Backs the time-off request screens: local time-off types with the user, pages of requests, and
 * creating, editing, cancelling, accepting and rejecting requests through timeOffApiClient. Each
 * call launches in viewModelScope, runs the network call and any error-body read on
 * Dispatchers.IO, and sets results back on the main thread. Results come out three ways: shared
 * LiveData fields that each call overwrites, a fresh LiveData returned by the call, and errors or
 * states pushed into uiState or obmeLioResult. An IOException becomes UiState.Error carrying the
 * exception message, or an empty string when there is none.
 */
package app.timeoff3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.result.CreateTimeOffResult
import app.state.UiState
import app.timeoff.TimeOffApiClient
import app.timeoff2.TimeOffRepository
import app.user.repository.UserRepository
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.request.ObmeLio
import com.solvinia.jallalin.network.timeOff.TimeOffResponse
import com.solvinia.jallalin.network.timeOff.editObmeLio.EditTimeOffResponse
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioResponse
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioStatusResponse
import com.solvinia.jallalin.network.timeOff.overlap.TimeOffOverlapResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import v8.ApiResult
import v8.ResultStatus

class TimeOffRequestsViewModel(
    private val timeOffRepository: TimeOffRepository,
    private val userRepository: UserRepository,
    private val timeOffApiClient: TimeOffApiClient
) : BaseViewModel() {

    /**
     * Each getTimeOffs call sets a new pair; observers get the user and the types together.
     */
    val userWithTimeOffs = MutableLiveData<Pair<User, List<TimeOff>>>()

    // the time-entry screens read the company's types without asking for them
    init { getTimeOffs() }

    /** Outcome of saving an edited request. */
    val obmeLioResult = MutableLiveData<UiState>()

    /**
     * Shared holders returned by observeObmeLioResult and observeTimeOffRequests. Each load
     * replaces the previous value.
     */
    private val obmeLioDetails = MutableLiveData<ObmeLioResponse>()
    private val timeOffRequests = MutableLiveData<TimeOffResponse>()
    /**
     * Ignores unknown JSON fields, so the 409 and 423 error bodies still parse when the server
     * adds fields.
     */
    private val errorMapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun getTimeOffs() {
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                // Both reads run one after the other on IO and are posted as one value, so an
                // observer never sees one without the other.
                Pair(userRepository.getUser(), timeOffRepository.getTimeOffs())
            }
            userWithTimeOffs.value = loaded
        }
    }

    fun observeTimeOffs(): LiveData<List<TimeOff>> = timeOffRepository.observeTimeOffs()

    fun getTimeOffRequests(page: Int, type: String?) {
        // When offline, nothing is sent and no state is emitted; timeOffRequests keeps its last
        // value.
        if (App.isOnline()) {
            viewModelScope.launch {
                val response = try {
                    withContext(Dispatchers.IO) { timeOffApiClient.getTimeOffRequests(type, page) }
                } catch (e: IOException) {
                    uiState.value = UiState.Error(e.message ?: "")
                    return@launch
                }
                // A successful response with no body is treated as an error, using whatever error
                // body there is.
                if (response.isSuccessful && response.body() != null) timeOffRequests.value = response.body()
                else uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
            }
        }
    }

    /**
     * Starts the load and returns the shared LiveData, so a new observer first receives the
     * previously loaded page until this one arrives.
     */
    fun observeTimeOffRequests(page: Int, type: String?): LiveData<TimeOffResponse> {
        getTimeOffRequests(page, type)
        return timeOffRequests
    }

    /** Sends a new request; a 409 answer carries the entries it overlaps with. */
    fun createObmeLio(request: ObmeLio): LiveData<ApiResult<CreateTimeOffResult?>> {
        // A fresh LiveData for each call, so concurrent creations do not overwrite each other's
        // results.
        val result = MutableLiveData<ApiResult<CreateTimeOffResult?>>()
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { timeOffApiClient.createObmeLio(request) }
            } catch (e: IOException) {
                result.value = ApiResult(ResultStatus.ERROR, null)
                obmeLioResult.value = UiState.Error(e.message ?: "")
                return@launch
            }
            if (response.isSuccessful && response.body() != null) {
                result.value = ApiResult(ResultStatus.SUCCESS, CreateTimeOffResult(response.body()!!.message))
            } else {
                // errorBody().string() reads the response stream, so it runs on IO and only once.
                val error = withContext(Dispatchers.IO) { response.errorBody()?.string() }
                // Only a 409 is parsed, as overlapping entries. For example, a 409 yields ERROR
                // with CreateTimeOffResult(null, overlap) and leaves obmeLioResult untouched. A
                // 500 yields ERROR with null data and puts the raw error text into obmeLioResult.
                val overlap = if (response.code() == 409 && error != null)
                    errorMapper.readValue(error, TimeOffOverlapResponse::class.java) else null
                result.value = ApiResult(ResultStatus.ERROR, overlap?.let { CreateTimeOffResult(null, it) })
                if (overlap == null) obmeLioResult.value = UiState.Error(error ?: "")
            }
        }
        return result
    }

    fun updateObmeLio(id: Int, request: ObmeLio) {
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { timeOffApiClient.updateObmeLio(id, request) }
            } catch (e: IOException) {
                obmeLioResult.value = UiState.Error(e.message ?: "")
                return@launch
            }
            if (response.isSuccessful && response.body() != null)
                obmeLioResult.value = UiState.Success2(response.body()!!.message, null, UiState.Success)
            else obmeLioResult.value = UiState.Error(withContext(Dispatchers.IO) { response.errorBody()?.string() } ?: "")
        }
    }

    /** The company's time-off types with the request to edit, once both are loaded. */
    fun observeObmeLioForEdit(id: Int): LiveData<Pair<MutableList<TimeOff>, EditTimeOffResponse>> {
        val result = MutableLiveData<Pair<MutableList<TimeOff>, EditTimeOffResponse>>()
        viewModelScope.launch {
            // The types are loaded first. If the request fetch then fails, result never emits and
            // the error goes to obmeLioResult instead.
            val timeOffs = withContext(Dispatchers.IO) { timeOffRepository.getTimeOffs().toMutableList() }
            val response = try {
                withContext(Dispatchers.IO) { timeOffApiClient.getObmeLioForEdit(id) }
            } catch (e: IOException) {
                obmeLioResult.value = UiState.Error(e.message ?: "")
                return@launch
            }
            if (response.isSuccessful && response.body() != null) result.value = Pair(timeOffs, response.body()!!)
            else obmeLioResult.value = UiState.Error(withContext(Dispatchers.IO) { response.errorBody()?.string() } ?: "")
        }
        return result
    }

    /** Loads a request's details; one that is gone is reported by its status code. */
    fun getObmeLioDetails(id: Int) {
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { timeOffApiClient.getObmeLio(id) }
            } catch (e: IOException) {
                uiState.value = UiState.Error(e.message ?: "")
                return@launch
            }
            if (response.isSuccessful && response.body() != null) obmeLioDetails.value = response.body()
            else if (response.code() == 404) uiState.value = UiState.Success2(null, null, response.code())
            else uiState.value = UiState.Error(withContext(Dispatchers.IO) { response.errorBody()?.string() } ?: "")
        }
    }

    fun observeObmeLioResult(): LiveData<ObmeLioResponse> = obmeLioDetails

    fun cancelObmeLio(id: Int): LiveData<Pair<String?, Any?>> {
        // The second value of the pair is always null here.
        val result = MutableLiveData<Pair<String?, Any?>>()
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { timeOffApiClient.cancelObmeLio(id) }
            } catch (e: IOException) {
                uiState.value = UiState.Error(e.message ?: "")
                return@launch
            }
            if (response.isSuccessful && response.body() != null) result.value = Pair(response.body()!!.message, null)
            else uiState.value = UiState.Error(withContext(Dispatchers.IO) { response.errorBody()?.string() } ?: "")
        }
        return result
    }

    fun acceptObmeLio(id: Int): LiveData<Triple<Int, ObmeLioStatusResponse?, String?>> = decide(id, true)

    fun rejectObmeLio(id: Int): LiveData<Triple<Int, ObmeLioStatusResponse?, String?>> = decide(id, false)

    /** Accepts or rejects a request: (status code, the request's status now, message); 423 = no longer available. */
    private fun decide(id: Int, accept: Boolean): LiveData<Triple<Int, ObmeLioStatusResponse?, String?>> {
        val result = MutableLiveData<Triple<Int, ObmeLioStatusResponse?, String?>>()
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) {
                    if (accept) timeOffApiClient.acceptObmeLio(id) else timeOffApiClient.rejectObmeLio(id)
                }
            } catch (e: IOException) {
                uiState.value = UiState.Error(e.message ?: "")
                return@launch
            }
            // The error body is read only when the call failed, which keeps the stream unread on
            // success.
            val error = if (response.isSuccessful) null else withContext(Dispatchers.IO) { response.errorBody()?.string() }
            // On success the body is used. On failure, only a 423 body is parsed as a status. For
            // example, 200 gives Triple(200, body, message), 423 gives Triple(423, parsed status,
            // its message), and 500 sets uiState to Error with the error text.
            val body = response.body()
                ?: error?.takeIf { response.code() == 423 }?.let { errorMapper.readValue(it, ObmeLioStatusResponse::class.java) }
            if (body != null) result.value = Triple(response.code(), body, body.message)
            else uiState.value = UiState.Error(error ?: "")
        }
        return result
    }
}
