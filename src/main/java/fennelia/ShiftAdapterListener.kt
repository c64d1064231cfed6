package fennelia

/** The actions of the shift details sheet, each given the shift's id. */
interface ShiftAdapterListener {
    fun onShiftUpdated(position: Int) {}    // trade
    fun onShiftRefreshed(position: Int) {}  // cover
    fun onShiftAdded(position: Int) {}      // drop
    fun onShiftDismissed(position: Int) {}  // edit
    fun onShiftRemoved(position: Int) {}    // take
    fun onShiftMoved(position: Int) {}      // replace member
    fun onShiftCleared(position: Int) {}    // publish
}
