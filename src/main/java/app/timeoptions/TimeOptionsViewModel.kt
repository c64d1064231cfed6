/*
 * Loads the locally stored time option and sends edits to the server through
 * CompanySettingsRepository. An edit is saved locally only after the server accepts it, and the
 * outcome reaches the screen through the uiState that getUpdateState returns.
 */
package app.timeoptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.prefs.LabelManager
import app.state.UiState
import app.timeoption.TimeOptionRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.TimeOption
import company.settings.CompanySettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class TimeOptionsViewModel(
    private val timeOptionRepository: TimeOptionRepository,
    private val remoteCompanyRepository: CompanySettingsRepository
) : BaseViewModel() {

    /**
     * Observe the company's time options from the local database
     */
    fun observeTimeOptions(): LiveData<TimeOption?> {
        val data = MutableLiveData<TimeOption?>()
        viewModelScope.launch {
            // Reads once: later saves do not push new values into this LiveData.
            data.value = withContext(Dispatchers.IO) { timeOptionRepository.getTimeOption() }
        }
        return data
    }

    /**
     * Update the time options remotely, then store them locally; only when online
     */
    fun updateTimeOption(timeOption: TimeOption) {
        // Offline edits are dropped silently, with no state emitted.
        if (!App.isOnline()) return
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = remoteCompanyRepository.updateTimeOption(timeOption.companyId, timeOption.id, timeOption)
                    // The local save happens only on success, so a rejected edit leaves the stored
                    // copy as it was.
                    if (response.isSuccessful) timeOptionRepository.saveTimeOption(timeOption)
                    // Switches back to Main, since LiveData.value may only be set on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        uiState.value = if (response.isSuccessful) UiState.Completed(response.body()?.message)
                        else UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                }
            } catch (e: IOException) {
                // Network failures show the generic label instead of the exception text.
                uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }
        }
    }

    fun getUpdateState(): LiveData<UiState> = uiState
}
