/*
 * Shows the sign-up form and checks the typed email. A valid email starts a sign-up request in the
 * view model, and a true result opens the account confirmation screen with that email. The view
 * model's shared uiState drives the loading flag and error snackbars, and it re-enables the submit
 * button that a sent request disabled. Taps are debounced through lastClickTime.
 */
package com.solvinia.jallalin.ui.auth.signUp

import android.content.Intent
import android.os.SystemClock
import android.util.Patterns
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthViewModel
import app.base.BaseActivity
import app.binding.SignUpBindingBase
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.auth.ConfirmAccountActivity
import app.state.UiState
import app.ui.extensions.ViewUtils
import javax.inject.Inject
import app.prefs.LabelManager
import app.utils.KeyboardUtils

/**
 * Sign-up screen: validates the entered email and opens account confirmation on success.
 */
class SignUpActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first access, so viewModelFactory must already be injected by then.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AuthViewModel::class.java]
    }
    
    /**
     * Starts at 0, and elapsed time since boot is normally over 1000 ms, so the first tap is not
     * debounced.
     */
    private var lastClickTime = 0L

    override fun initUi()
    {
        val binding = DataBindingUtil.setContentView<SignUpBindingBase>(this, R.layout.activity_sign_up)
        
        // Set up labels
        binding.emailEdit.hint = LabelManager.getLabel("email")
        binding.submitButton.text = LabelManager.getLabel("sign_up")
        
        // Set up click listeners
        binding.backButton.setOnClickListener { onBackClicked() }
        // The listener captures this binding, so every later handler updates the same views.
        binding.submitButton.setOnClickListener { onSignUpClicked(binding) }
        
        // Observe auth results
        viewModel.uiState.observe(this) { state ->
            onAuthStateChanged(binding, state)
        }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    /**
     * lastClickTime is updated on every tap, including ignored ones, so it measures from the
     * previous tap and not the previous accepted one. Taps at 5000, 5800 and 6500 ms: only 5000 is
     * handled, because 800 and 700 are not over 1000.
     */
    private fun onSignUpClicked(binding: SignUpBindingBase) {
        // Ignore taps that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            val email = binding.emailEdit.text.toString().trim()
            
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                // The keyboard is hidden only on a valid email, so it stays open while the user
                // corrects the error.
                KeyboardUtils.hideKeyboard(this@SignUpActivity, window.decorView.windowToken)
                viewModel.signUp(email).observe(this@SignUpActivity) { isSignUp ->
                    onSignUpResult(binding, isSignUp)
                }
                // The button stays disabled until onSignUpResult gets true or onAuthStateChanged
                // gets an Error state.
                binding.submitButton.isEnabled = false
            } else {
                binding.emailEdit.error = "Please enter a valid email address"
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * A false result changes nothing here.
     */
    private fun onSignUpResult(binding: SignUpBindingBase, it: Boolean) {
        if (it) {
            binding.loading = false
            binding.submitButton.isEnabled = true
            val intent = Intent(this@SignUpActivity, ConfirmAccountActivity::class.java)
            // The email is read from the field again at result time and trimmed the same way as
            // when it was sent.
            intent.putExtra("email", binding.emailEdit.text.toString().trim())
            startActivity(intent)
        }
    }
    
    /**
     * Handle authentication state changes and display errors
     */
    private fun onAuthStateChanged(binding: SignUpBindingBase, state: UiState) {
        when (state) {
            is UiState.Loading -> {
                // Loading follows the flag carried by the state rather than always being set to
                // true.
                binding.loading = state.isLoading
            }
            is UiState.Error -> {
                binding.loading = false
                binding.submitButton.isEnabled = true
                
                // Display error snackbar
                ViewUtils.showErrorSnackbar(
                    binding.scrollView,
                    state.message,
                    state.title,
                    duration = 2000
                )
            }
            else -> {}
        }
    }
}
