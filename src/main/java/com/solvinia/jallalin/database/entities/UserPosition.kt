/*
 * Defines a Room row for user_position_table that Jackson fills from snake_case JSON keys and that
 * Android can pass between components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "user_position_table")
data class UserPosition(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("company_id")
    var companyId: Int = 0,
    @JsonProperty("user_id")
    var userId: Int = 0,
    @JsonProperty("position_id")
    var positionId: Int = 0,
    @JsonProperty("position_name")
    var positionName: String? = null,
    @JsonProperty("positions")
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

    /**
     * Writes the four ints, then positionName, in the order the Parcel constructor reads them, so
     * reordering either side would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeInt(userId)
        parcel.writeInt(positionId)
        parcel.writeString(positionName)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when unparceling, and createFromParcel
     * goes through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserPosition> {
        override fun createFromParcel(parcel: Parcel): UserPosition {
            return UserPosition(parcel)
        }

        /**
         * The returned array holds only nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<UserPosition?> {
            return arrayOfNulls(size)
        }
    }
}
