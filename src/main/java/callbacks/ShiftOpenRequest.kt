package callbacks

/** A shift (or, with no shift id, an empty day) was clicked in the all-shifts list. */
data class ShiftOpenRequest(val shiftId: Int?, val dayIndex: Int)
