package fennelia

/** What a shift's details sheet or list asks its screen to do with a shift; a screen overrides the actions it offers. */
interface ShiftAdapterListener {
    fun onShiftAdded(position: Int) {}
    fun onShiftRemoved(position: Int) {}
    fun onShiftUpdated(position: Int) {}
    fun onShiftMoved(position: Int) {}
    fun onShiftCleared(position: Int) {}
    fun onShiftDismissed(position: Int) {}
    fun onShiftRefreshed(position: Int) {}
}
