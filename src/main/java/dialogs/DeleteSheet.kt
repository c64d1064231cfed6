/*
 * Bottom sheet whose two option rows get their labels and click handlers each time it is shown.
 * Each row reports its option and then closes the sheet.
 */
package dialogs

import android.content.Context
import android.widget.TextView
import app.prefs.LabelManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds

/** Asks which shifts to delete: this one (option 0) or this one and the following ones (option 1). */
class DeleteSheet(
    context: Context,
    private val onOptionSelected: (Int) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun show() {
        // Rows are found in show() before super.show(). A missing view id is skipped by ?.,
        // leaving that row unlabelled and inactive. The pair order sets the option index.
        listOf(ViewIds.txtDeleteThisShift to "delete_this_shift", ViewIds.txtDeleteFollowingShifts to "delete_following_shifts")
            .forEachIndexed { option, (id, label) ->
                findViewById<TextView>(id)?.apply {
                    text = LabelManager.getLabel(label)
                    setOnClickListener {
                        // The callback runs before dismiss, while the sheet is still showing.
                        onOptionSelected(option)
                        dismiss()
                    }
                }
            }
        super.show()
    }
}
