/*
 * Runs a screen for inviting people by email and full name, with an invite link that only owners
 * see. Email/name rows are inflated into binding.list as needed. onSendClick validates the rows,
 * turns each one into an InvitesItem keyed by its child position and passes them to the view
 * model. showInviteErrors then maps any returned errors back onto rows by that same position.
 * Creating, sharing and deactivating the link also go through the view model, and its LiveData
 * results drive updateShareLinkUi, the share chooser and onInviteStateChanged. All click handlers
 * share lastClickTime, so a click on one control also throttles the others.
 */
package app.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.inviteMembers.ActivateShareInviteResponse
import com.solvinia.jallalin.network.inviteMembers.InviteMembersErrorResponse
import com.solvinia.jallalin.network.inviteMembers.InvitesItem
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import app.binding.InviteNewMembersBinding
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.ui.extensions.hide
import app.ui.extensions.show
import app.dialogs.ConfirmationDialog
import app.base.BaseFragment
import app.utils.KeyboardUtils
import invite.InviteViewModel as InviteNewMembersViewModel
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import java.util.regex.Pattern
import javax.inject.Inject

class InviteEmployeesFragment : BaseFragment() {
    // Time of the last handled click, used to ignore clicks within one second
    private var lastClickTime: Long = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access, so viewModelFactory must already be injected when
     * onCreateView first reads viewModel.
     */
    internal val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(InviteNewMembersViewModel::class.java) }
    internal lateinit var binding: InviteNewMembersBinding
    private lateinit var btnAddEmployees: TextView
    /**
     * Set in onAttach and used for colors, keyboard calls and the dialog, so those paths assume
     * the fragment is attached.
     */
    internal lateinit var mContext: Context
    override fun onAttach(context: Context){
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Inflated without attaching to container; the fragment manager attaches the returned
        // root.
        binding = InviteNewMembersBinding.inflate(inflater, container, false)


            binding.subtitle.text = LabelManager.getLabel("error_invalid_email")
            binding.emptyText.text = LabelManager.getLabel("share_link")
            binding.description.text = LabelManager.getLabel("share_invite_link")
            binding.txtDeactivateLink.text = LabelManager.getLabel("deactivate_link")
            binding.container.setOnClickListener {
                onCreateLinkClick()
            }
            binding.txtDeactivateLink.setOnClickListener {
                onDeactivateLinkClick()
            }
        binding.appBar.imgAdd.hide()
        binding.appBar.txtTitle.text = LabelManager.getLabel("invite_new_members")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener {
            onBackClick()
        }

            // The app bar's edit text view serves as the send button; it starts disabled and grey
            // until setSendButtonEnabled(true) is called.
            btnAddEmployees = binding.appBar.txtEdit
            btnAddEmployees.show()
            btnAddEmployees.text = LabelManager.getLabel("send")
            btnAddEmployees.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
            btnAddEmployees.isEnabled = false
            // Adds one focused row at once so the screen opens with an input ready.
            addEmailRow(true)
            btnAddEmployees.setOnClickListener { onSendClick() }

        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again whenever the view is recreated.
        viewModel.getActivateShareInviteLiveData().observe(viewLifecycleOwner) {
            onActivateResponse(it)
        }
        viewModel.getShareLinkLiveData().observe(viewLifecycleOwner) {
            shareInviteLink(it)
        }
        viewModel.getInviteStateLiveData().observe(viewLifecycleOwner) { uiState ->
            onInviteStateChanged(uiState)
        }

        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // Reads the stored link again on every resume, so the link area matches preferences each
        // time the screen becomes visible.
        updateShareLinkUi(SharedPreferencesUtil.getShareInviteLink())
    }
    /**
     * Only owners see the link area. With no link it prompts creation, hides deactivate, and hides
     * entirely unless the role is 1. With a link it offers sharing, and deactivate stays only for
     * role 1. Example: an owner with role 2 and a stored link sees the share text but no
     * deactivate button.
     */
    private fun updateShareLinkUi(shareLinkUrl: String) {
        if (SharedPreferencesUtil.isOwner()) {
            // Everything is made visible first, so the hide calls below decide the final state of
            // txtDeactivateLink.
            setLinkVisibility(View.VISIBLE)
            if (shareLinkUrl.isEmpty()) {
                binding.emptyText.text = LabelManager.getLabel("create_invite_link")
                binding.description.text = LabelManager.getLabel("create_invite_link_description")
                binding.txtDeactivateLink.hide()
                if (SharedPreferencesUtil.getLoggedUserRole() != 1) {
                    setLinkVisibility(View.GONE)
                }
            } else {
                binding.emptyText.text = LabelManager.getLabel("share_link")
                binding.description.text = LabelManager.getLabel("share_invite_link")
                if (SharedPreferencesUtil.getLoggedUserRole() != 1) binding.txtDeactivateLink.hide()
            }
        } else {
            setLinkVisibility(View.GONE)
        }
    }

    private fun setLinkVisibility(visibility: Int) {
        binding.container.visibility = visibility
        binding.description.visibility = visibility
        binding.txtDeactivateLink.visibility = visibility
    }
    /**
     * The progress bar hides on every response, but the UI changes only when success is exactly
     * true, so null counts as failure. A null url becomes empty, which shows the create-link
     * state.
     */
    private fun onActivateResponse(it: ActivateShareInviteResponse) {
        binding.progressBar.hide()
        if (it.success == true) {
            updateShareLinkUi(it.url.orEmpty())
        }
    }
    /**
     * The argument replaces %company% in the label, and the stored link is appended right after it
     * with no separator, so any spacing must come from the label.
     */
    private fun shareInviteLink(companyName: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing url")
        share.putExtra(
            Intent.EXTRA_TEXT,
            (LabelManager.getLabel("share_invite_description_message").replace("%company%", companyName) + SharedPreferencesUtil.getShareInviteLink())
        )
        startActivity(Intent.createChooser(share, resources.getString(R.string.share_using)))
    }
    /**
     * Acts only if more than 1000 ms have passed since lastClickTime, which is updated even for
     * ignored clicks. For clicks at 0, 800 and 1600 ms, only the first acts: 800 is ignored and
     * resets the mark, so 1600 is only 800 ms later.
     */
    private fun onDeactivateLinkClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Offline, nothing happens and no dialog appears.
            if (App.isOnline()) {
                val confirmDialog = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                // The trailing lambda runs when the user confirms: it shows progress and asks the
                // view model to deactivate the link.
                val showLoseWarningPopup = ConfirmationDialog(
                    mContext,
                    LabelManager.getLabel("deactivate_invite_link"),
                    LabelManager.getLabel("deactivate_invite_link_description"),
                    LabelManager.getLabel("cancel").lowercase(),
                    LabelManager.getLabel("deactivate"),
                    R.color.valencia
                ) {
                    binding.progressBar.show()
                    viewModel.deActivateShareInvite()
                }
                // The layout was inflated with a null parent, so its root is not measured against
                // a parent's layout params.
                showLoseWarningPopup.setContentView(confirmDialog)
                showLoseWarningPopup.show()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * If no link is stored yet, one is created and progress is shown until onActivateResponse
     * hides it; otherwise the view model is asked to share the existing link.
     */
    private fun onCreateLinkClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            if (SharedPreferencesUtil.getShareInviteLink().isEmpty()) {
                binding.progressBar.show()
                viewModel.activateShareInvite()
            } else {
                viewModel.shareLink()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * validateRows runs first and removes every row with a blank email. The loop below therefore
     * sees only rows that have an email, and each row's index is its current child position.
     */
    private fun onSendClick() {

        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            if (validateRows()) {
                // Send is disabled before the request so a second tap cannot start another send.
                setSendButtonEnabled(false)
                KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
                val emails = mutableListOf<InvitesItem>()
                for (i in 0 until binding.list.childCount) {
                    val row = binding.list.getChildAt(i)
                    val email = row.findViewById<EditText>(R.id.editTxtEmail)
                    val username = row.findViewById<EditText>(R.id.editTxtUsername)
                    // Email and name are sent exactly as typed, untrimmed, and isValidEmailOf is
                    // not applied here.
                    emails.add(InvitesItem(i, email.text.toString(), username.text.toString()))
                }
                // If validation removed every row, a fresh focused row replaces them and the old
                // error text is hidden.
                if (emails.isEmpty()) {
                    addEmailRow(true)
                    binding.subtitle.visibility = View.GONE
                } else viewModel.inviteMembers(emails).observe(viewLifecycleOwner) { validation ->
                    showInviteErrors(validation)
                }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
    /**
     * Changes the button only when the state differs: blueberry when enabled, chinese silver when
     * disabled.
     */
    fun setSendButtonEnabled(enabled: Boolean) {
        if (btnAddEmployees.isEnabled != enabled) {
            btnAddEmployees.isEnabled = enabled
            if (enabled) btnAddEmployees.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
            else  btnAddEmployees.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))

        }
    }
    /**
     * On success, loading is cleared and the host shift activity reloads if the fromAdd or
     * fromEdit argument is set. Then the screen is popped and a success message is posted on
     * channel 0. Either flag must be set only when that activity hosts the fragment, otherwise the
     * cast throws.
     */
    private fun onInviteStateChanged(state: UiState) {
        when (state) {
            is UiState.Success2 -> {
                binding.setLoading(false)
                if (arguments?.getBoolean("fromAdd") == true)(activity as AddShiftActivity?)?.reloadData()
                if (arguments?.getBoolean("fromEdit") == true)(activity as EditShiftActivity?)?.reloadData()
                activity?.onBackPressed()
                EventBus.post(0,SuccessMessage(state.code, state.message))
            }
            is UiState.Error -> {
                binding.setLoading(false)
                EventBus.post(0,ErrorEvent(state.code, state.message))
            }
            is UiState.Loading -> {
                binding.setLoading(state.isLoading)
            }
        }
    }
    // Keeps a single empty row and removes any further empty ones
    private fun removeEmptyRows() {
        // The counter reaches 1 at the first blank row and is dropped back after each extra one,
        // so every blank row after the first is collected. Example: rows [blank, filled, blank,
        // blank] collect indices 2 and 3.
        var emptyRow = 0
        val list = mutableListOf<Int>()

        for (i in 0 until binding.list.childCount) {
            val row = binding.list.getChildAt(i)
            val emailEditText = row.findViewById<EditText>(R.id.editTxtEmail)
            val usernameEditText = row.findViewById<EditText>(R.id.editTxtUsername)
            // A row counts as blank only when both the trimmed email and the trimmed name are
            // empty.
            if (emailEditText.text.toString().trim().isEmpty() && usernameEditText.text.toString().trim().isEmpty()) {
                ++emptyRow
                if (emptyRow > 1) {
                    list.add(i)
                    --emptyRow
                }
            }
        }
        // Rows must be removed from the highest index down, because removing a lower index first
        // would shift the later children.
        list.sortedWith(DescendingIntOrderAlt()).forEach { binding.list.removeViewAt(it) }
    }
    /**
     * Acts only when the list is empty, for example after the editor action removed the last blank
     * row. It then restores one focused row and disables send.
     */
    private fun updateEmptyState() {
        val childCount = binding.list.childCount
        if (childCount == 0) {
            addEmailRow(true)
            setSendButtonEnabled(false)
            binding.subtitle.visibility = View.GONE
        }
    }

    private fun focusAndShowKeyboard(email: EditText) {
        email.requestFocus()
        // Puts the cursor after the existing text before the keyboard opens.
        email.setSelection(email.text.toString().length)
        KeyboardUtils.showKeyboard(email, mContext)
    }

    internal fun isValidEmailOf(email: String) = Pattern.compile(
        "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{0,20}$",
        Pattern.CASE_INSENSITIVE
    ).matcher(email).matches()

    /**
     * No row is added while any row has a blank email. When needToFocus is false, the row gets the
     * add-another hint and no focus.
     */
    internal fun addEmailRow(needToFocus: Boolean) {
        val isEmptyEmailExist = hasEmptyEmailRow()

        if (!isEmptyEmailExist) {
            val inflateRow = layoutInflater.inflate(R.layout.invite_employees_row, binding.list, false)
            val emailRow = inflateRow.findViewById<ConstraintLayout>(R.id.emailRow)
            val email = inflateRow.findViewById<EditText>(R.id.editTxtEmail)
            val delete = inflateRow.findViewById<ImageView>(R.id.clearIcon)
            val error = inflateRow.findViewById<ImageView>(R.id.imgError)
            val rowDivider = inflateRow.findViewById<View>(R.id.row_divider)

            val usernameRow = inflateRow.findViewById<ConstraintLayout>(R.id.usernameRow)
            val username = inflateRow.findViewById<EditText>(R.id.editTxtUsername)
            val usernameError = inflateRow.findViewById<ImageView>(R.id.imgUsernameError)
            val usernameClear = inflateRow.findViewById<ImageView>(R.id.clearUsernameIcon)
            username.hint = LabelManager.getLabel("enter_full_name")

            if (needToFocus) email.hint = LabelManager.getLabel("type_an_email_address_to_invite")
            else {email.clearFocus(); email.hint = LabelManager.getLabel("add_another_member")}
                // On send or done the keyboard closes. A row with text just loses focus, while a
                // blank row is removed, and updateEmptyState refills the list if that emptied it.
                // Returning false keeps the default editor handling.
                email.setOnEditorActionListener { _, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                        KeyboardUtils.hideKeyboard(mContext, email.windowToken)
                        if (email.text.toString().trim().isNotEmpty()) email.clearFocus()
                        else binding.list.removeView(inflateRow)
                        updateEmptyState()
                    }
                    false
                }
            // The first tap on the email reveals the name row and its divider.
            email.setOnClickListener {
                if (usernameRow.visibility != View.VISIBLE){
                    usernameRow.show()
                    rowDivider.show()
                }
            }
            // Pressing delete on an already empty email collapses any extra blank rows. Returning
            // false lets the key still be handled normally.
            email.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DEL && email.text.toString() == "") {
                    removeEmptyRows()
                }
                false
            }

            // Clears the email and hides both the clear icon and the error icon.
            delete.setOnClickListener {
                if (email.text.isNotEmpty()) {
                    email.setText("")
                } else {
                    email.setText("")
                }
                delete.hide()
                error.hide()
            }
            // Does the same for the name field and its own icons.
            usernameClear.setOnClickListener {
                if (username.text.isNotEmpty()) {
                    username.setText("")
                } else {
                    username.setText("")
                }
                usernameClear.hide()
                usernameError.hide()
            }
            email.addTextChangedListener(UsernameWatcher(usernameRow,rowDivider, delete, username, this, email, error))
            username.addTextChangedListener(EmailWatcher(usernameRow,rowDivider, usernameClear, email, this, username, usernameError))
            // The clear icon shows only while the field has focus and holds text.
            email.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && email.text.isNotEmpty()) delete.show()
                else delete.hide()
            }
            username.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && username.text.isNotEmpty()) usernameClear.show()
                else usernameClear.hide()
            }
            // A tap anywhere on a row area focuses its field and opens the keyboard.
            emailRow.setOnClickListener {
                focusAndShowKeyboard(email)
            }
            usernameRow.setOnClickListener {
                focusAndShowKeyboard(username)
            }
            // Rows are appended at the end, so child order is the order used for invite indices.
            binding.list.addView(inflateRow)
            if (needToFocus) {
                focusAndShowKeyboard(email)
            }
        }
    }

    private fun hasEmptyEmailRow(): Boolean {
        for (i in 0 until binding.list.childCount) {
            val row = binding.list.getChildAt(i)
            val emailEditText = row.findViewById<EditText>(R.id.editTxtEmail)
            if (emailEditText.text.toString().trim().isEmpty()) {
                return true
            }
        }
        return false
    }


    /**
     * Each error's index is used as a child position, so the list must not change between sending
     * and the response; an index with no child makes getChildAt return null and the lookup fail.
     * Flagged emails turn valencia, show the error icon, and the messages go into subtitle one per
     * line.
     */
    private fun showInviteErrors(responseBody: Array<InviteMembersErrorResponse>) {
        val text = StringBuilder()
        for (error in responseBody) {
            val row = binding.list.getChildAt(error.index)
            val emailEditText = row.findViewById<EditText>(R.id.editTxtEmail)
            val err = row.findViewById<ImageView>(R.id.imgError)
            emailEditText.setTextColor(ContextCompat.getColor(mContext, R.color.valencia))
            err.visibility = View.VISIBLE
            text.append(error.message + "\n")
        }
        binding.subtitle.visibility = View.VISIBLE
        binding.subtitle.text = text
    }
    // Removes rows without an email and flags rows that have an email but no name
    private fun validateRows(): Boolean {
        // Rows with a blank email are queued and removed after the loop, even when validation
        // fails. Each row with an email but a blank name gets its error icon and a focus request,
        // and the last such row ends up focused. Example: [a@x/Ann, blank, b@y/blank] removes row
        // 1, flags row 2 and returns false.
        var isValid = true
        val list = mutableListOf<Int>()
        for (i in 0 until binding.list.childCount) {
            val row = binding.list.getChildAt(i)
            val emailEditText = row.findViewById<EditText>(R.id.editTxtEmail)
            val usernameEditText = row.findViewById<EditText>(R.id.editTxtUsername)
            val imgUsernameError = row.findViewById<ImageView>(R.id.imgUsernameError)
            if (emailEditText.text.toString().trim().isEmpty()){
                list.add(i)
            }
            else if (usernameEditText.text.toString().trim().isEmpty()) {
                imgUsernameError.visibility = View.VISIBLE
                usernameEditText.requestFocus()
                isValid = false
            }
        }
        list.sortedWith(DescendingIntOrder()).forEach { binding.list.removeViewAt(it) }
        return isValid
    }
    companion object {
        /**
         * Takes no arguments, so fromAdd and fromEdit are absent and onInviteStateChanged reloads
         * no activity.
         */
        fun newInstance() = InviteEmployeesFragment()
    }
}
