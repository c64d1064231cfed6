/*
 * Zero-argument callback that closes the overlap dialog and then shows a new
 * TellaTorDetailsFragment inside the schedule fragment.
 */
package app.schedule2

import app.location2.TellaTorDetailsFragment
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import app.schedule2.actions.OverlapDialog

class DismissAndShowTemplateDetails(private val dialog: OverlapDialog, private val schedule: ScheduleFragment) : Function0<Unit>  {
    override fun invoke() {
        dismissAndShowDetails()
    }

    private fun dismissAndShowDetails() {
        dialog.dismiss()
        // The fragment goes into the scheduleRoot container through the schedule's child fragment
        // manager, and any lookup by tag must use this tag string exactly as written.
        ViewUtils.addFragment(schedule.childFragmentManager, R.id.scheduleRoot, TellaTorDetailsFragment.newInstance(), "TelneVoDetailsFragment", true)
    }
}
