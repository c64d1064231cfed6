package com.solvinia.jallalin.network.notification

import e3.u_2

data class Notification(

	@field:u_2("id")
	val id: Int,

	@field:u_2("type")
	val type: Int,

	@field:u_2("icon_type")
	val iconType: Int?,

	@field:u_2("user")
	val user: User? = null,

	@field:u_2("date")
	val date: String,

	@field:u_2("data_id")
	val dataId: Int?,

	@field:u_2("data_value")
	val dataValue: String? = null,

	@field:u_2("message")
	val message: String,

	@field:u_2("read")
	val read: Boolean,

	@field:u_2("seen")
	val seen: Boolean

)
