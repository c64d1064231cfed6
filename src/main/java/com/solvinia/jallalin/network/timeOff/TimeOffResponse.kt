/*
 * One page of ObmeLioResponse items returned by getTimeOffRequests, with its Paginator; only items
 * has a default, an empty list.
 */
package com.solvinia.jallalin.network.timeOff

import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.notification.Paginator
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioResponse

data class TimeOffResponse(
    @JsonProperty("paginator")
    val paginator: Paginator,
    @JsonProperty("items")
    val items: List<ObmeLioResponse> = emptyList()
)
