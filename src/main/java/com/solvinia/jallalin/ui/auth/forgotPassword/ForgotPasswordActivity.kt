/*
 * Lets the user request a password reset by email. A tap on the button passes a one-second
 * debounce and a check against Android's email pattern. It then hides the keyboard, calls
 * AuthViewModel.forgotPassword and disables the button. The button is enabled again only when
 * uiState reports Success2 or Error, and each of those also clears the selected flag and shows a
 * snackbar for 2000 ms. Loading states only drive the binding's selected flag.
 */
package com.solvinia.jallalin.ui.auth.forgotPassword

import android.os.SystemClock
import android.util.Patterns
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthViewModel
import app.binding.AbstractShiftBinding
import app.base.BaseActivity
import app.ui.extensions.ViewUtils
import app.state.UiState
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import javax.inject.Inject

class ForgotPasswordActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * lazy delays the lookup until first use. By then viewModelFactory must be injected, or
     * reading a lateinit var throws UninitializedPropertyAccessException.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(AuthViewModel::class.java) }

    /**
     * Measured on elapsedRealtime, which moves forward only and ignores changes to the wall clock.
     * Starting at 0 lets the first tap through.
     */
    private var mLastClickTime: Long = 0

    override fun initUi() {
        val binding = DataBindingUtil.setContentView<AbstractShiftBinding>(this, R.layout.activity_forgot_password)

        binding.button.setOnClickListener {
            // Ignore clicks that follow the previous one within a second
            if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                val email = binding.searchEditText.text.toString().trim()

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // On an invalid address no request is sent and the button stays enabled, so
                    // the user can correct the field and try again.
                    binding.searchEditText.error = "Please enter a valid email address"
                } else {
                    KeyboardUtils.hideKeyboard(this, window.decorView.windowToken)

                    viewModel.forgotPassword(email)

                    // The button is disabled after the request is made. A Loading state never
                    // enables it again, so it stays disabled until a Success2 or Error arrives.
                    binding.button.isEnabled = false
                }
            }
            // This is updated on every tap, ignored ones too. Example: taps at 5000, 5600 and 6400
            // ms mean the first passes, the second is 600 ms later and is ignored, and the third
            // is only 800 ms after the second and is also ignored.
            mLastClickTime = SystemClock.elapsedRealtime()
        }

        binding.icon.setOnClickListener { onBackPressed() }

        // Any UiState other than these three matches no branch and is ignored.
        viewModel.uiState.observe(this, { state ->
            when (state) {
                is UiState.Loading -> {
                    binding.setSelected(state.isLoading)
                }
                is UiState.Success2 -> {
                    binding.setSelected(false)
                    binding.button.isEnabled = true

                    ViewUtils.showSuccessSnackbar(binding.root, state.message, state.title, 2000)
                }
                is UiState.Error -> {
                    binding.setSelected(false)
                    binding.button.isEnabled = true

                    ViewUtils.showErrorSnackbar(binding.root, state.message, state.title, 2000)
                }
            }
        })
    }
}
