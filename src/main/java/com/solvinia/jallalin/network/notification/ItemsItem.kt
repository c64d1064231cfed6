/*
 * Pairs an optional header string with an optional notification; both default to null.
 */
package com.solvinia.jallalin.network.notification

import com.fasterxml.jackson.annotation.JsonProperty

data class ItemsItem(

	@field:JsonProperty("header")
	val header: String? = null,

	@field:JsonProperty("notification")
	val notification: Notification? = null
)
