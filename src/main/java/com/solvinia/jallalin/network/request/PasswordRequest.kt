/*
 * Jackson request body wrapping a single password string under the password key.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class PasswordRequest(
    @JsonProperty("password") var password: String,
)
