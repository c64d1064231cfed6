/*
 * Room entity for user_table whose changeEmailRequest is flattened into the same row as columns
 * prefixed with change_email_. The same class is parsed from JSON and parceled, and the Parcel
 * constructor reads the nine fields in the order writeToParcel writes them.
 */
package com.solvinia.jallalin.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.changeEmail.ChangeEmailRequest

@Entity(tableName = "user_table")
data class User(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("uid")
    var uid: String? = null,
    @JsonProperty("name")
    var name: String? = null,
    @JsonProperty("email")
    var email: String? = null,
    @JsonProperty("avatar")
    var avatar: String? = null,
    @JsonProperty("role_id")
    var roleId: Int = 0,
    @JsonProperty("company_id")
    var companyId: Int? = null,
    @JsonProperty("active")
    var active: Boolean = true,
    @Embedded(prefix = "change_email_")
    @JsonProperty("change_email_request")
    var changeEmailRequest: ChangeEmailRequest? = null
) : Parcelable {

    /**
     * as? Int yields null for a null or non-Int value instead of throwing; active is rebuilt from
     * the 1/0 int written below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt() == 1,
        parcel.readParcelable(ChangeEmailRequest::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(avatar)
        parcel.writeInt(roleId)
        parcel.writeValue(companyId)
        // The Boolean is stored as an int, 1 for true, which the constructor turns back into a
        // Boolean with == 1.
        parcel.writeInt(if (active) 1 else 0)
        // A null changeEmailRequest is written as null, and readParcelable reads it back as null.
        parcel.writeParcelable(changeEmailRequest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User = User(parcel)

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
