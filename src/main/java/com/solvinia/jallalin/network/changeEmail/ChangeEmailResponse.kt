/*
 * Jackson reply to a change-email call: an optional request object plus a message, empty by
 * default.
 */
package com.solvinia.jallalin.network.changeEmail

import com.fasterxml.jackson.annotation.JsonProperty

data class ChangeEmailResponse(
    @JsonProperty("change_email_request")
    val changeEmailRequest: ChangeEmailRequest? = null,
    @JsonProperty("message")
    val message: String = ""
)
