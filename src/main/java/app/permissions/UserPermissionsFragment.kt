/*
 * Builds the permission menu once, in onCreateView. It hides the add button and progress bar, sets
 * the title and back arrow, and turns four row bindings into labelled entries. Each row holds a
 * factory for its screen. A tap adds that screen into userPermissionsRoot through the child
 * fragment manager, tagged with the row's label key.
 */
package app.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.FragmentUserPermissionsBinding
import app.binding.ItemEmptyStateBinding
import app.jallalin.addmanualentries.AddManualEntriesFragment
import app.permissions.ui.PreventEarlyClockInFragment
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import startshift.UnscheduledShiftFragment
import teamschedule.ViewTeamScheduleFragment

/** The user permissions menu of the settings: one row per permission, each opening its own screen. */
class UserPermissionsFragment : BaseFragment() {

    companion object {
        fun newInstance() = UserPermissionsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUserPermissionsBinding.inflate(inflater, container, false)
        ViewUtils.hide(binding.appBarBinding.imgAdd)
        ViewUtils.hide(binding.progressBar)
        binding.appBarBinding.txtTitle.text = LabelManager.getLabel("user_permissions")
        binding.appBarBinding.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        // Goes back through the activity; if the fragment is detached and activity is null, the
        // tap does nothing.
        binding.appBarBinding.imgBack.setOnClickListener { activity?.onBackPressed() }

        // The binding names come from the layout and do not describe the content. Each one is an
        // ItemEmptyStateBinding used as a plain row.
        bindRow(binding.sectionBinding, "view_team_schedule") { ViewTeamScheduleFragment.newInstance() }
        bindRow(binding.listItemBinding, "add_manual_entries") { AddManualEntriesFragment.newInstance() }
        bindRow(binding.emptyStateBinding, "start_unscheduled_shift") { UnscheduledShiftFragment.create() }
        bindRow(binding.footerBinding, "prevent_early_clock_in") { PreventEarlyClockInFragment.create() }
        // The layout holds five rows; the permissions are four.
        ViewUtils.hide(binding.headerBinding.root)
        return binding.root
    }

    private fun bindRow(row: ItemEmptyStateBinding, label: String, screen: () -> Fragment) {
        row.txtLabel.text = LabelManager.getLabel(label)
        row.root.setOnClickListener {
            // screen() runs on every tap, so each tap adds a new fragment instance; the first
            // row's is tagged "view_team_schedule".
            ViewUtils.addFragment(childFragmentManager, R.id.userPermissionsRoot, screen(), label, true)
        }
    }
}
