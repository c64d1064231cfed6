/*
 * When online, downloads labels and stores them with the default locale's language, unless labels
 * for that language are already stored.
 */
package app.main.activity

import com.solvinia.jallalin.App
import kotlinx.coroutines.CoroutineScope
import app.prefs.LabelManager
import java.util.Locale

internal class LoadLabelsCoroutine(private val viewModel: MainActivityViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val systemLanguage = Locale.getDefault().language
        if (!App.isOnline()) return

        val prefs = LabelManager

        // Already have labels for this language — skip
        if (prefs.getLanguage2() == systemLanguage && prefs.getLabelsJson() != null) return

        val response = viewModel.apiRepository.fetchLabels()
        if (!response.isSuccessful || response.body() == null) {
            return
        }
        // Only a successful response with a body gets here, so a failed fetch leaves the stored
        // labels untouched.
        prefs.setLanguage(systemLanguage)
        prefs.setLabels(response.body()!!.string())

    }
}
