package com.solvinia.jallalin.network.shiftoverlap

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftOverlapResponse(
    @JsonProperty("user_id")
    val userId: Int,
    @JsonProperty("user_name")
    val userName: String,
    @JsonProperty(value = "unavailable")
    val unavailable: List<ShiftOverlapItem> = arrayListOf(),
    @JsonProperty("time_offs")
    val timeOffs: List<ShiftOverlapItem> = arrayListOf(),
    @JsonProperty("existing_shifts")
    val existingShifts: List<ShiftOverlapItem> = arrayListOf()
)
