/*
 * Carries an availability entry's id, title and description, filled by Jackson from the annotated
 * JSON keys and passed between Android components as a Parcelable.
 */
package com.solvinia.jallalin.network.availability

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Availability(

    @JsonProperty("id")
    val id: Int,

    @JsonProperty("title")
    val title: String,

    @JsonProperty("description")
    val description: String

) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and a null string read back throws
     * through the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR rebuilds instances through the parcel constructor, while newArray only allocates a
     * null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<Availability> {
        override fun createFromParcel(parcel: Parcel): Availability {
            return Availability(parcel)
        }

        override fun newArray(size: Int): Array<Availability?> {
            return arrayOfNulls(size)
        }
    }


}
