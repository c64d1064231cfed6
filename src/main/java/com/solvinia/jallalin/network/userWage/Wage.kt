/*
 * Models a user's wage record read from JSON, with a default for every field, and parcels it for
 * passing between Android components. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so changing one side alone shifts every later field.
 */
package com.solvinia.jallalin.network.userWage

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Wage(
    @JsonProperty("id")
    val id: Int = 0,
    @JsonProperty("company_id")
    var companyId: Int = 0,
    @JsonProperty("user_id")
    var userId: Int = 0,
    @JsonProperty("position_name")
    var positionName: String? = null,
    @JsonProperty("wage_rate")
    var wageRate: Float = 0f,
    @JsonProperty("effective_from")
    var effectiveFrom: String = "",
    @JsonProperty("position_id")
    var positionId: Int? = null,
    @JsonProperty("effective_from_label")
    var effectiveFromLabel: String = "",
    @JsonProperty("wage_rate_label")
    var wageRateLabel: String = ""
) : Parcelable {
    /**
     * positionName may read back as null, but the other three strings are asserted non-null, which
     * holds for parcels written by writeToParcel since those properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(companyId)
        parcel.writeInt(userId)
        parcel.writeString(positionName)
        parcel.writeFloat(wageRate)
        parcel.writeString(effectiveFrom)
        // writeValue records a type tag, so a null positionId survives the round trip and reads
        // back as null through the safe cast.
        parcel.writeValue(positionId)
        parcel.writeString(effectiveFromLabel)
        parcel.writeString(wageRateLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Wage> {
        override fun createFromParcel(parcel: Parcel): Wage {
            return Wage(parcel)
        }

        override fun newArray(size: Int): Array<Wage?> {
            return arrayOfNulls(size)
        }
    }
}
