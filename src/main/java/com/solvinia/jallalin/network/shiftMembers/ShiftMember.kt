/*
 * A shift member that Jackson fills from JSON and that can be passed between Android components as
 * a Parcelable. writeToParcel and the parcel constructor must handle the twelve fields in the same
 * order with matching read and write calls. Any change to one of them must be mirrored in the
 * other. hasPositionError carries no JsonProperty annotation, and getNewMember builds a
 * field-by-field copy.
 */
package com.solvinia.jallalin.network.shiftMembers

import android.os.Parcel
import android.os.Parcelable

import com.solvinia.jallalin.database.entities.JobPosition

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftMember(
    @field:JsonProperty("id") val id: Int? = null,
    @field:JsonProperty("company_id") val companyId: Int? = null,
    @field:JsonProperty("invite") val invite: Boolean = false,
    @field:JsonProperty("initials") val initials: String? = null,
    @field:JsonProperty("name") val name: String,
    @field:JsonProperty("description") var description: String? = null,
    @field:JsonProperty("positions") var positions: List<JobPosition> = ArrayList(),
    @field:JsonProperty("avatar") val avatar: String? = null,
    @field:JsonProperty("position_id") var positionId: Int? = null,
    @field:JsonProperty("positions_count") var positionCount: Int = 1,
    @field:JsonProperty("note") var note: String? = null,
    var hasPositionError: Boolean = false
) : Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them. Nullable ints use readValue
     * with an as? cast, so a stored null stays null. The two flags come from bytes, where any
     * non-zero value is true. name and positions are forced non-null with !!, so a parcel missing
     * them throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.createTypedArrayList(JobPosition.CREATOR)!!,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Ignores the receiver and builds a new instance from the argument's fields; the positions
     * list reference is shared rather than duplicated.
     */
    fun getNewMember(shiftMember: ShiftMember): ShiftMember {
        return ShiftMember(
            id = shiftMember.id,
            companyId = shiftMember.companyId,
            invite = shiftMember.invite,
            initials = shiftMember.initials,
            name = shiftMember.name,
            description = shiftMember.description,
            positions = shiftMember.positions,
            avatar = shiftMember.avatar,
            positionId = shiftMember.positionId,
            positionCount = shiftMember.positionCount,
            note = shiftMember.note,
            hasPositionError = shiftMember.hasPositionError
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(companyId)
        parcel.writeByte(if (invite) 1 else 0)
        parcel.writeString(initials)
        parcel.writeString(name)
        parcel.writeString(description)
        // Paired with createTypedArrayList(JobPosition.CREATOR) when reading.
        parcel.writeTypedList(positions)
        parcel.writeString(avatar)
        // positionId goes through writeValue to keep null, while the non-null positionCount below
        // uses writeInt.
        parcel.writeValue(positionId)
        parcel.writeInt(positionCount)
        parcel.writeString(note)
        parcel.writeByte(if (hasPositionError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator by that static field name;
     * newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ShiftMember> {
        override fun createFromParcel(parcel: Parcel): ShiftMember {
            return ShiftMember(parcel)
        }

        override fun newArray(size: Int): Array<ShiftMember?> {
            return arrayOfNulls(size)
        }
    }
}
