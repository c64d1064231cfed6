/*
 * Jackson request body giving from, to and type strings for publishing shifts.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class PublishShifts(@JsonProperty("from") var from: String,
                         @JsonProperty("to") var to: String,
                         @JsonProperty("type") var type: String)
