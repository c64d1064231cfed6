/*
 * Room row for the shift_templates table and a Jackson-mapped JSON object that can also be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the six constructor fields in one fixed order.
 */
package com.solvinia.jallalin.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.timeEntry.Break

@Entity(tableName = "shift_templates")
data class TellaTorResponse(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("name")
    var name: String? = null,
    @JsonProperty("alias")
    var alias: String? = null,
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("location_id")
    var locationId: Int? = null,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: an int, four strings, then a boxed value so that a
     * null locationId survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?
    )

    /**
     * Room skips breaks and the parcel form never writes it, so an instance rebuilt from a Parcel
     * starts with an empty list.
     */
    @Ignore
    @JsonProperty("breaks")
    var breaks: List<Break> = mutableListOf()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(alias)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeValue(locationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TellaTorResponse> {
        override fun createFromParcel(parcel: Parcel): TellaTorResponse {
            return TellaTorResponse(parcel)
        }

        override fun newArray(size: Int): Array<TellaTorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
