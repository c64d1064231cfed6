/*
 * Makes an overview row Parcelable by writing its name and then its totals list, and rebuilds it
 * by reading the two back in that same order.
 */
package com.solvinia.jallalin.network.timesheets.newtimesheets

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.timesheets.newtimesheetsf.TotalsItem

/** One row of the overview table: a period's name and its totals, in the order of the table's headers. */
data class Overview(
    @field:JsonProperty("name")
    val name: String,
    @field:JsonProperty("totals")
    val totals: List<TotalsItem> = arrayListOf()
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them; each !! throws if a null string or
     * list comes back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(TotalsItem.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(totals)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Parcelable needs a static factory field of that name.
     */
    companion object CREATOR : Parcelable.Creator<Overview> {
        override fun createFromParcel(parcel: Parcel): Overview = Overview(parcel)

        override fun newArray(size: Int): Array<Overview?> = arrayOfNulls(size)
    }
}
