/*
 * Jackson model of one available shift, mapping snake_case JSON keys like start_time onto
 * camelCase properties.
 */
package com.solvinia.jallalin.network.shiftTraders

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * endTime, hoursAndWage, position and avatar are nullable and default to null; every other field
 * has no default and must be given.
 */
data class AvailablePrisaVoItem(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("date")
    val date: String,
    @JsonProperty("start_time")
    val startTime: String,
    @JsonProperty("end_time")
    val endTime: String? = null,
    @JsonProperty("initials")
    val initials: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("location")
    val location: String,
    @JsonProperty("hours_and_wage")
    val hoursAndWage: String? = null,
    @JsonProperty("position")
    val position: String? = null,
    @JsonProperty("avatar")
    val avatar: String? = null
)
