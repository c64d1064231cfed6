/*
 * Fetches a page of time sheets for a date range, plus the user, company and company settings. It
 * then either posts them bundled as TimeSheetsData or posts an error state. postValue is used, so
 * this can run off the main thread.
 */
package app.timesheets2

import app.prefs.LabelManager

import kotlinx.coroutines.CoroutineScope

import app.state.UiState

class TimeSheetsLoader(
    private val viewModel: TimeSheetViewModel,
    private val startDate: String?,
    private val endDate: String?,
    private val page: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.getTimeSheets(startDate, endDate, page)
        // These lookups run even when the time sheet request has already failed.
        val user = viewModel.userRepository.getUser()
        val company = viewModel.companyRepository.getCompany()
        val companySetting = viewModel.companyRepository.getCompanySetting()

        // The body is checked for null here, so the `!!` below cannot throw.
        if (response.isSuccessful && response.body() != null)
            viewModel.timeSheetsLiveData.postValue(
                TimeSheetViewModel.TimeSheetsData(user, company, companySetting, response.body()!!)
            )
        else
            viewModel.uiStateLiveData.postValue(
                UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            )
    }
}
