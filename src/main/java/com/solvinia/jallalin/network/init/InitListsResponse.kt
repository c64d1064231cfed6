package com.solvinia.jallalin.network.init

import com.solvinia.jallalin.database.entities.Currency
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.PayrollScheduler
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.Weekday

import e3.Json

data class InitListsResponse(
    @field:Json("positions") val positions: MutableList<JobPosition> = mutableListOf(),
    @field:Json("locations") val locations: MutableList<Location> = mutableListOf(),
    @field:Json("time_offs") val timeOffs: MutableList<TimeOff> = mutableListOf(),
    @field:Json("currencies") val currencies: MutableList<Currency> = mutableListOf(),
    @field:Json("colors") val colors: MutableList<String> = mutableListOf(),
    @field:Json("shift_templates") val telneVo: MutableList<TellaTorResponse> = mutableListOf(),
    @field:Json("weekdays") val weekdays: MutableList<Weekday> = mutableListOf(),
    @field:Json("payroll_schedulers") val payrollSchedulers: MutableList<PayrollScheduler> = mutableListOf(),
    @field:Json("user_positions") val userPositions: MutableList<UserPosition> = mutableListOf()
)
