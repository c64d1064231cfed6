/*
 * Hosts the "more" tab. Each time its view is created, it adds a new MoreFragment through its
 * child fragment manager, then inflates its own root layout.
 */
package app.melroza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.more.MoreFragment
import app.ui.extensions.addFragment
import com.solvinia.jallalin.R

class MoreRootFragment : BaseFragment() {

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every onCreateView, and passes null to newInstance, so each recreated view gets
        // a fresh MoreFragment under the same tag.
        childFragmentManager.addFragment(
            R.id.moreRoot,
            MoreFragment.newInstance(null),
            "MoreFragment"
        )
        return inflater.inflate(R.layout.fragment_more_root, container, false)
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
