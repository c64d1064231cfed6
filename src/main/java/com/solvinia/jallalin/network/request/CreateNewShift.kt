package com.solvinia.jallalin.network.request

import extensions.toLowerCaseTime
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.timeEntry.Break
import e3.u_2

data class CreateNewShift(

    @u_2("id") val id: Int? = null,
    @u_2("date") var date: String? = null,
    @u_2("dates") var dates: List<String> = mutableListOf(),
    @u_2("start_time") var startTime: String? = null,
    @u_2("end_time") var endTime: String? = null,
    @u_2("breaks") var breaks: List<Break> = mutableListOf(),
    @u_2("location_id") var locationId: Int? = null,
    @u_2("member") var member: ShiftMember? = null,
    @u_2("members") var members: MutableList<ShiftMember> = mutableListOf(),
    @u_2("deleted_shifts") val deletedShifts: List<Int> = mutableListOf(),
    @u_2("has_timesheets") val hasTimesheets: Boolean = false
) {
    // Copies the given shift without a single date, clearing member positions and converting am/pm times
    fun getNewShift(shift: CreateNewShift): CreateNewShift {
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
        singleShift.members.forEach {
            it.setPositions(arrayListOf())
        }
        singleShift.startTime?.let {
            if (it.contains("am") || it.contains("pm"))
                singleShift.startTime = it.toLowerCaseTime()
        }
        singleShift.endTime?.let {
            if (it.contains("am") || it.contains("pm"))
                singleShift.endTime = it.toLowerCaseTime()
        }
        return singleShift
    }
}
