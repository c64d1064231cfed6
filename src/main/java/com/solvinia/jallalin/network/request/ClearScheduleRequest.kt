/*
 * Carries two strings that Jackson writes under the keys from and to.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class ClearScheduleRequest(
    @JsonProperty("from")
    var from: String,
    @JsonProperty("to")
    var to: String
)
