package com.solvinia.jallalin.network.shiftoverlap

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftOverlapItem(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("time")
    val time: String,
    @JsonProperty("can_delete")
    val canDelete: Boolean
)
