/*
 * Holds a job position as a Room table row that Jackson fills from keys such as company_id, and
 * that Android can pass between components as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.solvinia.jallalin.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class JobPosition(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("company_id") val companyId : Int,
    @JsonProperty("name") val name: String,
    @JsonProperty("color") val color: String?
): Parcelable{
    /**
     * Reads the fields in the exact order writeToParcel wrote them; a null name throws here
     * because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeString(name)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobPosition> {
        override fun createFromParcel(parcel: Parcel): JobPosition {
            return JobPosition(parcel)
        }

        override fun newArray(size: Int): Array<JobPosition?> {
            return arrayOfNulls(size)
        }
    }
}
