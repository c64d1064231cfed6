/*
 * Makes an activity's window ignore touches while loading is true and accept them again when it is
 * false.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/** Blocks the screen's touches while something loads. */
object ProgressHelper {
    fun setLoading(context: Context, loading: Boolean) {
        // A context that is not an Activity has no window, so the call does nothing.
        val window = (context as? Activity)?.window ?: return
        if (loading) window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
