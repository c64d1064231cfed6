package shiftlist

import com.solvinia.jallalin.network.schedule.OpenShiftsItem

/** A row of a day's shift list: type 0 a shift, type 1 the "no shifts" row. */
data class ShiftListItem(val type: Int, val date: String, val item: OpenShiftsItem)
