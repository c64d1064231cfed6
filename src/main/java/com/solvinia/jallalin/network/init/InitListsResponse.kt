/*
 * Holds the lists returned by an init request, such as positions, locations, currencies, colors
 * and weekdays. Each property is read from the snake_case JSON key named in its Jackson
 * annotation. The @field: target puts that annotation on the backing field.
 */
package com.solvinia.jallalin.network.init

import com.solvinia.jallalin.database.entities.Currency
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.PayrollScheduler
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.Weekday

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to a new empty mutable list, so building it with no arguments gives
 * empty lists, never null, and callers can add to them. The "shift_templates" key fills telneVo.
 */
data class InitListsResponse(
    @field:JsonProperty("positions") val positions: MutableList<JobPosition> = mutableListOf(),
    @field:JsonProperty("locations") val locations: MutableList<Location> = mutableListOf(),
    @field:JsonProperty("time_offs") val timeOffs: MutableList<TimeOff> = mutableListOf(),
    @field:JsonProperty("currencies") val currencies: MutableList<Currency> = mutableListOf(),
    @field:JsonProperty("colors") val colors: MutableList<String> = mutableListOf(),
    @field:JsonProperty("shift_templates") val telneVo: MutableList<TellaTorResponse> = mutableListOf(),
    @field:JsonProperty("weekdays") val weekdays: MutableList<Weekday> = mutableListOf(),
    @field:JsonProperty("payroll_schedulers") val payrollSchedulers: MutableList<PayrollScheduler> = mutableListOf(),
    @field:JsonProperty("user_positions") val userPositions: MutableList<UserPosition> = mutableListOf()
)
