/*
 * Carries three strings that Jackson reads from JSON and that the Parcelable methods write to and
 * rebuild from a Parcel.
 */
package com.solvinia.jallalin.network.notification

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class NotificationDataValue(
    @field:JsonProperty("from")
    val from: String,

    @field:JsonProperty("to")
    val to: String,

    @field:JsonProperty("type")
    val type: String
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them; !! throws if one comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR name lets Android's Parcel code find this factory.
     */
    companion object CREATOR : Parcelable.Creator<NotificationDataValue> {
        override fun createFromParcel(parcel: Parcel): NotificationDataValue {
            return NotificationDataValue(parcel)
        }

        override fun newArray(size: Int): Array<NotificationDataValue?> {
            return arrayOfNulls(size)
        }
    }
}
