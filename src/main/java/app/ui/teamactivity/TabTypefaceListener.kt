/*
 * Bolds the custom view of the newly selected tab and returns the previously selected one to
 * normal weight; reselection changes nothing.
 */
package app.ui.teamactivity

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabTypefaceListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A missing tab or custom view gives null, and the typeface call is then skipped.
        val tabTextView = tab?.customView as TextView?
        tabTextView?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabTextView = tab?.customView as TextView?
        tabTextView?.setTypeface(null, Typeface.BOLD)
    }
}
