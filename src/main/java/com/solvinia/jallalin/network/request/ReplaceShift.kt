/*
 * Pairs a shift id with a user id, serialized by Jackson as a request body and also passed between
 * Android components as a Parcelable.
 */
package com.solvinia.jallalin.network.request

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ReplaceShift(
    @JsonProperty("id") val id: Int,
    @JsonProperty("user_id") val userId: Int,
) : Parcelable {
    /**
     * Reads the two ints in the order writeToParcel writes them, id then userId; changing either
     * order alone swaps the values.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt()) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplaceShift> {
        override fun createFromParcel(parcel: Parcel): ReplaceShift {
            return ReplaceShift(parcel)
        }

        override fun newArray(size: Int): Array<ReplaceShift?> {
            return arrayOfNulls(size)
        }
    }
}
