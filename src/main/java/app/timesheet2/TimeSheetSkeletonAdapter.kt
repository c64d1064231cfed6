package app.timesheet2

import adapters.TeamPlaceholderAdapter

/** Placeholder rows of a member's time sheet while it loads. */
class TimeSheetSkeletonAdapter : TeamPlaceholderAdapter()
