/*
 * Holds one shift's details as Jackson reads them from JSON and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. Booleans
 * travel as single bytes. Breaks, label and overlap error travel as a typed list and nested
 * parcelables. CREATOR is what Android calls to rebuild instances.
 */
package com.solvinia.jallalin.network.schedule

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each JsonProperty maps a snake_case JSON key onto its camelCase property; fields without
 * defaults must be present when Jackson builds the object.
 */
data class ShiftDetailsResponse(
    @JsonProperty("id")
    val id: Int,

    @JsonProperty("date")
    val date: String,

    @JsonProperty("note")
    val note: String? = null,

    @JsonProperty("breaks")
    val breaks: List<BreaksItem> = arrayListOf(),

    @JsonProperty("initials")
    val initials: String,

    @JsonProperty("end_time")
    val endTime: String,

    @JsonProperty("avatar")
    val avatar: String? = null,

    @JsonProperty("published")
    val published: Boolean,

    @JsonProperty("label")
    val label: Label? = null,

    @JsonProperty("type")
    val type: String? = null,

    @JsonProperty("total_hours")
    val totalHours: String,

    @JsonProperty("start_time")
    val startTime: String,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("location")
    val location: String? = null,

    @JsonProperty("wage")
    val wage: String? = null,

    @JsonProperty("can_edit")
    val canEdit: Boolean,

    @JsonProperty("can_publish")
    val canPublish: Boolean,

    @JsonProperty("can_take")
    val canTake: Boolean,

    @JsonProperty("can_request")
    val canRequest: Boolean,


    @JsonProperty("can_replace")
    val canReplace: Boolean,

    @JsonProperty("is_next_day")
    val isNextDay: Boolean,

    @JsonProperty("overlap_error")
    val overlapError: OverlapError? = null
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. The !! calls throw
     * NullPointerException if date, breaks, initials, endTime, totalHours, startTime or name come
     * back null. Any nonzero byte reads as true.
     */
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

    /**
     * Order must match the Parcel constructor field for field; for example, swapping startTime and
     * endTime here would silently swap them on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(date)
        parcel.writeString(note)
        parcel.writeTypedList(breaks)
        parcel.writeString(initials)
        parcel.writeString(endTime)
        parcel.writeString(avatar)
        // A Boolean is stored as one byte: true becomes 1 and false becomes 0.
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

    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the field name CREATOR, so the companion's name must stay as
     * it is.
     */
    companion object CREATOR : Parcelable.Creator<ShiftDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): ShiftDetailsResponse {
            return ShiftDetailsResponse(parcel)
        }

        /**
         * The caller fills the returned array; it starts with every slot null.
         */
        override fun newArray(size: Int): Array<ShiftDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
