package app.schedule2.actions

/** The rows of the Schedule screen's action and add sheets. */
enum class ScheduleActionType {
    Download, Filter, ClearSchedule, ClearUnpublished, MarkAllOpen, AddNewShift, LoadTemplate
}
