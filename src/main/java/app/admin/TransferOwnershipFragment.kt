/*
 * Lists the company's other admins from ManageTeamViewModel, lets the user pick one, and asks the
 * view model to transfer ownership to that member. The pick is held in admin and enables the
 * transfer button, which stays disabled until then. Progress, errors and success come back through
 * uiState and are posted on EventBus.
 */
package app.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.TransferOwnershipBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.prefs.LabelManager
import app.state.UiState
import app.timeentry.adapters.ShiftMemberAdapter
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import manageteam.ManageTeamViewModel
import javax.inject.Inject

// Transfer of the company's ownership, opened from the account settings: the owner picks one of the other admins.
class TransferOwnershipFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ManageTeamViewModel::class.java)
    }

    /**
     * Holds the last admin tapped. It is null until a pick, and the button only sends once it
     * holds an id.
     */
    private var admin: ShiftMember? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TransferOwnershipBinding.inflate(inflater, container, false)
        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = LabelManager.getLabel("transfer_ownership")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { activity?.onBackPressed() }
        binding.header.headerText.text = LabelManager.getLabel("admins")
        binding.noAdminsDescription.text = LabelManager.getLabel("transfer_ownership_description")
        binding.transferButton.text = LabelManager.getLabel("transfer_ownership")
        binding.transferButton.isEnabled = false
        ViewUtils.hide(binding.progressBar)
        ViewUtils.hide(binding.noAdminsDescription)

        // The pair holds the current user's id and the members. Only members with roleId 1 other
        // than that user are kept, mapped to ShiftMember with the email as description. A null
        // list keeps no one and shows the description text.
        viewModel.observeMembers().observe(viewLifecycleOwner) { (userId, members) ->
            val admins = members.orEmpty().filter { it.roleId == 1 && it.id != userId }
                .map { ShiftMember(id = it.id, initials = it.initials, name = it.name.orEmpty(), description = it.email) }
            if (admins.isEmpty()) ViewUtils.show(binding.noAdminsDescription) else ViewUtils.hide(binding.noAdminsDescription)
            // Each new list replaces the adapter, but admin and the button's enabled state stay as
            // the previous pick left them.
            binding.adminsList.adapter = ShiftMemberAdapter(admins) { member ->
                admin = member
                binding.transferButton.isEnabled = true
            }
        }
        // A tap before any pick does nothing, because admin is null.
        binding.transferButton.setOnClickListener { admin?.id?.let { viewModel.transferOwnership(it) } }

        // Only Loading, Error and Success2 change the screen, and a success posts its message
        // without closing the screen.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> if (it.isLoading) ViewUtils.show(binding.progressBar) else ViewUtils.hide(binding.progressBar)
                is UiState.Error -> {
                    ViewUtils.hide(binding.progressBar)
                    EventBus.post(0, ErrorEvent(it.title, it.message))
                }
                is UiState.Success2 -> {
                    ViewUtils.hide(binding.progressBar)
                    EventBus.post(0, SuccessMessage(it.title, it.message))
                }
                else -> {
                    // Do nothing
                }
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance() = TransferOwnershipFragment()
    }
}
