/*
 * Room row in time_off_table, read from JSON through Jackson and passed between components as a
 * Parcelable whose read constructor mirrors writeToParcel field for field.
 */
package com.solvinia.jallalin.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "time_off_table")
data class TimeOff(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("company_id")
    var companyId: Int? = null,
    @JsonProperty("name")
    var name: String = "",
    @JsonProperty("description")
    var description: String? = null,
    @JsonProperty("type")
    var type: Int = 1,
    @JsonProperty("type_label")
    var typeLabel: String? = null,
) : Parcelable {
    /**
     * name is always written as a non-null String, so readString()!! succeeds for parcels this
     * class wrote; companyId goes through readValue so that null is kept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * The order here must match the Parcel constructor: id, companyId, name, description, type,
     * typeLabel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeValue(companyId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(type)
        parcel.writeString(typeLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so that the Android Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<TimeOff> {
        override fun createFromParcel(parcel: Parcel): TimeOff {
            return TimeOff(parcel)
        }

        override fun newArray(size: Int): Array<TimeOff?> {
            return arrayOfNulls(size)
        }
    }
}
