/*
 * Zero-argument callback: invoking it dismisses the overlap dialog, then calls clearSchedule on
 * the schedule fragment's view model.
 */
package app.schedule2

import app.schedule2.actions.OverlapDialog

class DismissAndRefreshUAction(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
        dismissAndRefreshU()
    }

    private fun dismissAndRefreshU() {
        dialog.dismiss()
        schedule.viewModel.clearSchedule()
    }
}
