/*
 * Shows a team member list that can be searched by name, switched into an edit mode for deleting
 * members, and used to open an invite screen or a member's settings screen. onCreateView wires
 * every listener, builds the adapter and subscribes to two view model streams: member data goes
 * through onMembersLoaded into the cached members list and the adapter, and UI state goes through
 * onStateChanged. Search filters the cached list locally, and focusing the search box first
 * refreshes that cache from the adapter. Edit mode and the visible search box exclude each other:
 * entering edit mode hides search, and showing search leaves edit mode. Delete results come back
 * through updateMemberState.
 */
package manageteam

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse
import app.events.Reloadable
import app.state.UiState
import app.binding.ManageTeamBinding
import app.ui.extensions.ViewUtils.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.showErrorSnackbar
import app.signup.InviteEmployeesFragment
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.profile.UserSettingsFragment
import app.manageteam.ManageTeamAdapter
import app.manageteam.ManageTeamAdapterCallback
import app.utils.KeyboardUtils
import utils.RecyclerItemClickListener
import javax.inject.Inject

class ManageTeamFragment : BaseFragment(), Reloadable {

    /**
     * Set in onAttach, which runs before onCreateView, so every later use finds it initialized.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: ManageTeamAdapter

    /**
     * Lazy, so the factory is read on first use, after injection; reading the lateinit factory
     * earlier would throw UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, this.viewModelFactory)
            .get(ManageTeamViewModel::class.java)
    }

    /**
     * Last loaded or snapshotted list. Search filters this list, not the adapter's, so each
     * keystroke starts from the full set.
     */
    private var members: List<GetAllMembersResponse> = mutableListOf()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Toggled by the edit button and forced back to false when search opens.
     */
    private var editMode = false

    override fun onResume() {
        super.onResume()

        // Refetches only after a list has been cached. While members is still empty the call is
        // skipped, and the request from onCreateView stands.
        if (members.isNotEmpty())
            viewModel.observeMembers()
    }

    /**
     * Refetches unconditionally; the payload is ignored.
     */
    override fun reload(data: Any?) {
        viewModel.observeMembers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val binding = ManageTeamBinding.inflate(inflater, container, false)

        binding.txtTeamMembers.text = LabelManager.getLabel("team_members")

        binding.appBar.imgAdd.hide()
        binding.appBar.txtEdit.show()

        binding.appBar.txtEdit.apply {
            setText(LabelManager.getLabel("edit"))
            setTextColor(ContextCompat.getColor(mContext, R.color.raisin_black))
        }

        binding.appBar.txtTitle.text =
            LabelManager.getLabel("manage_team")

        binding.appBar.imgBack.apply {
            setImageResource(R.drawable.ic_arrow_back_large_black)
            setOnClickListener {
                onBackClick(it)
            }
        }

        binding.appBar.txtEdit.setOnClickListener {
            onEditClick(binding, it)
        }

        binding.layoutInvite.titleText.text =
            LabelManager.getLabel("invite_new_members")

        binding.layoutInvite.rootLayout.setOnClickListener {
            onInviteClick(it)
        }

        binding.searchEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Case-insensitive substring match on the name. For example, "an" matches
                    // "Ana" and "DANIEL". An empty query matches everyone, because contains("") is
                    // true.
                    val filtered = members.filter { member ->
                        member.name!!.lowercase().contains(s.toString().lowercase())
                    }

                    // Divider lines are hidden when nothing matches, so no empty framed area is
                    // drawn.
                    if (filtered.isEmpty()) {
                        binding.topLine.hide()
                        binding.bottomRecLine.hide()
                    } else {
                        binding.topLine.show()
                        binding.bottomRecLine.show()
                    }

                    adapter.setMembers(filtered.toMutableList())
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            setOnFocusChangeListener { view, hasFocus -> onSearchFocusChange(view, hasFocus) }
        }

        binding.rcvMembers.apply {

            // Starts from a copy of the current cache. The lambda receives either a delete request
            // or a tapped member.
            this@ManageTeamFragment.adapter = ManageTeamAdapter(
                mContext,
                members.toMutableList(),
                0,
                SharedPreferencesUtil.getLoggedUserRole(),
                SharedPreferencesUtil.isOwner()
            ) { event ->
                if (event is ManageTeamAdapterCallback)
                    // The delete result is observed with the view lifecycle and applied to the
                    // adapter row.
                    viewModel.deleteUser(event.memberId, event.adapterPosition).observe(viewLifecycleOwner) { updateMemberState(it) }
                else if (event is GetAllMembersResponse) {
                    // Clearing the text fires afterTextChanged, which restores the full list
                    // before navigation.
                    binding.searchEditText.setText("")
                    KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
                    val fragment = UserSettingsFragment.create()
                    // Passes the tapped member's id and this fragment's own "userId" argument,
                    // which is null when no such argument was set.
                    fragment.arguments = bundleOf("userId" to event.id, "loggedIUserId" to arguments?.getInt("userId"))
                    addFragment(childFragmentManager, R.id.manageTeamRoot, fragment, "MyProfileFragment", true)
                }
            }
            this.adapter = this@ManageTeamFragment.adapter

            // A tap on any row drops focus from the search box.
            val onItemTouchListener = ChildAttachListener(binding)

            addOnItemTouchListener(
                RecyclerItemClickListener(
                    mContext, this, onItemTouchListener
                )
            )
        }

