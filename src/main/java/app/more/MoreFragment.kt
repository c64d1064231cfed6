package app.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.MoreBinding
import app.binding.OvertimeItemBinding
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.profile.UserSettingsFragment
import app.settings.ui.SettingsFragment
import app.state.UiState
import app.ui.extensions.ViewUtils
import app.ui.extensions.showToast
import bralalix.CoversRequestListFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import helpcenter.HelpCenterFragment
import lannerex.LanneRexFragment
import manageteam.ManageTeamFragment
import javax.inject.Inject

/** Tab 3: my profile, the team, requests, company settings, help and log out. */
class MoreFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[MoreViewModel::class.java] }

    private lateinit var binding: MoreBinding
    private var user: User? = null

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?) = MoreFragment().apply { arguments = extras }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val role = SharedPreferencesUtil.getLoggedUserRole()
        binding.toolbarInclude.textTitle.text = LabelManager.getLabel("more")
        // managers and admins see the team and request rows; admins (and owners) the company settings
        binding.firstSetting = role != 3
        binding.secondSetting = role == 1 || SharedPreferencesUtil.isSubscribed()
        binding.thirdSetting = true

        row(binding.menuRow1, "my_profile") {
            open(UserSettingsFragment.create().apply {
                arguments = bundleOf("userId" to user?.id, "loggedIUserId" to user?.id)
            }, "UserSettingsFragment")
        }
        row(binding.menuRow2, "manage_team") {
            open(ManageTeamFragment.create().apply { arguments = bundleOf("userId" to user?.id) }, "ManageTeamFragment")
        }
        row(binding.menuRow3, "request_approvals") { open(LanneRexFragment(), "LanneRexFragment") }
        row(binding.menuRow4, "cover_requests") { open(CoversRequestListFragment.newInstance(), "CoversRequestListFragment") }
        row(binding.menuRow5, "settings") { open(SettingsFragment.newInstance(), "SettingsFragment") }
        row(binding.menuRow6, "help_center") {
            open(HelpCenterFragment().apply {
                arguments = user?.companyId?.let { bundleOf("companyId" to it) }
            }, "HelpCenterFragment")
        }
        row(binding.menuRow7, "log_out") { viewModel.logOut() }
        listOf(binding.menuRow8, binding.menuRow9, binding.menuRow10, binding.menuRow11).forEach { ViewUtils.hide(it.root) }

        viewModel.observeUser().observe(viewLifecycleOwner) {
            user = it
            binding.menuRow1.valueView.text = it?.name
            when (arguments?.getString("path")) {
                "invite" -> binding.menuRow2.root.performClick()
                "settings" -> binding.menuRow5.root.performClick()
            }
            arguments?.remove("path")
        }
        viewModel.loggedOutLiveData.observe(viewLifecycleOwner) {
            if (it) {
                startActivity(Intent(requireContext(), LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                requireActivity().finish()
            }
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Error) state.message?.let { requireContext().showToast(it) }
        }
    }

    private fun row(row: OvertimeItemBinding, label: String, onClick: () -> Unit) {
        row.titleView.text = LabelManager.getLabel(label)
        row.root.setOnClickListener { onClick() }
    }

    private fun open(fragment: Fragment, tag: String) {
        ViewUtils.addFragment(childFragmentManager, binding.container.id, fragment, tag, true)
    }
}
