/*
 * Gson model of one overlapping entry: its id, a time string and the can_delete flag.
 */
package com.solvinia.jallalin.network.shiftoverlap

import com.google.gson.annotations.SerializedName

data class ShiftOverlapItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("time")
    val time: String,
    @SerializedName("can_delete")
    val canDelete: Boolean
)
