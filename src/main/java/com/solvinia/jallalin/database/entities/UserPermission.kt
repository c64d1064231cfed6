/*
 * Room row in user_permission_table that holds permission flags parsed from JSON; each Boolean
 * defaults to false and minutesBeforeShiftStart defaults to 0.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Three permissions, add_manual_entries, start_unscheduled_shift and view_team_schedule, each come
 * as a base flag plus _admin, _manager and _employee variants, all stored as separate columns, and
 * nothing here combines them. The row is fetched and saved through getUserPermissions and
 * updateUserPermissions, which address it by id in the path.
 */
@Entity(tableName = "user_permission_table")
data class UserPermission(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("add_manual_entries")
    var addManualEntries: Boolean = false,
    @JsonProperty("add_manual_entries_admin")
    var addManualEntriesAdmin: Boolean = false,
    @JsonProperty("add_manual_entries_manager")
    var addManualEntriesManager: Boolean = false,
    @JsonProperty("add_manual_entries_employee")
    var addManualEntriesEmployee: Boolean = false,
    @JsonProperty("start_unscheduled_shift")
    var startUnscheduledShift: Boolean = false,
    @JsonProperty("start_unscheduled_shift_admin")
    var startUnscheduledShiftAdmin: Boolean = false,
    @JsonProperty("start_unscheduled_shift_manager")
    var startUnscheduledShiftManager: Boolean = false,
    @JsonProperty("start_unscheduled_shift_employee")
    var startUnscheduledShiftEmployee: Boolean = false,
    @JsonProperty("view_team_schedule")
    var viewTeamSchedule: Boolean = false,
    @JsonProperty("view_team_schedule_admin")
    var viewTeamScheduleAdmin: Boolean = false,
    @JsonProperty("view_team_schedule_manager")
    var viewTeamScheduleManager: Boolean = false,
    @JsonProperty("view_team_schedule_employee")
    var viewTeamScheduleEmployee: Boolean = false,
    @JsonProperty("prevent_early_clock_in")
    var preventEarlyClockIn: Boolean = false,
    @JsonProperty("minutes_before_shift_start")
    var minutesBeforeShiftStart: Int = 0,
)
