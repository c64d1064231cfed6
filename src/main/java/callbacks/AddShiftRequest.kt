package callbacks

/** "Add shift" was clicked on a day of the all-shifts list. */
data class AddShiftRequest(val date: String)
