package data.auth

import app.user.repository.UserRepository
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s_2

class AuthRepository(
    private val apiService: ApiService,
    private val userRepository: UserRepository
) {
    suspend fun forgotPassword(forgotPasswordRequest: Auth.SignUpRequest): s_2<MessageResponse> {
        return apiService.forgotPassword(forgotPasswordRequest)
    }

    suspend fun login(loginRequest: Auth.LoginRequest): s_2<Auth.LoginResponse> {
        return apiService.login(loginRequest)
    }

    suspend fun logout(): s_2<MessageResponse> {
        return apiService.logout()
    }

    suspend fun signUp(signUpRequest: Auth.SignUpRequest): s_2<MessageResponse> {
        return apiService.signUp(signUpRequest)
    }
}
