/*
 * Holds a change-email request that Jackson maps to snake_case JSON keys and that can also travel
 * inside an Android Parcel. The Parcel constructor and writeToParcel must handle the same four
 * values in the same order, or fields are swapped on read.
 */
package com.solvinia.jallalin.network.changeEmail

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ChangeEmailRequest(
    @JsonProperty("company_id")
    val companyId: Int? = null,
    @JsonProperty("user_id")
    val userId: Int? = null,
    @JsonProperty("id")
    val id: Int? = null,
    @JsonProperty("email")
    val email: String? = null
): Parcelable {

    /**
     * Reads the values in exactly the order writeToParcel writes them; a null Int written by
     * writeValue comes back as null, which the safe cast keeps.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(companyId)
        parcel.writeValue(userId)
        parcel.writeValue(id)
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChangeEmailRequest> {
        override fun createFromParcel(parcel: Parcel): ChangeEmailRequest = ChangeEmailRequest(parcel)

        override fun newArray(size: Int): Array<ChangeEmailRequest?> = arrayOfNulls(size)
    }
}
