/*
 * Builds the More tab's menu. Each row gets a label from LabelManager and a click that either
 * opens a screen by class name inside binding.container or logs out through the view model. The
 * stored role and owner flag decide which groups of rows are shown. The observed user fills the
 * profile row and supplies the ids passed to the opened screens. A one-time "path" argument
 * replays a row click once that user has arrived, and a true loggedOutLiveData switches to the
 * login activity.
 */
package app.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.MoreBinding
import app.binding.OvertimeItemBinding
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.state.UiState
import app.ui.extensions.ViewUtils
import app.ui.extensions.showToast
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.User
import javax.inject.Inject

/** Tab 3: my profile, the team, requests, company settings, help and log out. */
class MoreFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the view model is created on first use. viewModelFactory must be injected before
     * then, or the lateinit access throws.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[MoreViewModel::class.java] }

    private lateinit var binding: MoreBinding
    /**
     * Null until the first user arrives. Rows tapped before then pass null ids, for example
     * "userId" to null.
     */
    private var user: User? = null

    companion object {
        // The screens the rows open are named, not imported: the tab builds without them
        private const val USER_SETTINGS = "app.profile.UserSettingsFragment"
        private const val MANAGE_TEAM = "manageteam.ManageTeamFragment"
        private const val REQUEST_APPROVALS = "lannerex.LanneRexFragment"
        private const val COVER_REQUESTS = "bralalix.CoversRequestListFragment"
        private const val SETTINGS = "app.settings.ui.SettingsFragment"
        private const val HELP_CENTER = "helpcenter.HelpCenterFragment"
        private const val REQUEST_TIME_OFF = "app.timeoff6.RequestTimeOffFragment"
        private const val LOGIN = "com.solvinia.jallalin.ui.auth.login.LoginActivity"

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
        binding.setFirstSetting(role != 3)
        binding.setSecondSetting(role == 1 || SharedPreferencesUtil.isOwner())
        binding.setThirdSetting(role != 3)

        row(binding.menuRow1, "my_profile") {
            open(USER_SETTINGS, bundleOf("userId" to user?.id, "loggedIUserId" to user?.id))
        }
        row(binding.menuRow6, "manage_team") { open(MANAGE_TEAM, bundleOf("userId" to user?.id)) }
        row(binding.menuRow4, "request_approvals") { open(REQUEST_APPROVALS, null) }
        row(binding.menuRow3, "cover_requests") { open(COVER_REQUESTS, null) }
        row(binding.menuRow7, "settings") { open(SETTINGS, null) }
        // The help centre gets arguments only when the user's companyId is known; otherwise it
        // opens with null arguments.
        row(binding.menuRow2, "help_center") { open(HELP_CENTER, user?.companyId?.let { bundleOf("companyId" to it) }) }
        row(binding.menuRow5, "log_out") { viewModel.logOut() }
        row(binding.menuRow8, "request_time_off") { open(REQUEST_TIME_OFF, null) }
        listOf(binding.menuRow9, binding.menuRow10, binding.menuRow11).forEach { ViewUtils.hide(it.root) }

        viewModel.observeUser().observe(viewLifecycleOwner) {
            user = it
            binding.menuRow1.valueView.text = it?.name
            // user is set before the replayed click, so the opened screen gets the loaded id. The
            // path is then removed, so later user updates or a rebuilt view do not open the screen
            // again.
            when (arguments?.getString("path")) {
                "invite" -> binding.menuRow6.root.performClick()
                "settings" -> binding.menuRow7.root.performClick()
            }
            arguments?.remove("path")
        }
        viewModel.loggedOutLiveData.observe(viewLifecycleOwner) {
            if (it) {
                // The task is cleared so the login screen starts a new back stack, and this
                // activity is finished as well.
                startActivity(Intent().setClassName(requireContext(), LOGIN)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                requireActivity().finish()
            }
        }
        // Only Error states are shown here. An Error with a null message shows nothing, and other
        // states are ignored.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Error) state.message?.let { requireContext().showToast(it) }
        }
    }

    private fun row(row: OvertimeItemBinding, label: String, onClick: () -> Unit) {
        row.txtRole.text = LabelManager.getLabel(label)
        row.root.setOnClickListener { onClick() }
    }

    private fun open(className: String, args: Bundle?) {
        // Built from its class name through the fragment factory, so a class name that cannot be
        // loaded makes instantiate throw when the row is tapped.
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        fragment.arguments = args
        // The tag is the simple class name: "app.settings.ui.SettingsFragment" becomes
        // "SettingsFragment".
        ViewUtils.addFragment(childFragmentManager, binding.container.id, fragment, className.substringAfterLast('.'), true)
    }
}
