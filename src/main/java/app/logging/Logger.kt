package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's logger: messages go to logcat, errors also to Crashlytics. */
object Logger {
    private const val TAG = "Jallalin"

    fun log(message: String?) {
        Log.d(TAG, message.toString())
    }

    fun log(throwable: Throwable) = logError(throwable)

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
