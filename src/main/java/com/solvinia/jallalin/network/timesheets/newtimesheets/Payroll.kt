/*
 * Holds a pay summary of three display strings and an integer bar percentage. It is Parcelable:
 * the four values are written in a fixed order, and the Parcel constructor reads them back in that
 * order.
 */
package com.solvinia.jallalin.network.timesheets.newtimesheets

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Payroll(
    @field:JsonProperty("est_total_pay")
    val estTotalPay: String,
    @field:JsonProperty("paid_hours")
    val paidHours: String,
    @field:JsonProperty("unpaid_hours")
    val unpaidHours: String,
    @field:JsonProperty("bar_percentage")
    val barPercentage: Int
) : Parcelable {
    /**
     * The order must match writeToParcel exactly, as string, string, string, int; swapping two
     * reads would put one field's value into another.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(estTotalPay)
        parcel.writeString(paidHours)
        parcel.writeString(unpaidHours)
        parcel.writeInt(barPercentage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Payroll> {
        override fun createFromParcel(parcel: Parcel): Payroll = Payroll(parcel)

        override fun newArray(size: Int): Array<Payroll?> = arrayOfNulls(size)
    }
}