        binding.btnSearch.setOnClickListener {
            onSearchToggleClick(binding, it)
        }

        viewModel.observeMembers().observe(viewLifecycleOwner) {
            // first is forwarded to the adapter as the active value, and a null list becomes
            // empty.
            binding.onMembersLoaded(Pair(it.first, it.second.orEmpty()))
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.onStateChanged(it)
        }

        return binding.root
    }

    private fun onSearchFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Snapshots what the adapter currently holds, so filtering covers rows already removed
            // by deletes.
            members = adapter.getMembers()
        }
    }

    /**
     * Opening search first leaves edit mode and resets the edit label. Closing clears the text
     * (which restores the list through the watcher), the focus and the keyboard.
     */
    private fun ManageTeamBinding.setSearchVisible(isVisible: Boolean) {
        if (isVisible) {
            editMode = false
            adapter.setEditMode(editMode)

            appBar.txtEdit.text = LabelManager.getLabel("edit")
            
            searchEditText.requestFocus()
            searchEditText.show()

            KeyboardUtils.showKeyboard(searchEditText, mContext)
        } else {
            searchEditText.setText("")
            searchEditText.clearFocus()
            searchEditText.hide()

            KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
        }
    }

    /**
     * first is the member id. When second is true the row is removed; otherwise delete is
     * re-enabled for that row.
     */
    private fun updateMemberState(memberState: Pair<Int, Boolean>) {
        val (id, shouldToggle) = memberState

        if (shouldToggle)
            adapter.removeMember(id)
        else
            adapter.setDeleteEnabled(id)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Flips the mode and relabels the button "done" or "edit". Entering edit mode also closes
     * search, and the keyboard is hidden in both cases.
     */
    private fun onEditClick(binding: ManageTeamBinding, view: View) {
        editMode = !editMode
        adapter.setEditMode(editMode)

        if (editMode) {
            binding.appBar.txtEdit.text = LabelManager.getLabel("done")
            binding.setSearchVisible(false)
        } else {
            binding.appBar.txtEdit.setText(LabelManager.getLabel("edit"))
        }

        KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
    }

    private fun onInviteClick(view: View) {
        KeyboardUtils.hideKeyboard(mContext, requireView().windowToken)
        addFragment(
            childFragmentManager,
            R.id.manageTeamRoot,
            InviteEmployeesFragment.newInstance(),
            "InviteNewMembersFragment",
            true
        )
    }

    private fun onSearchToggleClick(binding: ManageTeamBinding, view: View) {
        // Toggles from the current visibility: a hidden box opens and a visible one closes.
        binding.setSearchVisible(!binding.searchEditText.isVisible)
    }

    /**
     * Loading shows or hides the indicator from its flag. An error hides it and shows a snackbar
     * with title, message and duration argument 2000. Other states change nothing.
     */
    private fun ManageTeamBinding.onStateChanged(state: UiState) {
        when (state) {
            is UiState.Loading -> {
                setShouldShow(state.isLoading)
            }
            is UiState.Error -> {
                setShouldShow(false)
                root.showErrorSnackbar(state.title, state.message, 2000)
            }
            else -> {}
        }
    }

    private fun ManageTeamBinding.onMembersLoaded(data: Pair<Int, List<GetAllMembersResponse>>) {
        val (active, members) = data

        // The edit button is enabled once data has arrived.
        appBar.txtEdit.isEnabled = true
        this@ManageTeamFragment.members = members
        this@ManageTeamFragment.adapter.setMembersForUser(members.toMutableList(), active)
        // An empty loaded list shows the no-matches text.
        textViewNoMatches.isVisible = members.isEmpty()
    }

    /**
     * A nested (non-inner) class, so it reaches the views only through the binding it is given.
     * Long presses do nothing.
     */
    class ChildAttachListener(private val binding: ManageTeamBinding) :
        RecyclerItemClickListener.OnItemClickListener {
        override fun onItemClick(child: View, position: Int) {
            binding.searchEditText.clearFocus()
        }

        override fun onItemLongClick(child: View, position: Int) {

        }

    }

    companion object {
        /**
         * Creates the fragment with no arguments; arguments?.getInt("userId") then yields null
         * unless arguments are set elsewhere.
         */
        fun create(): ManageTeamFragment {
            return ManageTeamFragment()
        }
    }
}
