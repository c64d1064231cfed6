/*
 * Shows a note in a cancelable bottom-sheet dialog that opens fully expanded, titled with the
 * "note" label from LabelManager. The layout views are found only after super.onCreate.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds

class NoteSheet(private val mContext: Context, private val note: String?) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)

        val bottomSheet =
            findViewById<FrameLayout>(R.id.design_bottom_sheet)

        BottomSheetBehavior.from(bottomSheet!!).apply {
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height.
            setState(3)
        }
        BottomSheetBehavior.from(bottomSheet!!).apply {
            // With the collapsed state skipped, dragging down hides the sheet instead of stopping
            // at peek height.
            setSkipCollapsed(true)
        }

        findViewById<TextView>(ViewIds.txtTitle)!!.text = LabelManager.instance.getLabel("note")
        findViewById<TextView>(ViewIds.txtNote)!!.text = note

        // Done closes the dialog.
        findViewById<AppCompatButton>(ViewIds.btnDone)!!.setOnClickListener {
            this.dismiss()
        }

    }

}
