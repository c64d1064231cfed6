/*
 * Bottom sheet dialog that shows a titled list of overlapping time entries with cancel and proceed
 * buttons. On creation it opens the sheet fully expanded with no collapsed stop and fills the
 * title and button labels from LabelManager. It also caps the list height at the screen height
 * less a fixed margin. Tapping the error icon closes the sheet.
 */
package app.schedule2

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import app.prefs.LabelManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView

import app.utils.KeyboardUtils

class TimeEntryOverlapSheet(private val mContext: Context,
                                                     private val title: String = LabelManager.getLabel("time_entry_overlap")) :
    BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the sheet frame is absent, so a content view must be set before the
        // dialog is created.
        val bottomSheet =
            findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // Because the sheet starts expanded and skipCollapsed is set, dragging it down dismisses
        // it instead of stopping at a peek height.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)

        findViewById<TextView>(R.id.textView30)?.text  = title
        findViewById<ImageView>(R.id.imgError)?.setOnClickListener {
            onErrorIconClick(it)
        }


        findViewById<AppCompatButton>(R.id.btnCancel)?.text = LabelManager.getLabel("cancel")
        findViewById<AppCompatButton>(R.id.btnProceed)?.text = LabelManager.getLabel("proceed")
        var displayMetrics = DisplayMetrics()
        // If the window or its manager is null, the metrics keep their zero defaults and the
        // height is 0.
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        // Example: if dpToPx returns 750 for 250 and the screen is 2000 pixels tall, the list is
        // capped at 1250.
        val maxHeight = height - KeyboardUtils.dpToPx(250.0F, mContext)

        findViewById<MaxHeightRecyclerView>(R.id.rcvOverlaps)?.setMaxHeight(maxHeight)
    }

    private fun onErrorIconClick(view: View) {
        // The clicked view is ignored, and every tap on the icon just closes the sheet.
        dismiss()
    }
}
