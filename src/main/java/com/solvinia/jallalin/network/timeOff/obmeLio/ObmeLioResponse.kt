/*
 * Maps one JSON time-off item onto a data class. It carries display strings such as avatar, title,
 * date and time, an optional nested HeaderStatus, and four can_* flags that tell which actions the
 * item allows. Only id has no default, so every instance must be built with it.
 */
package com.solvinia.jallalin.network.timeOff.obmeLio

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Built without them, the four can_* flags are false, so each action stays off unless it is set.
 */
data class ObmeLioResponse(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("avatar")
    val avatar: String? = null,
    @JsonProperty("initials")
    val initials: String? = null,
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("header")
    val header: String? = null,
    @JsonProperty("header_status")
    val headerStatus: HeaderStatus? = null,
    @JsonProperty("description")
    val description: String? = null,
    @JsonProperty("date")
    val date: String? = null,
    @JsonProperty("time")
    val time: String? = null,
    @JsonProperty("total_hours")
    val totalHours: String? = null,
    @JsonProperty("time_off_name")
    val timeOffName: String? = null,
    @JsonProperty("time_off_type")
    val timeOffType: String? = null,
    @JsonProperty("note")
    val note: String? = null,
    @JsonProperty("can_accept")
    val canAccept: Boolean = false,
    @JsonProperty("can_reject")
    val canReject: Boolean = false,
    @JsonProperty("can_cancel")
    val canCancel: Boolean = false,
    @JsonProperty("can_edit")
    val canEdit: Boolean = false
)
