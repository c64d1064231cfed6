/*
 * The arguments pick one of two modes. With no arguments bundle, the screen observes the current
 * user and switches one edit field between password entry, new-address entry and a pending-request
 * panel. With a bundle, it goes straight to the address form for an invited member. onSave
 * dispatches on the same state (user, passwordChecked, invitedId), while the view model's uiState
 * drives the loading flag, the error line and the success note.
 */
package changeemail

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.ChangeEmailBinding
import app.changeemail.ChangeEmailViewModel
import app.prefs.LabelManager
import app.state.UiState
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.database.entities.User
import javax.inject.Inject

/**
 * Changes my e-mail (my password first, then the new address; a pending request can be resent or cancelled),
 * or corrects an invited member's e-mail when opened with "userId" and "userEmail".
 */
class ChangeEmailFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ChangeEmailViewModel::class.java] }

    private lateinit var binding: ChangeEmailBinding
    /**
     * Filled by the current-user observer and left null in invite mode, so there the cancel button
     * and the own-address save do nothing.
     */
    private var user: User? = null
    /**
     * Set only when checkOldPassword answers true. It decides whether a user update re-shows the
     * password step or the address form, and it is not saved, so a recreated fragment starts with
     * the password again.
     */
    private var passwordChecked = false

    companion object {
        @JvmStatic
        fun create() = ChangeEmailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangeEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.textTitle.text = LabelManager.getLabel("change_email")
        binding.appBar.imgAction.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.btnSave.setOnClickListener { onSave() }
        binding.btnCancel.setOnClickListener { user?.let { viewModel.cancelChangeRequest(it) } }

        // When create() builds the fragment there is no arguments bundle, so this is null and the
        // own-address flow runs.
        val invitedId = arguments?.getInt("userId")
        if (invitedId != null) {
            binding.txtSubtitle.text = arguments?.getString("userEmail")
            showEmailForm()
        } else {
            showPasswordForm()
            viewModel.getCurrentUser().observe(viewLifecycleOwner) {
                user = it
                binding.txtSubtitle.text = it.email
                // Each emission re-picks the panel: a pending request wins over both forms, and
                // otherwise the password step stays until passwordChecked is true.
                if (it.changeEmailRequest != null) showPending(it.changeEmailRequest?.email) else if (passwordChecked) showEmailForm() else showPasswordForm()
            }
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.setLoading(state is UiState.Loading && state.isLoading)
            when (state) {
                is UiState.Error -> {
                    ViewUtils.show(binding.txtError)
                    binding.txtError.text = state.message
                }
                is UiState.Success2 -> {
                    binding.txtNote.text = state.message
                    // Invite mode closes the screen after success, while the own flow stays open
                    // and shows the note.
                    if (invitedId != null) parentFragmentManager.popBackStack()
                }
                else -> {}
            }
        }
    }

    private fun onSave() {
        ViewUtils.hide(binding.txtError)
        // The same field holds the password in the first step and the new address afterwards.
        val first = binding.edtNewEmail.text?.toString().orEmpty()
        val invitedId = arguments?.getInt("userId")
        when {
            // Order matters: a pending request turns Save into resend before any password or
            // address check runs.
            user?.changeEmailRequest != null -> viewModel.resendVerification()
            invitedId == null && !passwordChecked ->
                viewModel.checkOldPassword(first).observe(viewLifecycleOwner) { correct ->
                    passwordChecked = correct
                    if (correct) showEmailForm()
                }
            first != binding.edtConfirmEmail.text?.toString() || !Patterns.EMAIL_ADDRESS.matcher(first).matches() -> {
                ViewUtils.show(binding.txtError)
                binding.txtError.text = LabelManager.getLabel("invalid_email")
            }
            invitedId != null -> viewModel.changeEmailInvite(invitedId, first)
            else -> user?.let { viewModel.changeEmailRequest(first, it) }
        }
    }

    private fun showPasswordForm() {
        binding.txtDescription.text = LabelManager.getLabel("enter_password_to_change_email")
        binding.edtNewEmail.hint = LabelManager.getLabel("password")
        // The password variation masks the typed characters while the field holds the password.
        binding.edtNewEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        ViewUtils.show(binding.layoutEmailForm)
        ViewUtils.hide(binding.edtConfirmEmail)
        ViewUtils.hide(binding.layoutPending)
        ViewUtils.hide(binding.btnCancel)
        binding.btnSave.text = LabelManager.getLabel("next")
    }

    private fun showEmailForm() {
        binding.txtDescription.text = LabelManager.getLabel("enter_new_email")
        // Empties the field so the password just typed is not left in the address input.
        binding.edtNewEmail.setText("")
        binding.edtNewEmail.hint = LabelManager.getLabel("new_email")
        binding.edtNewEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.edtConfirmEmail.hint = LabelManager.getLabel("confirm_email")
        ViewUtils.show(binding.layoutEmailForm)
        ViewUtils.show(binding.edtConfirmEmail)
        ViewUtils.hide(binding.layoutPending)
        ViewUtils.hide(binding.btnCancel)
        binding.btnSave.text = LabelManager.getLabel("save")
    }

    /**
     * The pending address goes in txtHint; Save now resends the verification and Cancel withdraws
     * the request.
     */
    private fun showPending(email: String?) {
        ViewUtils.hide(binding.layoutEmailForm)
        ViewUtils.show(binding.layoutPending)
        ViewUtils.show(binding.btnCancel)
        binding.txtHint.text = email
        binding.btnSave.text = LabelManager.getLabel("resend_verification")
        binding.btnCancel.text = LabelManager.getLabel("cancel_request")
    }
}
