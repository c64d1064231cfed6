package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable

import e3.u_2

data class ShiftDetailsResponse(
    @u_2("id")
    val id: Int,

    @u_2("date")
    val date: String,

    @u_2("note")
    val note: String? = null,

    @u_2("breaks")
    val breaks: List<BreaksItem> = arrayListOf(),

    @u_2("initials")
    val initials: String,

    @u_2("end_time")
    val endTime: String,

    @u_2("avatar")
    val avatar: String? = null,

    @u_2("published")
    val published: Boolean,

    @u_2("label")
    val label: Label? = null,

    @u_2("type")
    val type: String? = null,

    @u_2("total_hours")
    val totalHours: String,

    @u_2("start_time")
    val startTime: String,

    @u_2("name")
    val name: String,

    @u_2("location")
    val location: String? = null,

    @u_2("wage")
    val wage: String? = null,

    @u_2("can_edit")
    val canEdit: Boolean,

    @u_2("can_publish")
    val canPublish: Boolean,

    @u_2("can_take")
    val canTake: Boolean,

    @u_2("can_request")
    val canRequest: Boolean,


    @u_2("can_replace")
    val canReplace: Boolean,

    @u_2("is_next_day")
    val isNextDay: Boolean,

    @u_2("overlap_error")
    val overlapError: OverlapError? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.createTypedArrayList(BreaksItem.CREATOR)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(Label::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(OverlapError::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(date)
        parcel.writeString(note)
        parcel.writeTypedList(breaks)
        parcel.writeString(initials)
        parcel.writeString(endTime)
        parcel.writeString(avatar)
        parcel.writeByte(if (published) 1 else 0)
        parcel.writeParcelable(label, flags)
        parcel.writeString(type)
        parcel.writeString(totalHours)
        parcel.writeString(startTime)
        parcel.writeString(name)
        parcel.writeString(location)
        parcel.writeString(wage)
        parcel.writeByte(if (canEdit) 1 else 0)
        parcel.writeByte(if (canPublish) 1 else 0)
        parcel.writeByte(if (canTake) 1 else 0)
        parcel.writeByte(if (canRequest) 1 else 0)
        parcel.writeByte(if (canReplace) 1 else 0)
        parcel.writeByte(if (isNextDay) 1 else 0)
        parcel.writeParcelable(overlapError, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShiftDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): ShiftDetailsResponse {
            return ShiftDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShiftDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
