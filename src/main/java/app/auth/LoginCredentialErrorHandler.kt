/*
 * Invoked as a suspend function of a scope, it posts the possibly null credential error to the
 * view model's authResult and ignores the scope.
 */
package app.auth

import com.solvinia.jallalin.network.auth.Auth
import kotlinx.coroutines.CoroutineScope

internal class LoginCredentialErrorHandler(
    private val viewModel: AuthViewModel,
    private val credentialError: Auth.CredentialError?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authResult.postValue(credentialError)
    }
}
