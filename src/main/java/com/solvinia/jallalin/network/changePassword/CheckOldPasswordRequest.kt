/*
 * Jackson body carrying the current password under the old_password key.
 */
package com.solvinia.jallalin.network.changePassword

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckOldPasswordRequest(
    @JsonProperty("old_password")
    val oldPassword: String
)
