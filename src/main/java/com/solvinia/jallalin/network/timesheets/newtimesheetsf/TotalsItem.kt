package com.solvinia.jallalin.network.timesheets.newtimesheetsf

import android.os.Parcel
import android.os.Parcelable
import e3.u_2

data class TotalsItem(
    @u_2("label")
    val label: String,
    @u_2("unpaid_time_off")
    val unpaidTimeOff: String,
    @u_2("value")
    val value: String
) : Parcelable {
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
