package com.solvinia.jallalin.network.notification

import e3.u_2

data class ItemsItem(

	@field:u_2("header")
	val header: String? = null,

	@field:u_2("notification")
	val notification: Notification? = null
)
