package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class DashboardResponse(
    @SerializedName("description") var description:String = "",
    @SerializedName("title") var title:String = "",
    @SerializedName("notifications") var notifications:Int = 0,
    @SerializedName("open_shifts_count") var openShiftsCount:Int = 0,
    @SerializedName("unpublished_shifts_count") var unpublishedShiftsCount:Int = 0,
    @SerializedName("today_shifts") var todayShifts:List<TodayShiftsItem> = ArrayList(),
    @SerializedName("open_shifts") var openShifts:List<OpenShiftsItem> = ArrayList(),
    @SerializedName("team_activity") var teamActivity: TeamActivity? = null,
    @SerializedName("active_timesheet") var activeTimeSheet: TimeSheet? = null,
    var scrollIndex: Int = 0,
    var isFreshData: Boolean = false,
    var userPermission: UserPermission? =null
) {
    @PrimaryKey(autoGenerate = true)
    var id:Int =0
}
