package app.schedule2

import dialogs.OverlapDialog

class DismissAndRefreshCAction(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
        dismissAndRefreshC()
    }

    private fun dismissAndRefreshC() {
        dialog.dismiss()
        schedule.viewModel.refreshC()
    }
}
