package app.dialogs

object FilterPicker {
    /** A row of the filter pager was ticked (isRemove false) or unticked (isRemove true). */
    interface FilterSelectionListener {
        fun onPositionSelected(id: Int, isRemove: Boolean)
        fun onLocationSelected(id: Int, isRemove: Boolean)
        fun onMemberSelected(id: Int, isRemove: Boolean)
    }
}
