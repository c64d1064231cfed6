/*
 * Jackson maps an error body's status_code and message JSON keys into this pair.
 */
package com.solvinia.jallalin.network.unpublishetshiftoverlaperror

import com.fasterxml.jackson.annotation.JsonProperty

data class UnpublishedShiftOverlapError(
    @JsonProperty("status_code")
    val statusCode: Int,
    @JsonProperty("message")
    val message: String,
)
