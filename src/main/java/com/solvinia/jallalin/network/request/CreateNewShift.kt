/*
 * Holds a Jackson-mapped request body for creating shifts under snake_case JSON keys, and derives
 * a copy without a single date whose times are in 24-hour form.
 */
package com.solvinia.jallalin.network.request

import app.ui.extensions.to24HourTime
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.timeEntry.Break
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter has a default, so an empty instance can be built and its var properties filled
 * in later.
 */
data class CreateNewShift(

    @JsonProperty("id") val id: Int? = null,
    @JsonProperty("date") var date: String? = null,
    @JsonProperty("dates") var dates: MutableList<String> = mutableListOf(),
    @JsonProperty("start_time") var startTime: String? = null,
    @JsonProperty("end_time") var endTime: String? = null,
    @JsonProperty("breaks") var breaks: MutableList<Break> = mutableListOf(),
    @JsonProperty("location_id") var locationId: Int? = null,
    @JsonProperty("member") var member: ShiftMember? = null,
    @JsonProperty("members") var members: MutableList<ShiftMember> = mutableListOf(),
    @JsonProperty("deleted_shifts") val deletedShifts: MutableList<Int> = mutableListOf(),
    @JsonProperty("has_timesheets") val hasTimesheets: Boolean = false
) {
    // Copies the given shift without a single date, clearing member positions and converting am/pm times
    fun getNewShift(shift: CreateNewShift): CreateNewShift {
        // Only deletedShifts is taken from the receiver; the list values are passed by reference,
        // not copied.
        val singleShift = CreateNewShift(
            shift.id,
            null,
            shift.dates,
            shift.startTime,
            shift.endTime,
            shift.breaks,
            shift.locationId,
            shift.member,
            shift.members,
            this.deletedShifts,
            shift.hasTimesheets
        )
        // Because members is the same list as shift.members, this also clears positions on the
        // caller's ShiftMember objects.
        singleShift.members.forEach {
            it.positions = arrayListOf()
        }
        singleShift.startTime?.let {
            // Only lowercase am or pm triggers conversion, so a value like 14:00 is kept
            // unchanged.
            if (it.contains("am") || it.contains("pm"))
                singleShift.startTime = it.to24HourTime()
        }
        singleShift.endTime?.let {
            if (it.contains("am") || it.contains("pm"))
                singleShift.endTime = it.to24HourTime()
        }
        return singleShift
    }
}
