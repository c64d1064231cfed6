/*
 * Zero-argument callback: invoking it dismisses the overlap dialog first, then calls
 * clearUnpublishedShifts on the schedule fragment's view model.
 */
package app.schedule2

import app.schedule2.actions.OverlapDialog

class DismissAndRefreshVAction(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
            dismissAndRefreshV()
    }

    private fun dismissAndRefreshV() {
            dialog.dismiss()
            schedule.viewModel.clearUnpublishedShifts()
    }

}
