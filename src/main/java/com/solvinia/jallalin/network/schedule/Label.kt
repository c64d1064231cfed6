/*
 * Carries a label's color and text from JSON and lets it travel through an Android Parcel as two
 * strings in a fixed order.
 */
package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Label(
    @JsonProperty("color") val color: String,
    @JsonProperty("text") val text: String
): Parcelable {
    /**
     * Reads color first and text second, matching writeToParcel; swapping either side would
     * quietly exchange the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Keep this order in step with the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
