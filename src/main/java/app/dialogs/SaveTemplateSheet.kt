/*
 * Shows a bottom sheet with a title and a description, opened fully expanded, and lets callers
 * reveal an error message inside it once it is showing. The title and description default to
 * labels looked up through LabelManager.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

class SaveTemplateSheet(
    mContext: Context,
    private val title: String = LabelManager.getLabel("save_shift_as_template"),
    private val description: String = LabelManager.getLabel("save_shift_as_template_description"),
    private val isTemplate: Boolean = false
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    private val context: Context = mContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val titleView = findViewById<TextView>(ViewIds.txtTitle)!!
        titleView.text = title

        val descriptionView = findViewById<TextView>(ViewIds.txtDescription)!!
        descriptionView.text = description

        // Without skipping the collapsed state, a drag down could stop the sheet half open instead
        // of closing it. The value 3 is BottomSheetBehavior's expanded state.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheet!!).apply {
            setState(3)
            setSkipCollapsed(true)
        }

    }

    /**
     * Must be called after onCreate has run, because the non-null assertion throws if the error
     * view cannot be found yet.
     */
    fun showError(error: String) {
        findViewById<TextView>(ViewIds.txtError)!!.apply {
            show()
            text = error
        }
    }


}
