/*
 * Supplies the two pages of the team activity screen and keeps references to their fragments, so
 * setData can push one response to both. The titles are read once from LabelManager when the
 * adapter is built.
 */
package app.lanrilin

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.availability2.AvailableToWorkFragment
import app.prefs.LabelManager
import com.solvinia.jallalin.network.teamActivity.TeamActivityResponse
import ui.lanrilin.LanriLinFragment

/** The two pages of the team activity screen: who is working now, and who is available to work. */
class TeamActivityViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var lanriLinFragment = LanriLinFragment.create()
    private var availableToWorkFragment = AvailableToWorkFragment.create()
    private val titles = listOf(LabelManager.getLabel("working_now"), LabelManager.getLabel("available_to_work"))

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) lanriLinFragment else availableToWorkFragment

    /**
     * After recreation the fragment manager returns a restored fragment instead of calling
     * getItem, so the stored reference is replaced with it; otherwise setData would update a
     * fragment that is not on screen.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (position == 0) {
            if (fragment is LanriLinFragment) lanriLinFragment = fragment
        } else {
            if (fragment is AvailableToWorkFragment) availableToWorkFragment = fragment
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    fun setData(response: TeamActivityResponse) {
        // A page whose view has not been created yet is skipped and gets nothing from this call.
        if (lanriLinFragment.view != null) lanriLinFragment.showData(response.lanriLin)
        if (availableToWorkFragment.view != null) availableToWorkFragment.showMembers(response.availableToWork)
    }

    fun createTabView(inflater: LayoutInflater, position: Int): View =
        TextView(inflater.context).apply {
            text = titles[position]
            gravity = Gravity.CENTER
        }
}
