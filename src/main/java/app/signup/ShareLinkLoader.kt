/*
 * Works as a suspending function value: it reads the company through the view model's repository
 * on whatever dispatcher the caller runs it on, then switches to Main so the share-link result is
 * written from the UI thread.
 */
package app.signup

import com.solvinia.jallalin.database.entities.Company
import invite.InviteViewModel as InviteNewMembersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the company and publishes its name on the main thread.
internal class ShareLinkLoader(
    private val viewModel: InviteNewMembersViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val company: Company = viewModel.companyRepository.getCompany()
        withContext(Dispatchers.Main) {
            viewModel.shareLinkResult.value = company.name
        }
    }
}
