/*
 * Groups authentication types: two error results that subclass Auth, plus login and sign-up bodies
 * whose JSON keys Jackson maps through @JsonProperty.
 */
package com.solvinia.jallalin.network.auth

import com.solvinia.jallalin.database.entities.User
import com.fasterxml.jackson.annotation.JsonProperty

sealed class Auth {

    data class AuthError(val error: String?): Auth()

    /**
     * Both fields are var, so either error can be changed after construction.
     */
    data class CredentialError(var emailError: String?, var passwordError: String?): Auth()

    /**
     * Unlike the error classes, this does not extend Auth.
     */
    data class LoginResponse(
        @JsonProperty("user")
        val user: User,
        @JsonProperty("access_token")
        val accessToken: String
    )

    data class SignUpRequest(
        @JsonProperty("email")
        val email: String
    )

    /**
     * deviceToken and osVersion are sent under the JSON keys token and os_version.
     */
    data class LoginRequest(
        @JsonProperty("email")
        val email: String,
        @JsonProperty("password")
        val password: String,
        @JsonProperty("token")
        val deviceToken: String,
        @JsonProperty("platform")
        val platform: String,
        @JsonProperty("version")
        val version: String,
        @JsonProperty("model")
        val model: String,
        @JsonProperty("os_version")
        val osVersion: String
    )


}
