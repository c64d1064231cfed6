/*
 * Reacts to edits of an email field belonging to InviteEmployeesFragment. It reveals the row,
 * divider and clear icon, and, once the trimmed email passes the fragment's isValidEmailOf check,
 * enables sending, calls addEmailRow(false) and moves focus to the paired username field. After
 * every change it resets the username field's text color and hides the email error icon and the
 * fragment's subtitle. Only onTextChanged does any work.
 */
package app.signup

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R

class EmailWatcher(
    private val emailRow: ConstraintLayout,
    private val emailDivider: View,
    private val clearEmail: ImageView,
    private val emailEditText: EditText,
    private val inviteEmployeesFragment: InviteEmployeesFragment,
    private val usernameEditText: EditText,
    private val errorEmail: ImageView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != "") {
            // Any exception from the show and validation steps is swallowed, so the color reset
            // and hides below still run.
            try {
                if (emailRow.visibility != View.VISIBLE) {
                    ViewUtils.show(emailRow)
                    ViewUtils.show(emailDivider)
                }
                ViewUtils.show(clearEmail)
                // Reads the field itself and trims it, so surrounding spaces neither block nor
                // pass validation.
                if (emailEditText.text
                        .trim().isNotEmpty()
                    && inviteEmployeesFragment.isValidEmailOf(emailEditText.text.trim().toString())
                ) {
                    inviteEmployeesFragment.setSendButtonEnabled(true)
                    inviteEmployeesFragment.addEmailRow(false)
                    usernameEditText.requestFocus()
                }
                if (s!!.isEmpty()) {
                    ViewUtils.hide(clearEmail)
                }
            } catch (e: Exception) {
            }
        }
        // Runs on every change, valid or not, so a previous error styling clears as soon as the
        // user types.
        usernameEditText.setTextColor(
            ContextCompat.getColor(
                inviteEmployeesFragment.mContext,
                R.color.raisin_black
            )
        )
        ViewUtils.hide(errorEmail)
        ViewUtils.hide(inviteEmployeesFragment.binding.subtitle)
    }

    override fun afterTextChanged(s: Editable?) {}
}
