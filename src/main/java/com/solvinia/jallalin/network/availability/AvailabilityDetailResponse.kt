/*
 * Models one availability entry as Jackson maps it from JSON, with the owning user, date, repeat
 * text, header, time, title, a next-day flag and reject, remove and edit permission flags.
 */
package com.solvinia.jallalin.network.availability

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Note, avatar and initials default to null, so they are the only fields that may be absent from
 * the JSON.
 */
data class AvailabilityDetailResponse(

    @JsonProperty("id")
    val id: Int,

    @JsonProperty("user_id")
    val userId: Int,

    @JsonProperty("date")
    val date: String,

    @JsonProperty("repeats")
    val repeats: String,

    @JsonProperty("note")
    val note: String? = null,

    @JsonProperty("can_reject")
    val canReject: Boolean,

    @JsonProperty("can_remove")
    val canRemove: Boolean,

    @JsonProperty("header")
    val header: String,

    @JsonProperty("can_edit")
    val canEdit: Boolean,

    @JsonProperty("time")
    val time: String,

    @JsonProperty("title")
    val title: String,

    @JsonProperty("is_next_day")
    val isNextDay: Boolean,

    @JsonProperty("avatar")
    val avatar: String? = null,

    @JsonProperty("initials")
    val initials: String? = null

)
