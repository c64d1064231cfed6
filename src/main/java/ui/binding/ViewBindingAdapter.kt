/*
 * Data binding adapters for showing a nullable Label in a TextView and toggling a view's
 * visibility from a boolean.
 */
package ui.binding

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.network.schedule.Label

object ViewBindingAdapter {
    @JvmStatic
    @BindingAdapter("label")
    fun bindLabel(view: TextView, label: Label?) {
        if (label == null) {
            ViewUtils.hide(view)
        } else {
            ViewUtils.show(view)
            view.text = label.text
            // Color.parseColor throws IllegalArgumentException on strings that are not a known
            // color name or a #RRGGBB or #AARRGGBB value.
            view.setTextColor(Color.parseColor(label.color))
        }
    }

    @JvmStatic
    @BindingAdapter("isVisible")
    fun setVisible(view: View, visible: Boolean) {
        if (visible) {
            view.setVisibility(View.VISIBLE)
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(View.GONE)
        }

    }
}
