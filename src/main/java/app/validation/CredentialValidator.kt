package app.validation

import android.util.Patterns
import app.prefs.LabelManager
import com.solvinia.jallalin.network.auth.Auth

/** Checks the login form: a well-formed e-mail address and a password; null where a field is fine. */
class CredentialValidator {
    fun validate(email: String?, password: String?): Auth.CredentialError {
        val emailError = if (email.isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            LabelManager.getLabel("wrong_email")
        } else null
        val passwordError = if (password.isNullOrBlank()) LabelManager.getLabel("password") else null
        return Auth.CredentialError(emailError, passwordError)
    }
}
