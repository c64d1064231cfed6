/*
 * Pager adapter for two request tabs, team requests first and the user's own second, with titles
 * taken from LabelManager. It tracks live fragments by position in a SparseArray, adding each one
 * when it is instantiated and removing it when it is destroyed. clearFragments then calls
 * clearViews on every tracked fragment that is a BaseFragment.
 */
package ui.requests

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base.BaseFragment
import app.prefs.LabelManager
import app.timeoff4.MyTimeOffRequestsFragment
import app.ui.teamtimeoff.TeamTimeOffRequestsFragment

class RequestsPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager,
        // behavior 1: only the current fragment is resumed
        1) {
    private val fragmentCache = SparseArray<Fragment>()
    /**
     * Tab count and order come from this list, and getItem maps position 0 to the team fragment
     * and any other position to the user's own.
     */
    private var tabTitles = arrayListOf(
        LabelManager.getLabel("team_requests"),
        LabelManager.getLabel("my_requests")
    )

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Dropping the entry keeps clearFragments from reaching a fragment the pager has already
        // destroyed.
        fragmentCache.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentCache.put(position, fragment)
        return super.instantiateItem(container, position)
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            TeamTimeOffRequestsFragment.create()
        } else {
            MyTimeOffRequestsFragment.newInstance()
        }
    }

    fun clearFragments() {
        for (i in 0 until fragmentCache.size()) {
            val key = fragmentCache.keyAt(i)
            val fragment = fragmentCache.valueAt(i)
            (fragment as? BaseFragment)?.clearViews()
        }
    }
}
