/*
 * Applies a chosen set of position, location and member filters to a schedule screen when called
 * as a three-argument function. It stores the arrays on the fragment, shows the filter icon when
 * any array is non-empty, then reloads each pager page. Which page gets which reload depends on
 * the tab count.
 */
package app.schedule2

import app.member.progress.PublishShiftsFragment
import app.quameza.MyShiftsFragment
import ui.openshifts.OpenShiftsFragment

class OverlapResultCallback(private val schedule: ScheduleFragment)  : Function3<Array<Int>, Array<Int>, Array<Int>, Unit>
{
    override fun invoke(mPositions: Array<Int>, mLocations: Array<Int>, mMembers: Array<Int>)
    {
        onOverlapResult(mPositions, mLocations, mMembers)
    }

    private fun  onOverlapResult(mPositions: Array<Int>, mLocations: Array<Int>, mMembers: Array<Int>) {
        schedule.selectedPositions = mPositions
        schedule.selectedLocations = mLocations
        schedule.selectedMembers = mMembers

        // The icon hides only when all three arrays are empty, so a single selected member keeps
        // it visible.
        if (mPositions.isEmpty() && mLocations.isEmpty() &&  mMembers.isEmpty())
            schedule.setFilterIconVisible(false)
        else
            schedule.setFilterIconVisible(true)

        // With more than two tabs, page 0 gets all three filters and the others shift up one
        // index; the last two pages only ever receive positions and locations.
        if (schedule.binding.tabLayout.tabCount > 2) {
            (schedule.pagerAdapter?.getFragment(0) as PublishShiftsFragment?)?.updateShifts(mPositions,
                mLocations, mMembers)
            (schedule.pagerAdapter?.getFragment(1) as OpenShiftsFragment?)?.loadSchedules(mPositions, mLocations)
            (schedule.pagerAdapter?.getFragment(2) as MyShiftsFragment?)?.loadShifts(mPositions, mLocations)
        } else {
            (schedule.pagerAdapter?.getFragment(0) as OpenShiftsFragment?)?.loadSchedules(mPositions, mLocations)
            (schedule.pagerAdapter?.getFragment(1) as MyShiftsFragment?)?.loadShifts(mPositions, mLocations)
        }
    }
}
