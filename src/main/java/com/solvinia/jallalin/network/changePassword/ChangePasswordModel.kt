package com.solvinia.jallalin.network.changePassword

import e3.JsonName

data class ChangePasswordModel(
    @JsonName("password")
    val password : String,
    @JsonName("password_confirmation")
    val passwordConfirmation : String
)
