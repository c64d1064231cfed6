/*
 * Wraps a single break description from JSON and makes it Parcelable, so it can be passed through
 * an Android Parcel as one string.
 */
package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class BreaksItem(
    @JsonProperty("break") val breakDescription: String
): Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote; the !! throws if that slot holds null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(breakDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when rebuilding BreaksItem objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BreaksItem> {
        override fun createFromParcel(parcel: Parcel): BreaksItem {
            return BreaksItem(parcel)
        }

        override fun newArray(size: Int): Array<BreaksItem?> {
            return arrayOfNulls(size)
        }
    }
}
