package com.solvinia.jallalin.network.init

import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.database.entities.UserSetting

import e3.Json

data class InitResponse(
        @field:Json("user") val user: User = User(),
        @field:Json("user_setting") val userSetting: UserSetting = UserSetting(),
        @field:Json("company") val company: Company = Company(),
        @field:Json("company_setting") val companySetting: CompanySetting = CompanySetting(),
        @field:Json("time_option") val timeOption: TimeOption = TimeOption(),
        @field:Json("user_alert") val userAlert: UserAlert = UserAlert(),
        @field:Json("permissions") val userPermission: UserPermission = UserPermission(),
        @field:Json("subscribed") val subscribed: Boolean = false,
        @field:Json("subscription_expired_title") var subscriptionExpiredTitle: String = "",
        @field:Json("subscription_expired_description") var subscriptionExpiredDescription: String = "",
        @field:Json("subscription_plans_url") var subscriptionPlansUrl: String = "",
        @field:Json("device_token") val deviceToken: String? = null,
        @field:Json("share_invite_enabled") val shareInviteEnabled: Boolean,
        @field:Json("share_invite_url") val shareInviteUrl: String? = null,
        @field:Json("label_version") var labelVersion: String
)
