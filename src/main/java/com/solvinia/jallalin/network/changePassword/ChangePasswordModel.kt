/*
 * Jackson body for setting a new password, sent with its confirmation under snake_case JSON keys.
 */
package com.solvinia.jallalin.network.changePassword

import com.fasterxml.jackson.annotation.JsonProperty

data class ChangePasswordModel(
    @JsonProperty("password")
    val password : String,
    @JsonProperty("password_confirmation")
    val passwordConfirmation : String
)
