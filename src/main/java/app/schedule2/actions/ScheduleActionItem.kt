/*
 * One row of an action sheet: the icon resource, the shown label and the ScheduleActionType that a
 * tap reports.
 */
package app.schedule2.actions

import androidx.annotation.DrawableRes

data class ScheduleActionItem(@DrawableRes val icon: Int, val label: String, val type: ScheduleActionType)
