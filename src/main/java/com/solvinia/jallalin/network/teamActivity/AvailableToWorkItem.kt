/*
 * Holds one team member entry that Jackson fills from JSON keys and that Android can pass around
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds each instance through that constructor.
 */
package com.solvinia.jallalin.network.teamActivity

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AvailableToWorkItem(
    @JsonProperty("user_id")
    val userId:Int? =null,
    @JsonProperty("initials")
    val initials:String? =null,
    @JsonProperty("name")
    val name:String? =null,
    @JsonProperty("avatar")
    val avatar:String? =null,
    @JsonProperty("label")
    val label:String? =null,
    @JsonProperty("shift_id")
    val shiftId:Int? =null,
    @JsonProperty("invite")
    val invite:Boolean = false,
):Parcelable {
    /**
     * Nullable Ints go through readValue, so a null id comes back as null. The invite flag comes
     * back from one byte, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()
    )

    /**
     * The write order here must match the reading constructor. A new field has to go at the same
     * position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(initials)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(label)
        parcel.writeValue(shiftId)
        parcel.writeByte(if (invite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableToWorkItem> {
        override fun createFromParcel(parcel: Parcel): AvailableToWorkItem {
            return AvailableToWorkItem(parcel)
        }

        override fun newArray(size: Int): Array<AvailableToWorkItem?> {
            return arrayOfNulls(size)
        }
    }
}
