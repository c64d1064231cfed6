/*
 * Holds one totals entry of three strings that Jackson fills from JSON keys, and makes it
 * Parcelable for Android; writeToParcel and the Parcel constructor must use the same field order.
 */
package com.solvinia.jallalin.network.timesheets.newtimesheetsf

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class TotalsItem(
    @JsonProperty("label")
    val label: String,
    @JsonProperty("unpaid_time_off")
    val unpaidTimeOff: String,
    @JsonProperty("value")
    val value: String
) : Parcelable {
    /**
     * Each readString result is asserted non-null, which holds because writeToParcel only writes
     * the non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(unpaidTimeOff)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalsItem> {
        override fun createFromParcel(parcel: Parcel): TotalsItem {
            return TotalsItem(parcel)
        }

        override fun newArray(size: Int): Array<TotalsItem?> {
            return arrayOfNulls(size)
        }
    }
}
