/*
 * Exposes suspend wrappers over ApiService for forgot-password, login, logout and sign-up, each
 * returning the raw Retrofit Response so callers check the status code and body themselves.
 */
package data.auth

import app.user.repository.UserRepository
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class AuthRepository(
    private val apiService: ApiService,
    private val userRepository: UserRepository
) {
    /**
     * The request uses the SignUpRequest type, the same one signUp sends.
     */
    suspend fun forgotPassword(forgotPasswordRequest: Auth.SignUpRequest): Response<MessageResponse> {
        return apiService.forgotPassword(forgotPasswordRequest)
    }

    suspend fun login(loginRequest: Auth.LoginRequest): Response<Auth.LoginResponse> {
        return apiService.login(loginRequest)
    }

    suspend fun logout(): Response<MessageResponse> {
        return apiService.logout()
    }

    suspend fun signUp(signUpRequest: Auth.SignUpRequest): Response<MessageResponse> {
        return apiService.signUp(signUpRequest)
    }
}
