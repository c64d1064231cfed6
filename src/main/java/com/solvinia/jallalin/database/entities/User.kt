package com.solvinia.jallalin.database.entities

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
)
