package com.solvinia.jallalin.network.auth

import com.solvinia.jallalin.database.entities.User
import e3.u_2

sealed class Auth {

    data class AuthError(val error: String?): Auth()

    data class CredentialError(var emailError: String?, var passwordError: String?): Auth()

    data class LoginResponse(
        @u_2("user")
        val user: User,
        @u_2("access_token")
        val accessToken: String
    )

    data class SignUpRequest(
        @u_2("email")
        val email: String
    )

    data class LoginRequest(
        @u_2("email")
        val email: String,
        @u_2("password")
        val password: String,
        @u_2("token")
        val deviceToken: String,
        @u_2("platform")
        val platform: String,
        @u_2("version")
        val version: String,
        @u_2("model")
        val model: String,
        @u_2("os_version")
        val osVersion: String
    )


}
