/*
 * Runs the change-password screen: three password fields are checked on the device, then the old
 * password is verified through the view model before the new one is sent. A submit tap runs
 * validateInputs and, if it passes, calls checkOldPassword. That answer arrives on resultLiveData
 * in handleValidationState, which validates again and calls submitPasswordChange. The final
 * outcome arrives on uiState in handleChangeResult, which either posts a success message and
 * leaves the screen or shows the error inline or as a snackbar. Any edit in any field clears all
 * error text and status icons, so earlier feedback disappears as soon as the user types.
 */
package com.solvinia.jallalin.ui.more.myProfile.changePassword

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import changepassword.CheckOldPasswordCallback
import changepassword2.ChangePasswordViewModel
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.changePassword.ChangePasswordModel
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.showErrorSnackbar
import javax.inject.Inject
import app.prefs.LabelManager

class ChangePasswordActivity : BaseActivity() {

    /**
     * Must be injected before viewModel is first read, because the lazy delegate uses it on first
     * access, which is the observe calls at the end of initUi.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so both
     * observers and every submit use the same instance.
     */
    private val viewModel: ChangePasswordViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ChangePasswordViewModel::class.java]
    }

    /**
     * Time of the most recent submit tap, in elapsedRealtime milliseconds; zero until the first
     * tap.
     */
    private var lastClickTime: Long = 0
    /**
     * Builds the screen, taking every visible string from LabelManager keys; the listeners and
     * observers registered here drive the rest of the flow.
     */
    override fun initUi() {
        setContentView(R.layout.activity_change_password)

        findViewById<TextView>(R.id.txtOldPasswordLabel).text = LabelManager.getLabel("old_password")
        findViewById<AppCompatEditText>(R.id.editTxtOldPassword).hint = LabelManager.getLabel("enter_old_password")
        findViewById<TextView>(R.id.txtNewPasswordLabel).text = LabelManager.getLabel("new_password")
        findViewById<AppCompatEditText>(R.id.editTxtNewPassword).hint = LabelManager.getLabel("add_new_password")
        findViewById<AppCompatEditText>(R.id.editTxtRetypeNewPassword).hint = LabelManager.getLabel("retype_new_password")
        findViewById<AppCompatButton>(R.id.btnChangePassword).text = LabelManager.getLabel("change_password")
        // One error view is reused for every message; validateInputs and the result handlers
        // replace this text before they show it.
        findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("new_password_does_not_match")

        // The shared app bar includes an add icon that this screen keeps hidden.
        findViewById<View>(R.id.appBar).findViewById<ImageView>(R.id.imgAdd).hide()

        findViewById<View>(R.id.appBar).findViewById<TextView>(R.id.txtTitle).apply {
            text = LabelManager.getLabel("change_password")
        }

        findViewById<View>(R.id.appBar).findViewById<ImageView>(R.id.imgBack).apply {
            setImageResource(R.drawable.ic_arrow_back_large_black)
            setOnClickListener { onBackPressed() }
        }

        // All three fields share the same watcher behaviour: any change, including a deletion,
        // hides the error text and all three icons.
        findViewById<AppCompatEditText>(R.id.editTxtOldPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onPasswordChanged()
            }
        })

        findViewById<AppCompatEditText>(R.id.editTxtNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onPasswordChanged()
            }
        })


        findViewById<AppCompatEditText>(R.id.editTxtRetypeNewPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onPasswordChanged()
            }

        })

        findViewById<AppCompatButton>(R.id.btnChangePassword).setOnClickListener {
            onSubmitClick()
        }

        // uiState carries the result of the change request and resultLiveData the old-password
        // check; both are observed with this activity as the lifecycle owner.
        viewModel.uiState.observe(this, ::handleChangeResult)
        viewModel.resultLiveData.observe(this, ::handleValidationState)
    }

    private fun onPasswordChanged() {
        hideErrors()
    }

    /**
     * Hides tick icons as well as error icons, so a field that was valid loses its tick until the
     * next validation.
     */
    private fun hideErrors() {
        findViewById<TextView>(R.id.txtErrorMessage).hide()
        findViewById<ImageView>(R.id.imgOldPassword).hide()
        findViewById<ImageView>(R.id.imgPassword).hide()
        findViewById<ImageView>(R.id.imgConfirmPassword).hide()
    }

    /**
     * Three taps 600 ms apart run only the first, because lastClickTime is updated even for
     * ignored taps, so the third is measured against the second.
     */
    private fun onSubmitClick() {
        // Ignore taps that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // When validation fails nothing is sent and the progress bar stays hidden;
            // validateInputs has already shown the reason.
            if (validateInputs()) {
                findViewById<ProgressBar>(R.id.progressBar).show()
                // Only the old password is sent here; the new password is read later, in
                // submitPasswordChange, once the check comes back valid.
                viewModel.checkOldPassword(findViewById<AppCompatEditText>(R.id.editTxtOldPassword).text!!.toString())
            }
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Handles the outcome of the change request; any state other than Success2 and Error is
     * ignored and leaves the progress bar as it is.
     */
    private fun handleChangeResult(uiState: UiState) {
        when (uiState) {
            is UiState.Success2 -> {
                findViewById<ProgressBar>(R.id.progressBar).hide()
                // Posts the state's title and message through EventBus, then leaves the screen
                // without showing them here.
                EventBus.post(0, SuccessMessage(uiState.title, uiState.message))
                onBackPressed()
            }

            is UiState.Error -> {
                findViewById<ProgressBar>(R.id.progressBar).hide()


                // An error carrying a CheckOldPasswordCallback shows its message in the inline
                // error text; any other error becomes a snackbar with the state's title and
                // message and a duration argument of 2000.
                when(uiState.data) {
                    is CheckOldPasswordCallback -> {
                        findViewById<TextView>(R.id.txtErrorMessage).text = uiState.data.message
                        findViewById<TextView>(R.id.txtErrorMessage).show()
                    }
                    else -> {
                        (findViewById<ConstraintLayout>(R.id.root)).showErrorSnackbar(
                            uiState.title,
                            uiState.message,
                            2000
                        )
                    }
                    }
            }

            else -> {}
        }
    }

    /**
     * Receives the old-password check. When it is valid, the fields are validated again so that
     * edits made while the check was running are covered, and the change request goes out only if
     * they still pass.
     */
    private fun handleValidationState(result: CheckOldPasswordCallback) {
        if (result.isValid) {
            findViewById<ImageView>(R.id.imgOldPassword).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgOldPassword).setImageResource(R.drawable.ic_tick_color)
            findViewById<TextView>(R.id.txtErrorMessage).visibility = View.GONE
            // On the path that sends, the progress bar stays visible until handleChangeResult
            // hides it; on the path that sends nothing it is hidden right away.
            if (validateInputs()) {
                submitPasswordChange()
            } else {
                findViewById<ProgressBar>(R.id.progressBar).hide()
            }
        } else {
            findViewById<ImageView>(R.id.imgOldPassword).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgOldPassword).setImageResource(R.drawable.ic_error_triangle_color)
            findViewById<TextView>(R.id.txtErrorMessage).text = result.message
            findViewById<TextView>(R.id.txtErrorMessage).show()
            findViewById<ProgressBar>(R.id.progressBar).hide()
        }
        // Runs on both branches, so the button ends up enabled whatever the result.
        findViewById<AppCompatButton>(R.id.btnChangePassword).isEnabled = true
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message shows at a time:
     * old password at least 8 characters, new password not empty, new password at least 8, new and
     * retyped equal, new password contains a letter. Lengths and comparisons use trimmed text, so
     * ' pass123 ' counts as 7 characters and fails.
     */
    private fun validateInputs(): Boolean {
        // Stays false; every early return uses it, and the only true result is the literal in the
        // letter-check branch.
        val isValid = false
        findViewById<AppCompatEditText>(R.id.editTxtOldPassword).text?.trim()!!.let {
            if (it.length < 8) {
                findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("old_password_length_requirement")
                findViewById<TextView>(R.id.txtErrorMessage).show()
                findViewById<ImageView>(R.id.imgOldPassword).setImageResource(R.drawable.ic_error_triangle_color)
                findViewById<ImageView>(R.id.imgOldPassword).show()
                return isValid
            } else {
                findViewById<ImageView>(R.id.imgOldPassword).setImageResource(R.drawable.ic_tick_color)
                // A passing field shows its tick only while it does not have focus, so the field
                // being typed in shows no icon.
                if (!findViewById<AppCompatEditText>(R.id.editTxtOldPassword).hasFocus()) {
                    findViewById<ImageView>(R.id.imgOldPassword).show()
                } else {
                    findViewById<ImageView>(R.id.imgOldPassword).hide()
                }
            }
        }

        // An empty new password gets its own message key and is checked before the length rule.
        if (findViewById<AppCompatEditText>(R.id.editTxtNewPassword).text?.trim()?.length == 0) {
            findViewById<ImageView>(R.id.imgPassword).setImageResource(R.drawable.ic_error_triangle_color)
            findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("retype_password")
            findViewById<ImageView>(R.id.imgPassword).show()
            findViewById<TextView>(R.id.txtErrorMessage).show()
            return isValid
        } else if (findViewById<AppCompatEditText>(R.id.editTxtNewPassword).text?.trim()?.length!! < 8) {
            findViewById<ImageView>(R.id.imgPassword).setImageResource(R.drawable.ic_error_triangle_color)
            findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("new_password_length_requirement")
            findViewById<ImageView>(R.id.imgPassword).show()
            findViewById<TextView>(R.id.txtErrorMessage).show()
            findViewById<ImageView>(R.id.imgPassword).show()
            return isValid
        } else {
            findViewById<ImageView>(R.id.imgPassword).setImageResource(R.drawable.ic_tick_color)
            if (!findViewById<AppCompatEditText>(R.id.editTxtNewPassword).hasFocus()) {
                findViewById<ImageView>(R.id.imgPassword).show()
            } else {
                findViewById<ImageView>(R.id.imgPassword).hide()
            }
        }

        // Both values are trimmed before comparing, so 'abcdefgh' and 'abcdefgh ' count as equal.
        if (findViewById<AppCompatEditText>(R.id.editTxtNewPassword).text!!.trim().toString() != findViewById<AppCompatEditText>(
                R.id.editTxtRetypeNewPassword
            ).text!!.trim().toString()
        ) {
            findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("new_password_not_match")
            findViewById<ImageView>(R.id.imgConfirmPassword).setImageResource(R.drawable.ic_error_triangle_color)
            findViewById<ImageView>(R.id.imgConfirmPassword).show()
            findViewById<TextView>(R.id.txtErrorMessage).show()
            findViewById<ImageView>(R.id.imgConfirmPassword).show()
            return isValid
        } else if (containsLetter(
                findViewById<AppCompatEditText>(R.id.editTxtNewPassword).text!!.trim()
                    .toString()
            )
        ) {
            findViewById<ImageView>(R.id.imgConfirmPassword).setImageResource(
                R.drawable.ic_tick_color
            )

            if (!findViewById<AppCompatEditText>(R.id.editTxtRetypeNewPassword).hasFocus()) {
                findViewById<ImageView>(R.id.imgConfirmPassword).show()
            } else {
                findViewById<ImageView>(R.id.imgConfirmPassword).hide()
            }
            // The only path that returns true: all five checks have passed.
            return true
        } else {
            // Reached when the passwords match and meet the length rule but containsLetter is
            // false, e.g. '12345678'; the icon marked here is the new-password one, not the
            // confirm one.
            findViewById<TextView>(R.id.txtErrorMessage).text = LabelManager.getLabel("request_password_must_contain_at_least_one_letter")
            findViewById<TextView>(R.id.txtErrorMessage).show()
            findViewById<ImageView>(R.id.imgPassword).show()
            findViewById<ImageView>(R.id.imgPassword).setImageResource(R.drawable.ic_error_triangle_color)
            return isValid
        }
    }

    /**
     * Sends the trimmed new password and the trimmed retyped password; the old password is not
     * part of this model, only of the earlier checkOldPassword call.
     */
    private fun submitPasswordChange(){

        viewModel.changePassword(
            ChangePasswordModel(
                findViewById<AppCompatEditText>(
                    R.id.editTxtNewPassword
                ).text!!.trim().toString(),
                findViewById<AppCompatEditText>(
                    R.id.editTxtRetypeNewPassword
                ).text!!.trim().toString()
            )
        )
    }

    /**
     * Lowercases with the locale from LabelManager, then accepts only characters from a to z.
     * '1234567A' becomes '1234567a' and passes, while '12345678' fails, and so does a password
     * whose only letter is outside that range, such as 'é'.
     */
    private fun containsLetter(string: String): Boolean {
        return string.lowercase(LabelManager.getLocale()).any { it in 'a'..'z' }
    }


}
