/*
 * Zero-argument callback that reloads the schedule through the view model with the "my" filter.
 */
package app.schedule2

class FilterMineAction(private val schedule: ScheduleFragment) : Function0<Unit> {
    override fun invoke() {
        filterMine()
    }
    private fun filterMine() {
        schedule.viewModel.downloadSchedule("my")
    }
}
