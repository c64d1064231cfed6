/*
 * Recolors one form row between an error look and a normal look, resolving color resources through
 * the given Context. Both methods touch the same views with opposite settings: the label color,
 * both divider colors and the error line's visibility. Calling clearError after showError
 * therefore returns the row to its normal colors.
 */
package app.validation

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.extensions.hide
import app.ui.extensions.setBackgroundColorRes
import app.ui.extensions.setTextColorRes
import app.ui.extensions.show
import com.solvinia.jallalin.R

/** Marks a form row (label, value, error line and the dividers around it) as wrong, or back as valid. */
object FieldErrorHighlighter {

    /**
     * The label and both dividers share one error color; the error view is only shown here, and
     * its text is set elsewhere.
     */
    fun showError(context: Context, label: TextView, value: TextView, errorView: View, topDivider: View, bottomDivider: View) {
        label.setTextColorRes(context, R.color.valencia)
        errorView.show()
        topDivider.setBackgroundColorRes(context, R.color.valencia)
        bottomDivider.setBackgroundColorRes(context, R.color.valencia)
    }

    fun clearError(context: Context, label: TextView, value: TextView, errorView: View, topDivider: View, bottomDivider: View) {
        label.setTextColorRes(context, R.color.spanish_gray)
        errorView.hide()
        topDivider.setBackgroundColorRes(context, R.color.bright_gray)
        bottomDivider.setBackgroundColorRes(context, R.color.bright_gray)
    }
}
