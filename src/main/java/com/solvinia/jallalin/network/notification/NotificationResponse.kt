package com.solvinia.jallalin.network.notification

import e3.u_2

import java.util.ArrayList

data class NotificationResponse(

	@field:u_2("paginator")
	val paginator: Paginator,

	@field:u_2("items")
	val items: List<ItemsItem> = ArrayList()
)
