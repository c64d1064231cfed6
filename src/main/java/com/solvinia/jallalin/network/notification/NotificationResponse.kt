/*
 * Wraps a paginator with a list of notification items; items defaults to an empty ArrayList when
 * not supplied.
 */
package com.solvinia.jallalin.network.notification

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

data class NotificationResponse(

	@field:JsonProperty("paginator")
	val paginator: Paginator,

	@field:JsonProperty("items")
	val items: List<ItemsItem> = ArrayList()
)
