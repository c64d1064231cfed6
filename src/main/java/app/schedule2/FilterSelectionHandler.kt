/*
 * Takes the chosen list index, starts the matching schedule download and then closes the dialog.
 */
package app.schedule2

import app.schedule2.actions.OverlapDialog

class FilterSelectionHandler(private val schedule: ScheduleFragment, private val dialog: OverlapDialog) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        onFilterSelected(p1)
    }

    private fun onFilterSelected(index: Int) {
        // Index 0 downloads "all" and 1 downloads "my"; any other index starts no download but
        // still dismisses.
        when (index) {
            0 -> schedule.viewModel.downloadSchedule("all")
            1 -> schedule.viewModel.downloadSchedule("my")
        }
        dialog.dismiss()
    }
}
