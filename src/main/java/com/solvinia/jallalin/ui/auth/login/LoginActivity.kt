/*
 * Runs the login screen. Labels are applied first. If an access token is already stored, the
 * screen opens MainActivity and finishes without wiring any observers. Otherwise it gives the
 * layout the AuthViewModel and observes three streams. loginRequest marks success and replaces the
 * task with MainActivity. authResult marks each field with a tick or error icon, or shows an error
 * snackbar. uiState drives the binding's loading flag and shows general errors. The login button
 * calls the view model behind a one-second debounce, and the message link opens
 * ForgotPasswordActivity.
 */
package com.solvinia.jallalin.ui.auth.login

import android.content.Intent
import android.os.SystemClock
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthViewModel
import app.binding.ResetPasswordLayoutBinding
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.base.BaseActivity
import app.ui.extensions.ViewUtils
import app.state.UiState
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.ui.auth.forgotPassword.ForgotPasswordActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import javax.inject.Inject

class LoginActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(AuthViewModel::class.java) }

    private var mLastClickTime: Long = 0

    override fun initUi() {
        val binding = DataBindingUtil.setContentView<ResetPasswordLayoutBinding>(this, R.layout.activity_login)

        // Labels are set before the token check, so they are applied even when the screen is left
        // at once.
        binding.emailField.setHint(LabelManager.getLabel("email"))
        binding.secondField.setHint(LabelManager.getLabel("password"))
        binding.resetButton.setText(LabelManager.getLabel("log_in"))
        binding.messageText.setText(LabelManager.getLabel("forgot_your_password"))


        binding.rightImage.setOnClickListener { onBackPressed() }

        // A stored token means the user is already logged in
        if (SharedPreferencesUtil.getAccessToken().isNotEmpty()) {
            // Unlike the start after a login, this one uses no task flags, so finish() is what
            // removes login from the back stack.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {

            // Layout expressions that read LiveData only update when a lifecycle owner is set.
            binding.lifecycleOwner = this
            binding.setViewModel(viewModel)

            // Every emission is handled as a successful login. Both field icons become ticks, and
            // MainActivity starts on a cleared task, which also removes this activity.
            viewModel.loginRequest.observe(this) { request ->
                ViewUtils.show(binding.backImage)
                ViewUtils.show(binding.leftImage)

                binding.backImage.setImageResource(R.drawable.ic_tick_color)
                binding.leftImage.setImageResource(R.drawable.ic_tick_color)

                KeyboardUtils.hideKeyboard(this, window.decorView.windowToken)

                val intent = Intent(this@LoginActivity, MainActivity::class.java)
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(intent)
            }

            viewModel.authResult.observe(this, { auth ->
                ViewUtils.show(binding.backImage)
                ViewUtils.show(binding.leftImage)

                when (auth) {
                    is Auth.CredentialError -> {
                        // Loading is cleared only when at least one field has an error. A
                        // CredentialError with both errors null shows two ticks and leaves the
                        // loading flag unchanged.
                        if(auth.emailError != null || auth.passwordError != null) {
                            binding.setLoading(false)
                        }
                        // backImage stands for the email field and leftImage for the password
                        // field. Example: an email error alone gives a triangle on backImage and a
                        // tick on leftImage.
                        if (auth.emailError != null) {
                            binding.backImage.setImageResource(R.drawable.ic_error_triangle_color)
                        } else {
                            binding.backImage.setImageResource(R.drawable.ic_tick_color)
                        }
                        if (auth.passwordError != null) {
                            binding.leftImage.setImageResource(R.drawable.ic_error_triangle_color)
                        } else {
                            binding.leftImage.setImageResource(R.drawable.ic_tick_color)
                        }
                    }
                    is Auth.AuthError -> {
                        binding.setLoading(false)
                        // A null error message falls back to the "general_error_message" label.
                        ViewUtils.showErrorSnackbar(binding.root, auth.error ?: LabelManager.getLabel("general_error_message"), null, 2000)
                    }
                    else -> {}
                }
            })

            // Only Loading and Error are handled here. Any other UiState is ignored.
            viewModel.uiState.observe(this, { state ->
                when (state) {
                    is UiState.Loading -> {
                        binding.setLoading(state.isLoading)
                    }
                    is UiState.Error -> {
                        binding.setLoading(false)
                        ViewUtils.showErrorSnackbar(binding.root, state.message, state.title, 2000)
                    }
                }
            })

            binding.resetButton.setOnClickListener {
                // Ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
                    ViewUtils.show(binding.progressBar)
                    // login() takes no arguments. The layout was given this same view model
                    // through setViewModel.
                    viewModel.login()
                }
                mLastClickTime = SystemClock.elapsedRealtime()
            }

            binding.messageText.setOnClickListener {
                startActivity(Intent(this, ForgotPasswordActivity::class.java))
            }
        }
    }
}
