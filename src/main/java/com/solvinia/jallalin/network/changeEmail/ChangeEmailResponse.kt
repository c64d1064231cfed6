package com.solvinia.jallalin.network.changeEmail

import e3.JsonName

data class ChangeEmailResponse(
    @JsonName("change_email_request")
    val changeEmailRequest: ChangeEmailRequest? = null,
    @JsonName("message")
    val message: String = ""
)
