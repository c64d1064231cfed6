/*
 * Pairs an optional header string with an optional Availability, read from JSON by Jackson and
 * passed between Android components as a Parcelable.
 */
package com.solvinia.jallalin.network.availability

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class AvailabilityResponse(

    @JsonProperty("header")
    val header: String? = null,

    @JsonProperty("availability")
    val availability: Availability? = null

) : Parcelable {
    /**
     * Reads the header and then the availability, matching writeToParcel's order, and either value
     * may come back null; the Availability class loader lets readParcelable find its CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Availability::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeParcelable(availability, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailabilityResponse> {
        override fun createFromParcel(parcel: Parcel): AvailabilityResponse {
            return AvailabilityResponse(parcel)
        }

        override fun newArray(size: Int): Array<AvailabilityResponse?> {
            return arrayOfNulls(size)
        }
    }
}
