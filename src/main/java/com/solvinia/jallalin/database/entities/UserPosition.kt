package com.solvinia.jallalin.database.entities

import android.os.Parcel
import android.os.Parcelable
import e3.u_2

data class UserPosition(
    @u_2("id")
    var id: Int = 0,
    @u_2("company_id")
    var companyId: Int = 0,
    @u_2("user_id")
    var userId: Int = 0,
    @u_2("position_id")
    var positionId: Int = 0,
    @u_2("position_name")
    var positionName: String? = null,
    @u_2("positions")
    var positions: List<Int> = ArrayList(),
) : Parcelable {
    // Reading the positions list back from a parcel is not implemented, so this always throws.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        TODO("positions")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeInt(userId)
        parcel.writeInt(positionId)
        parcel.writeString(positionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPosition> {
        override fun createFromParcel(parcel: Parcel): UserPosition {
            return UserPosition(parcel)
        }

        override fun newArray(size: Int): Array<UserPosition?> {
            return arrayOfNulls(size)
        }
    }
}
