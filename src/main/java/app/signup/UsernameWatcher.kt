/*
 * Mirrors the email watcher for a username field belonging to InviteEmployeesFragment. Each change
 * reveals the row, divider and clear icon. When the text passes a length test and the fragment's
 * isValidEmailOf check, it enables sending, calls addEmailRow(false) and focuses the paired email
 * field. Every change also resets the email field's text color and hides the username error icon
 * and the fragment's subtitle.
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

class UsernameWatcher(
    private val usernameRow: ConstraintLayout,
    private val usernameDivider: View,
    private val clearUsername: ImageView,
    private val usernameEditText: EditText,
    private val inviteEmployeesFragment: InviteEmployeesFragment,
    private val emailEditText: EditText,
    private val errorUsername: ImageView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != "") {
            // Exceptions here are swallowed, so the resets after this block always happen.
            try {
                if (usernameRow.visibility != View.VISIBLE) {
                    ViewUtils.show(usernameRow)
                    ViewUtils.show(usernameDivider)
                }
                ViewUtils.show(clearUsername)
                // Unlike the email watcher, the untrimmed text s goes to the validator, and it
                // must exceed five characters first; for example, "abc@d" has length 5 and fails
                // before validation.
                if (s!!.length > 5
                    && usernameEditText.text
                        .trim().isNotEmpty()
                    && inviteEmployeesFragment.isValidEmailOf(s.toString())
                ) {
                    inviteEmployeesFragment.setSendButtonEnabled(true)
                    inviteEmployeesFragment.addEmailRow(false)
                    emailEditText.requestFocus()
                }
                if (s.isEmpty()) {
                    ViewUtils.hide(clearUsername)
                }
            } catch (e: Exception) {
            }
        }
        // Clears error styling on the other field as soon as this one is edited.
        emailEditText.setTextColor(
            ContextCompat.getColor(
                inviteEmployeesFragment.mContext,
                R.color.raisin_black
            )
        )
        ViewUtils.hide(errorUsername)
        ViewUtils.hide(inviteEmployeesFragment.binding.subtitle)
    }

    override fun afterTextChanged(s: Editable?) {}
}
