/*
 * Supplies the four tabs of a ViewPager2 pager. createFragment builds the fragment for each
 * position and records it in a position-keyed map, and getRegisteredFragment later looks it up
 * there, falling back to the fragment manager. createTabView builds each tab header from the title
 * and icon arrays, indexed by the same position. The fragment at position 2 depends on the
 * logged-in user's role when it is created.
 */
package app.main.activity

import android.content.Intent
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvinia.jallalin.R
import app.galberen.GalbeRenFragment
import app.more.MoreFragment
import app.prefs.SharedPreferencesUtil
import app.schedule.DashboardScheduledClockInFragment
import app.schedule2.ScheduleFragment
import app.timesheets.TimeSheetsFragment

class TabPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val intent: Intent,
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Filled only by createFragment, so it is empty after the pager is recreated.
     */
    private var registeredFragments = SparseArray<Fragment>()

    /**
     * Titles and icons are parallel to the pager positions, so both must keep getItemCount entries
     * in createFragment's order.
     */
    private var tabTitles: ArrayList<String> = arrayListOf("Dashboard", "Schedule", "Timesheets", "More")
    private val tabIcons: IntArray = intArrayOf(
        R.drawable.ic_menu_dashboard_selector,
        R.drawable.ic_menu_schedule_selector,
        R.drawable.ic_menu_timesheets_selector,
        R.drawable.ic_menu_more_selector,
    )

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                val f = DashboardScheduledClockInFragment.newInstance()
                registeredFragments.put(position, f)
                f
            }

            1 -> {
                val f = ScheduleFragment.newInstance().apply {
                    // The schedule fragment takes the activity's intent extras as its arguments.
                    arguments = intent.extras
                }
                registeredFragments.put(position, f)
                f
            }

            2 -> {
                // Role 3 gets GalbeRenFragment and any other role gets TimeSheetsFragment. The
                // role is read only at creation, so a later role change does not swap an existing
                // fragment.
                if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
                    val f = GalbeRenFragment.newInstance()
                    registeredFragments.put(position, f)
                    f
                } else {
                    val f = TimeSheetsFragment.newInstance()
                    registeredFragments.put(position, f)
                    f
                }
            }

            else -> {
                // Every position other than 0 to 2 lands here; with four items, that is position
                // 3.
                val f = MoreFragment.newInstance(intent.extras)
                registeredFragments.put(position, f)
                f
            }
        }
    }

    override fun getItemCount(): Int {
        // If this exceeds the length of tabTitles or tabIcons, createTabView indexes out of range.
        return 4
    }

    /**
     * Returns null when the position was never created and no fragment carries its tag.
     */
    fun getRegisteredFragment(position: Int): Fragment? {
        // a recreated pager restores its fragments (tagged "f" + position) without createFragment
        return registeredFragments.get(position) ?: fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
    }

    fun createTabView(inflater: LayoutInflater, position: Int): View {
        // With no parent given, the root's layout params are dropped, and the caller must attach
        // the view itself.
        val tab: View = inflater.inflate(R.layout.tab_layout_item, null)
        (tab.findViewById<View>(R.id.icon) as ImageView).setImageResource(tabIcons[position])
        (tab.findViewById<View>(R.id.title) as TextView).text = tabTitles[position]
        return tab
    }

}
