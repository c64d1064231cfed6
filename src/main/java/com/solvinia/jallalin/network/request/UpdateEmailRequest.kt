/*
 * Request body sending userId under the JSON key id, plus an email.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateEmailRequest(@JsonProperty("id") val userId: Int, @JsonProperty("email") val email: String)
