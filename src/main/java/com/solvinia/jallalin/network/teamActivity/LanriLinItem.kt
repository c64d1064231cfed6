/*
 * Pairs a time label with an optional AvailableToWorkItem. It is parcelled in the order the label
 * comes first, then the member, and the constructor reads them back in that same order.
 */
package com.solvinia.jallalin.network.teamActivity

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class LanriLinItem(
    @JsonProperty("time_label")
    val timeLabel:String? =null,
    @JsonProperty("member")
    val member:AvailableToWorkItem? =null
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(AvailableToWorkItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeLabel)
        // writeParcelable records the member's class before its fields. Reading with
        // AvailableToWorkItem's class loader lets the constructor find that class. A null member
        // is read back as null.
        parcel.writeParcelable(member, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanriLinItem> {
        override fun createFromParcel(parcel: Parcel): LanriLinItem {
            return LanriLinItem(parcel)
        }

        override fun newArray(size: Int): Array<LanriLinItem?> {
            return arrayOfNulls(size)
        }
    }
}
