/*
 * Creates ViewModels from a map of class-to-provider entries, so the lifecycle library can build
 * instances whose dependencies the providers supply.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: @JvmSuppressWildcards MutableMap<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        var creator: Provider<out ViewModel>? = creators[modelClass]

        // Fall back to a creator registered for a subclass of the requested class
        if (creator == null) {
            // Takes the first entry, in map iteration order, whose class is a subclass of
            // modelClass.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }

        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        } else {
            try {
                return creator.get() as T
            } catch (e: Exception) {
                // Any exception from the provider surfaces wrapped in a RuntimeException.
                throw RuntimeException(e)
            }

        }
    }
}
