package app.timesheet2

import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem
import com.solvinia.jallalin.network.timesheets.membertimesheets.Entry

/** A member's time sheet by weeks and days: each week's row (name, total) followed by its days. */
class TimeSheetAdapter(
    weeks: List<EntriesItem?>,
    isManualEntryAllowed: Boolean,
    onEntryClicked: (Entry) -> Unit
) : WeekDaysAdapter(
    weeks.flatMap { week -> listOf(week) + (week?.weekDays ?: emptyList()) },
    isManualEntryAllowed,
    onEntryClicked
)
