package fennelia

/** A shift row was clicked: its shift-member id (null for a "no shifts" row), its date and its place in the list. */
data class ShiftAdapterCallback(val shiftMemberId: Int?, val date: String, val position: Int)
