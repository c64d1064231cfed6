/*
 * Wires two options when a view is set: each takes its label from LabelManager, and a tap passes 0
 * or 1 to onOptionSelected.
 */
package app.schedule2.actions

import android.content.Context
import android.view.View
import android.widget.TextView
import app.prefs.LabelManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/** Asks which schedule to e-mail: the whole team's (0) or only mine (1). */
class DownloadReportDialog(
    context: Context,
    private val onOptionSelected: (Int) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    /**
     * Labels and clicks are set only when this View overload runs. A missing option view is
     * skipped, and a tap leaves the sheet open.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        view.findViewById<TextView>(R.id.txtAllSchedule)?.apply {
            text = LabelManager.getLabel("all_shifts")
            setOnClickListener { onOptionSelected(0) }
        }
        view.findViewById<TextView>(R.id.txtMySchedule)?.apply {
            text = LabelManager.getLabel("my_shifts")
            setOnClickListener { onOptionSelected(1) }
        }
    }
}
