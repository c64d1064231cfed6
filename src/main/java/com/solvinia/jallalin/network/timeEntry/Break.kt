/*
 * Holds one break's fields; isValid carries no @JsonProperty, and NewTimeEntryRequest's parcel
 * code writes only the other four fields.
 */
package com.solvinia.jallalin.network.timeEntry

import com.fasterxml.jackson.annotation.JsonProperty

data class Break(
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("type")
    var type: Int = 0,
    @JsonProperty("length")
    var length: String? = null,
    @JsonProperty("deleted")
    var deleted: Boolean = false,
    var isValid: Boolean = true,
)
