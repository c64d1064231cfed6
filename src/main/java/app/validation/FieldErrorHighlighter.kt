package app.validation

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvinia.jallalin.R

/** Marks a form row (label, value, error text, dividers above and below) as invalid, or back as valid. */
object FieldErrorHighlighter {
    fun showError(context: Context, label: TextView, value: TextView, errorView: View, topDivider: View, bottomDivider: View) {
        val error = ContextCompat.getColor(context, R.color.valencia)
        label.setTextColor(error)
        value.setTextColor(error)
        errorView.visibility = View.VISIBLE
        topDivider.setBackgroundColor(error)
        bottomDivider.setBackgroundColor(error)
    }

    fun clearError(context: Context, label: TextView, value: TextView, errorView: View, topDivider: View, bottomDivider: View) {
        label.setTextColor(ContextCompat.getColor(context, R.color.spanish_gray))
        errorView.visibility = View.GONE
        topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bright_gray))
        bottomDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bright_gray))
    }
}
