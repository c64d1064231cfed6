package com.solvinia.jallalin.network.changePassword

import e3.JsonName

data class CheckOldPasswordRequest(
    @JsonName("old_password")
    val oldPassword: String
)
