/*
 * Turns a bottom sheet dialog into a one-button confirmation that opens fully expanded, relabels
 * the cancel button as continue, widens it and hides the proceed button. All changes run in
 * onCreate after the superclass has set the dialog up, so the views looked up by id must already
 * be in the sheet's content.
 */
package app.overlap.ui

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds
import app.utils.KeyboardUtils

class ReservedConfirmSheet(mContext: Context) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bottomSheet = findViewById<FrameLayout>(ViewIds.design_bottom_sheet)
        // The sheet container must exist because of the non-null assertion, while every later
        // lookup is optional and skipped if missing.
        BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
        // With the collapsed state skipped, dragging down dismisses the sheet instead of stopping
        // half open.
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)

        findViewById<ImageView?>(ViewIds.imgError)
            ?.setOnClickListener {
                dismiss()
            }

        val btnLayout: LinearLayout? = findViewById(ViewIds.buttonsLayout)
        val margin: Int = KeyboardUtils.dpToPx(16f, context)

        btnLayout?.setPadding(margin, 0, margin, margin)

        val btnCancel: AppCompatButton? = findViewById(ViewIds.btnCancel)
        btnCancel?.text = LabelManager.getLabel("continue_reserved")

        // The cast assumes the button's parent is a LinearLayout; with proceed hidden, weight 2
        // and no end margin let cancel fill the row.
        var btnCancelParams = btnCancel?.layoutParams as LinearLayout.LayoutParams?
        btnCancelParams?.weight = 2f
        btnCancelParams?.marginEnd = 0
        btnCancel?.layoutParams = btnCancelParams

        findViewById<AppCompatButton?>(ViewIds.btnProceed)
            ?.let { ViewUtils.hide(it) }
    }
}
