/*
 * Supplies a ViewPager2 with a fixed list of fragments and a tab title for each page. Titles come
 * from one of two label arrays: three titles when hasTeamSchedulePermission is true and two
 * otherwise. getPageTitle indexes the chosen array by position, so a position past that array's
 * length throws.
 */
package shifts.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.prefs.LabelManager
import app.base.BaseFragment

class ShiftsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var fragments: ArrayList<BaseFragment>,
    private var hasTeamSchedulePermission: Boolean
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Both arrays are built once, on first use of the companion, so the labels are read from
     * LabelManager at that moment and are not refreshed later.
     */
    companion object {
        private val allTabTitles = arrayOf(
            LabelManager.getLabel("all_shifts"),
            LabelManager.getLabel("open_shifts"),
            LabelManager.getLabel("my_shifts")
        )

        private val restrictedTabTitles = arrayOf(
            LabelManager.getLabel("open_shifts"),
            LabelManager.getLabel("my_shifts")
        )
    }


    /**
     * Returns the instance already held in the list rather than creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]


    fun getFragment(position: Int): Fragment = fragments[position]

    fun getPageTitle(position: Int): CharSequence =
        if (hasTeamSchedulePermission) allTabTitles[position]
        else restrictedTabTitles[position]

    override fun getItemCount() = fragments.size
}
