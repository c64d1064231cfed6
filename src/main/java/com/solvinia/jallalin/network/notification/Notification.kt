/*
 * Holds one notification read from JSON, with snake_case keys such as icon_type and data_id mapped
 * to camelCase fields.
 */
package com.solvinia.jallalin.network.notification

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Id, type, date, message, read and seen are non-null and have no defaults, unlike user and
 * dataValue.
 */
data class Notification(

	@field:JsonProperty("id")
	val id: Int,

	@field:JsonProperty("type")
	val type: Int,

	@field:JsonProperty("icon_type")
	val iconType: Int?,

	@field:JsonProperty("user")
	val user: User? = null,

	@field:JsonProperty("date")
	val date: String,

	@field:JsonProperty("data_id")
	val dataId: Int?,

	@field:JsonProperty("data_value")
	val dataValue: String? = null,

	@field:JsonProperty("message")
	val message: String,

	@field:JsonProperty("read")
	val read: Boolean,

	@field:JsonProperty("seen")
	val seen: Boolean

)
