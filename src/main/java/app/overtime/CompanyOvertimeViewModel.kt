/*
 * Loads the company setting from the local store, either alone or together with the payroll
 * schedulers. It also sends edits to the remote service and copies them locally only after the
 * server accepts them. Each observe call returns a new LiveData that a viewModelScope coroutine
 * fills once, so later database changes are not pushed to it. Update results reach the screen
 * through the inherited uiState, which observeUiState exposes.
 */
package app.overtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.CompanyPayrollSettings
import app.payroll.PayrollSchedulerRepository
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.roster.weekday.WeekdayWriter
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.CompanySetting
import company.settings.CompanySettingsRepository
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.state.UiState
import app.company.CompanyRepository

class CompanyOvertimeViewModel(
    private val companyRepository: CompanyRepository,
    private val remoteCompanyRepository: CompanySettingsRepository,
    private val weekdaysRepository: WeekdayWriter,
    private val payrollSchedulersRepository: PayrollSchedulerRepository
    ) : BaseViewModel() {


    /**
     * Observe company setting from local database
     */
    fun observeCompanySetting(): LiveData<CompanySetting?> {
        val data = MutableLiveData<CompanySetting?>()
        viewModelScope.launch {
            // Assigned directly because viewModelScope runs on the main dispatcher, where setValue
            // is allowed.
            data.value = companyRepository.getCompanySetting()
        }
        return data
    }

    /**
     * Observe company setting together with the payroll schedulers; failures are ignored
     */
    fun observeCompanySettingsWeekdaysPayroll(): LiveData<CompanyPayrollSettings?> {
        val data = MutableLiveData<CompanyPayrollSettings?>()
        viewModelScope.launch {
            // Any exception is swallowed, so the LiveData keeps no value and observers receive
            // nothing.
            runCatching {
                withContext(Dispatchers.IO) {
                    val companySetting = companyRepository.getCompanySetting()
                    val payrollSchedulers = payrollSchedulersRepository.getPayrollSchedulers()
                    val settings = CompanyPayrollSettings(companySetting, payrollSchedulers)
                    // Switches back to Main because calling setValue from an IO thread would
                    // throw.
                    withContext(Dispatchers.Main) {
                        data.value = settings
                    }
                }
            }
        }
        return data
    }

    /**
     * Update company setting remotely, then store it locally; only when online
     */
    fun updateCompanySetting(companySetting: CompanySetting) {
        // When offline, nothing is launched and no uiState is emitted.
        if (App.isOnline()) {
            viewModelScope.launch {
                runCatching { withContext(Dispatchers.IO) {
                    val response = remoteCompanyRepository.updateCompanySetting(companySetting.companyId, companySetting.id, companySetting)
                    if (response.isSuccessful) {
                        // first throws if no weekday id matches startDay; runCatching then reports
                        // an error even though the remote update already succeeded.
                        val weekday = ScheduleUtils.getWeekdays().first { it.id == companySetting.startDay }
                        SharedPreferencesUtil.setCompanyStartDay(weekday.name)
                        // The local save follows the remote success and the preference write, so
                        // the local copy never gets ahead of the server.
                        companyRepository.saveCompanySetting(companySetting)
                        withContext(Dispatchers.Main) {
                            // A null body emits no success state.
                            response.body()?.let {
                                uiState.value = UiState.Success2(it.message, null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                    }
                } }.onFailure {
                    // onFailure runs in the launching coroutine on Main, so direct assignment is
                    // allowed here.
                    uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                }
            }
        }
    }

    fun observeUiState(): LiveData<UiState> = uiState
}
