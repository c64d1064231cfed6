package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable
import e3.u_2

data class OverlapError(
    @u_2("title") val title: String,
    @u_2("message") val message: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OverlapError> {
        override fun createFromParcel(parcel: Parcel): OverlapError {
            return OverlapError(parcel)
        }

        override fun newArray(size: Int): Array<OverlapError?> {
            return arrayOfNulls(size)
        }
    }
}
