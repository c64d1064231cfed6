/*
 * Holds the title and message of an overlap error from JSON and makes the pair Parcelable, always
 * writing and reading the title before the message.
 */
package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class OverlapError(
    @JsonProperty("title") val title: String,
    @JsonProperty("message") val message: String) : Parcelable {
    /**
     * Both fields are non-null, so a parcel with null in either slot makes this constructor throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Keep this order matched to the constructor, which reads the title first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild OverlapError objects from a Parcel and to allocate
     * typed arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<OverlapError> {
        override fun createFromParcel(parcel: Parcel): OverlapError {
            return OverlapError(parcel)
        }

        override fun newArray(size: Int): Array<OverlapError?> {
            return arrayOfNulls(size)
        }
    }
}
