/*
 * Gson model sorting one user's overlaps into unavailable, time_offs and existing_shifts lists of
 * ShiftOverlapItem.
 */
package com.solvinia.jallalin.network.shiftoverlap

import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to an empty ArrayList when the Kotlin constructor omits it; userId and
 * userName have no default.
 */
data class ShiftOverlapResponse(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName(value = "unavailable")
    val unavailable: List<ShiftOverlapItem> = arrayListOf(),
    @SerializedName("time_offs")
    val timeOffs: List<ShiftOverlapItem> = arrayListOf(),
    @SerializedName("existing_shifts")
    val existingShifts: List<ShiftOverlapItem> = arrayListOf()
)
