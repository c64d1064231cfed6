/*
 * A bottom sheet showing a title, a description and cancel and confirm buttons; confirm runs the
 * callback and then closes, cancel only closes. The caller must set a layout containing txtTitle,
 * txtDescription, btnCancel and btnSubmit before onCreate runs, because each lookup is asserted
 * non-null and throws otherwise.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/** Asks the user to confirm an action; the content view is basic_confirm_dialog_layout, set by the caller. */
class ConfirmationDialog(
    context: Context,
    private val title: String,
    private val description: String,
    private val negativeButtonText: String,
    private val positiveButtonText: String,
    @ColorRes private val deleteColor: Int = 0,
    private val callback: () -> Unit = {}
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(ViewIds.txtTitle)!!.text = title
        findViewById<TextView>(ViewIds.txtDescription)!!.text = description

        val btnCancel = findViewById<AppCompatButton>(ViewIds.btnCancel)!!
        // Button labels are upper-cased with the label locale from LabelManager, not the device
        // default.
        btnCancel.text = negativeButtonText.uppercase(LabelManager.locale)
        val btnSubmit = findViewById<AppCompatButton>(ViewIds.btnSubmit)!!
        btnSubmit.text = positiveButtonText.uppercase(LabelManager.locale)
        // Zero means no colour was given, so the confirm button keeps its layout colour; any other
        // value is read as a colour resource and applied, such as a delete colour.
        if (deleteColor != 0) btnSubmit.setTextColor(ContextCompat.getColor(context, deleteColor))

        btnCancel.setOnClickListener { dismiss() }
        btnSubmit.setOnClickListener {
            callback()
            dismiss()
        }
    }
}
