/*
 * Builds one fragment per intro key and labels each page with two labels whose keys come from the
 * same intro key. Titles and descriptions are read once, when the adapter is built, and share
 * index order with the pages, so position i gets titles[i] and descriptions[i]. Only the page on
 * screen is resumed.
 */
package adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.prefs.LabelManager
import schedule2.CreateScheduleFragment
import schedule2.ManageAvailabilityFragment
import schedule2.ManageShiftFragment
import schedule2.SeeWhoIsWorkingFragment
import schedule2.TimesheetReportEarningsFragment
import schedule2.TrackTimeFragment

/** The six intro pages of the walkthrough, with their titles and descriptions from the labels. */
class WalkthroughPagerAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val intros = listOf(
        "create_schedule", "manage_shifts", "see_who_is_working",
        "track_time", "timesheet_report_earnings", "manage_availability"
    )

    /**
     * For "track_time", the key is "walkthrough_track_time_title".
     */
    val titles: List<String> = intros.map { LabelManager.getLabel("walkthrough_${it}_title") }

    val descriptions: List<String> = intros.map { LabelManager.getLabel("walkthrough_${it}_description") }

    override fun getCount(): Int = intros.size

    /**
     * Every position past 4 gives the availability page, and getCount keeps positions between 0
     * and 5. A new key in intros needs its own branch here.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> CreateScheduleFragment.newInstance(intros[0])
        1 -> ManageShiftFragment.newInstance(intros[1])
        2 -> SeeWhoIsWorkingFragment.newInstance(intros[2])
        3 -> TrackTimeFragment.newInstance(intros[3])
        4 -> TimesheetReportEarningsFragment.newInstance(intros[4])
        else -> ManageAvailabilityFragment.newInstance(intros[5])
    }
}
