/*
 * Holds the single-object part of an init request. It carries the user and company with their
 * settings, time option, alert and permissions, plus subscription state, sharing options and a
 * label version. Each is read from the JSON key named in its Jackson annotation.
 */
package com.solvinia.jallalin.network.init

import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.database.entities.UserSetting

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Most properties default to new entity objects, false, empty strings or null. shareInviteEnabled
 * and labelVersion have no default, so every construction must supply them. The three subscription
 * strings and labelVersion are var and can be changed after construction. deviceToken and
 * shareInviteUrl are the only nullable properties.
 */
data class InitResponse(
        @field:JsonProperty("user") val user: User = User(),
        @field:JsonProperty("user_setting") val userSetting: UserSetting = UserSetting(),
        @field:JsonProperty("company") val company: Company = Company(),
        @field:JsonProperty("company_setting") val companySetting: CompanySetting = CompanySetting(),
        @field:JsonProperty("time_option") val timeOption: TimeOption = TimeOption(),
        @field:JsonProperty("user_alert") val userAlert: UserAlert = UserAlert(),
        @field:JsonProperty("permissions") val userPermission: UserPermission = UserPermission(),
        @field:JsonProperty("subscribed") val subscribed: Boolean = false,
        @field:JsonProperty("subscription_expired_title") var subscriptionExpiredTitle: String = "",
        @field:JsonProperty("subscription_expired_description") var subscriptionExpiredDescription: String = "",
        @field:JsonProperty("subscription_plans_url") var subscriptionPlansUrl: String = "",
        @field:JsonProperty("device_token") val deviceToken: String? = null,
        @field:JsonProperty("share_invite_enabled") val shareInviteEnabled: Boolean,
        @field:JsonProperty("share_invite_url") val shareInviteUrl: String? = null,
        @field:JsonProperty("label_version") var labelVersion: String
)
