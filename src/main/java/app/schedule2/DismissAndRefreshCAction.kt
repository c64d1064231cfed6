/*
 * Zero-argument callback: invoking it dismisses the overlap dialog, then calls markAllShiftsAsOpen
 * on the schedule fragment's view model.
 */
package app.schedule2

import app.schedule2.actions.OverlapDialog

class DismissAndRefreshCAction(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
        dismissAndRefreshC()
    }

    private fun dismissAndRefreshC() {
        dialog.dismiss()
        schedule.viewModel.markAllShiftsAsOpen()
    }
}
