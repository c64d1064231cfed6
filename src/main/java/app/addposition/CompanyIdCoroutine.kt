/*
 * Loads the company from the view model's repository and posts its id into the given LiveData.
 */
package app.addposition

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanyIdCoroutine(
    private val viewModel: AddJobPositionViewModel,
    private val companyId: MutableLiveData<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val company = viewModel.companyRepository.getCompany()
        // LiveData.value may only be set on the main thread, so the write switches dispatcher.
        withContext(Dispatchers.Main) {
            companyId.value = company.id
        }
    }
}
