package app.schedule2

import dialogs.OverlapDialog

class DismissAndRefreshVAction(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
            dismissAndRefreshV()
    }

    private fun dismissAndRefreshV() {
            dialog.dismiss()
            schedule.viewModel.refreshV()
    }

}
