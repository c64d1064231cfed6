/*
 * Hosts the time sheets tab. Each time its view is created, it adds a new TimeSheetsFragment
 * through its child fragment manager, then inflates its own root layout.
 */
package app.melroza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.timesheets.TimeSheetsFragment
import app.ui.extensions.addFragment
import com.solvinia.jallalin.R

class TimeSheetsRootFragment : BaseFragment() {

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every onCreateView, so a recreated view gets a fresh TimeSheetsFragment under
        // the same container id and tag.
        childFragmentManager.addFragment(
            R.id.timeSheetsRoot,
            TimeSheetsFragment.newInstance(),
            "TimeSheetsFragment"
        )
        return inflater.inflate(R.layout.fragment_timesheets_root, container, false)
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
