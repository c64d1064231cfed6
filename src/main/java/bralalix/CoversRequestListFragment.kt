/*
 * Shows the cover requests screen: an app bar with a localized title and a back arrow, above a
 * ViewPager whose pages come from RequestsPagerAdapter and a TabLayout tied to that pager. The
 * context saved in onAttach is used in onCreateView to load the back icon, and the tabs are linked
 * to the pager in a posted call rather than right away.
 */
package bralalix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import app.prefs.LabelManager
import ui.requests.RequestsPagerAdapter
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils

import app.base.BaseFragment

import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.R

class CoversRequestListFragment : BaseFragment() {

    companion object {

        fun newInstance() = CoversRequestListFragment()
    }

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView reads it.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_covers_request_list, container, false)

        val infoButton = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        // Hides the app bar's add image, which this screen does not use.
        ViewUtils.hide(infoButton)

        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle).text = LabelManager.getLabel("cover_requests")

        val backCtn = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
        backCtn.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_arrow_back_large_black))
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack).setOnClickListener { navigateBack(it) }

        val childFragmentManager = childFragmentManager
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        val adapter = RequestsPagerAdapter(childFragmentManager)
        view.findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter
        // Keeps up to two pages on each side of the current one alive.
        view.findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = 2

        view.findViewById<TabLayout>(ViewIds.tabLayout).setTabRippleColor(null)

        // Runs after onCreateView returns, on a later turn of the main thread's message loop.
        view.findViewById<TabLayout>(ViewIds.tabLayout).post { setupTabs(view) }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateBack(view: View) {
        // Does nothing if the fragment is no longer attached, since activity is then null.
        activity?.onBackPressed()
    }

    private fun setupTabs(view: View) {
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the
        // current page in step both ways.
        view.findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(view.findViewById(ViewIds.viewPager))
    }
}
