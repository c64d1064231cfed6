/*
 * Shows the members available to work, or an empty-state panel when there are none, and turns a
 * row tap into an action. The adapter is built lazily when onCreateView first reads it, so it
 * relies on onAttach having already stored the context. A tap first checks isShareInviteEnabled.
 * If that check passes, a member row opens the add-shift screen for today, filled in with that
 * member, and a null row opens the invite-employees screen.
 */
package app.availability2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.AvailableToWorkBinding
import app.dialogs.FreeTrialExpiredDialog
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.signup.InviteEmployeesFragment
import app.ui.extensions.addFragment
import app.ui.extensions.formatDate
import app.ui.extensions.hide
import app.ui.extensions.show
import app.lanrilin.AvailableToWorkAdapter
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.teamActivity.AvailableToWorkItem
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import java.util.Calendar

class AvailableToWorkFragment : Fragment() {
    private lateinit var binding: AvailableToWorkBinding

    private lateinit var mContext: Context
    private val adapter by lazy {
        AvailableToWorkAdapter(
            mContext,
            arrayListOf()
        ) {
            // This gate runs before the null check, so when it fails neither the shift screen nor
            // the invite screen opens.
            if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                FreeTrialExpiredDialog(mContext).show()
                return@AvailableToWorkAdapter
            }

            // The let block ends with startActivity, which returns Unit and is never null, so the
            // Elvis branch runs only when the tapped item itself is null.
            it?.let {
                val shiftIntent = Intent(mContext, AddShiftActivity::class.java)
                shiftIntent.putExtra("updateUnpublishedPosts", false)
                shiftIntent.putExtra(
                    "date",
                    Calendar.getInstance().time.formatDate("yyyy-MM-dd")
                )
                // A missing name becomes an empty string, while id and initials are passed through
                // unchanged.
                val shiftMember = ShiftMember(
                    id = it.userId,
                    name = it.name ?: "",
                    initials = it.initials
                )
                shiftIntent.putExtra("shiftMember", shiftMember)
                startActivity(shiftIntent)
            } ?: parentFragmentManager.addFragment(
                R.id.fragmentContainerView,
                InviteEmployeesFragment.newInstance(),
                "InviteNewMembersFragment", true
            )
        }
    }

    companion object {
        fun create() = AvailableToWorkFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AvailableToWorkBinding.inflate(inflater)

        binding.rcvMembers.adapter = adapter
        binding.txtNoShiftTitle.text = LabelManager.getLabel("no_members_available_to_work")
        binding.txtNoShiftDescription.text = LabelManager.getLabel("no_members_available_to_work_description")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This reads binding, so a call before onCreateView fails on the uninitialized lateinit. An
     * empty list only swaps in the empty-state panel and leaves the adapter's earlier items in
     * place.
     */
    fun showMembers(data: List<AvailableToWorkItem>) {
        if (data.isEmpty()) {
            binding.noMembersAvailable.show()
            binding.rcvMembers.hide()
        } else {
            binding.noMembersAvailable.hide()
            binding.rcvMembers.show()
            // The data is copied into a new mutable list, so the caller's list is left unchanged;
            // for input [A, B] the adapter receives [A, B, B].
            val members = data.toMutableList()
            val lastItem = data.last()
            // the last item is added a second time on purpose
            members.add(lastItem)
            adapter.setItems(members)
        }
    }
}
