/*
 * Holds one dashboard payload, parsed by Jackson from the annotated JSON keys and stored through
 * Room.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class DashboardResponse(
    @JsonProperty("description") var description:String = "",
    @JsonProperty("title") var title:String = "",
    @JsonProperty("notifications") var notifications:Int = 0,
    @JsonProperty("open_shifts_count") var openShiftsCount:Int = 0,
    @JsonProperty("unpublished_shifts_count") var unpublishedShiftsCount:Int = 0,
    @JsonProperty("today_shifts") var todayShifts:List<TodayShiftsItem> = ArrayList(),
    @JsonProperty("open_shifts") var openShifts:List<OpenShiftsItem> = ArrayList(),
    @JsonProperty("team_activity") var teamActivity: TeamActivity? = null,
    @JsonProperty("active_timesheet") var activeTimeSheet: TimeSheet? = null,
    var scrollIndex: Int = 0,
    var isFreshData: Boolean = false,
    var userPermission: UserPermission? =null
) {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert;
     * data-class equality also ignores this field.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Int =0
}
