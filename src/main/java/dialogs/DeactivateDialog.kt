/*
 * Bottom-sheet dialog that fills confirm_dialog_layout with the caller's title, description and
 * button texts. It tints the confirm button with the given colour resource. Cancel only closes the
 * sheet. Confirm closes it only after a non-empty entry has been handed on.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.prefs.LabelManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds

/** Asks for the user's password before the account is deactivated; hands the password to onConfirm. */
class DeactivateDialog(
    context: Context,
    private val title: String,
    private val description: String,
    private val negativeButtonText: String,
    private val positiveButtonText: String,
    @ColorRes private val actionColor: Int,
    private val onConfirm: (String) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.confirm_dialog_layout)

        // Each !! lookup throws NullPointerException if confirm_dialog_layout lacks that view id.
        findViewById<TextView>(ViewIds.txtTitle)!!.text = title
        findViewById<TextView>(ViewIds.txtDescription)!!.text = description
        // The password is typed into the layout's edtAlias field, whose hint is replaced with the
        // label that LabelManager returns.
        val password = findViewById<EditText>(ViewIds.edtAlias)!!
        password.hint = LabelManager.getLabel("password")

        val btnCancel = findViewById<AppCompatButton>(ViewIds.btnCancel)!!
        btnCancel.text = negativeButtonText
        btnCancel.setOnClickListener { dismiss() }
        val btnSave = findViewById<AppCompatButton>(ViewIds.btnSave)!!
        btnSave.text = positiveButtonText
        // actionColor is a colour resource id, so ContextCompat resolves it to a colour value for
        // the current context.
        btnSave.setTextColor(ContextCompat.getColor(context, actionColor))
        btnSave.setOnClickListener {
            val text = password.text.toString()
            // An empty field makes the tap do nothing and leaves the dialog open. Otherwise
            // onConfirm runs before the sheet closes.
            if (text.isNotEmpty()) {
                onConfirm(text)
                dismiss()
            }
        }
    }
}
