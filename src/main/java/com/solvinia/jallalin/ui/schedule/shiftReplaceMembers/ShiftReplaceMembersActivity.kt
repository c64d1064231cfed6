/*
 * Lets the user pick a replacement member for a shift and submit the swap. initUi binds the layout
 * and reads the shift id from the intent. It then wires the replace button, the uiState observer
 * and the search toggle through companion helpers that receive the activity as a parameter. The
 * member list observed from ScheduleViewModel either fills a ShiftMemberAdapter, whose click
 * callback records selectedMember, or switches the screen to an empty state. Confirming the
 * replace dialog sends ReplaceShift with the shift id and the chosen member's id. A later Success2
 * state, once a member is chosen, returns result code 102 with the updated shift details and
 * finishes.
 */
package com.solvinia.jallalin.ui.schedule.shiftReplaceMembers

import app.timeentry.adapters.ShiftMemberAdapter
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.request.ReplaceShift
import com.solvinia.jallalin.network.response.ReplaceShiftResponse
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import app.binding.FragmentBindingBase
import app.dialogs.ConfirmationDialog
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import javax.inject.Inject
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.ScheduleViewModel
import app.utils.KeyboardUtils

class ShiftReplaceMembersActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel::class.java)
    }
    /**
     * Set only by the adapter's click callback. While it is null, confirming sends nothing and
     * Success2 states do not close the screen.
     */
    private var selectedMember: ShiftMember? = null

    override fun initUi() {
        val binding =
            DataBindingUtil.setContentView<FragmentBindingBase>(
                this,
                R.layout.activity_shift_replace_members
            )
        // The empty-state row texts are set here so they are already in place if showEmptyState
        // runs later.
        binding.appBar.imgAdd.hide()
        binding.appBar.textTitle.text = LabelManager.getLabel("replace_member")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackPressed() }
        binding.itemRow.txtTitle.text =
            LabelManager.getLabel("no_employees_available")
        binding.itemRow.txtDescription.text =
            LabelManager.getLabel("no_employees_available_description")

        val intent: Intent = this.intent
        // A missing extra gives 0, which skips loading members, so the progress bar keeps its
        // layout state.
        val shiftId = intent.getIntExtra("shiftId", 0)

        (binding.settingsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.emailInput.clearFocus()
        // Only installs the button's click listener; no request goes out until the confirmation
        // dialog calls back.
        onReplaceClicked(this, binding, shiftId)

        if (shiftId > 0) {
            // Each emission goes through onMembersLoaded, which builds a new adapter or switches
            // to the empty state.
            viewModel.observeShiftReplaceMembers(shiftId).observe(this, { shiftMembers ->
                onMembersLoaded(this, binding, shiftMembers)
            })
        }
        // Every emitted state ends by hiding imageProgressBar, whatever its type.
        onReplaceStateChanged(this, binding)
        onToggleSearchClicked(this, binding)
    }

    /**
     * Replaces the whole picker with the no-employees row, so neither search nor replace remains
     * reachable.
     */
    private fun showEmptyState(binding: FragmentBindingBase) {
        binding.settingsList.hide()
        binding.deleteButton.hide()
        binding.emailInput.hide()
        binding.titleText.hide()
        binding.divider.hide()
        binding.icon.hide()
        binding.itemRow.root.show()
    }

    companion object {
        private fun onToggleSearchClicked(this0: ShiftReplaceMembersActivity, binding: FragmentBindingBase) {
            binding.icon.setOnClickListener {
                // The field's current visibility decides the toggle: if it is VISIBLE the field is
                // hidden and cleared; GONE or INVISIBLE makes it shown.
                this0.setSearchVisible(binding, !(binding.emailInput.visibility == View.VISIBLE))
            }
        }

        private fun onReplaceStateChanged(
            this0: ShiftReplaceMembersActivity,
            binding: FragmentBindingBase
        ) {
            viewModelOf(this0).uiState.observe(this0, { result ->
                when (result) {
                    is UiState.Success2 -> {
                        // Success2 closes the screen only after a member has been picked;
                        // otherwise the state only hides the progress indicator.
                        if (this0.selectedMember != null) {
                            if(result.data is ReplaceShiftResponse) {
                                // Hands the updated shift details back to the caller
                                Intent().apply {
                                    putExtra("shiftDetailsResponse", (result.data as ReplaceShiftResponse).shiftDetailsResponse)
                                    // Result code 102 is set only when the payload is a
                                    // ReplaceShiftResponse; for any other payload the activity
                                    // finishes without setting a result here.
                                    this0.setResult(102, this)
                                }
                            }
                            this0.finish()
                        }
                    }
                    is UiState.Error -> {
                    }
                    else -> {}
                }
                binding.imageProgressBar.hide()
            })

        }

        private fun onReplaceClicked(this0: ShiftReplaceMembersActivity, binding: FragmentBindingBase, shiftId: Int) {
            // The dialog opens on every tap, even with no member selected; the selection is
            // checked only inside the confirm callback.
            binding.deleteButton.setOnClickListener {
                val confirmationLayout =
                    this0.layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                // Both button labels are uppercased with LabelManager's locale, so the case
                // mapping follows that locale rather than the device default.
                val mDialog = ConfirmationDialog(
                    this0,
                    title = LabelManager.getLabel("replace_team_member_title"),
                    description = LabelManager
                        .getLabel("replace_team_member_description"),
                    negativeButtonText = LabelManager
                        .getLabel("cancel").uppercase(LabelManager.getLocale()),
                    positiveButtonText = LabelManager
                        .getLabel("confirm").uppercase(LabelManager.getLocale()),
                    deleteColor = R.color.blueberry,
                    callback = {
                        this0.selectedMember?.let { shiftMember ->
                            shiftMember.id?.let {
                                // Both the selected member and its id must be non-null; otherwise
                                // confirming does nothing and no progress is shown.
                                binding.imageProgressBar.show()
                                viewModelOf(this0).replaceShift(ReplaceShift(shiftId, it))
                            }
                        }
                    }
                )
                mDialog.setContentView(confirmationLayout)
                mDialog.show()
            }
        }

        private fun viewModelOf(this0: ShiftReplaceMembersActivity) = this0.viewModel

        private fun onMembersLoaded(this0: ShiftReplaceMembersActivity, binding: FragmentBindingBase, result: List<ShiftMember>) {
            // Hidden on every emission, including an empty list, because loading has finished
            // either way.
            this0.findViewById<ProgressBar>(ViewIds.progressBar).hide()
            if (result.isEmpty()) {
                this0.showEmptyState(binding)
            } else {
                // A new adapter is built for each emission. Its click callback only records the
                // member; the request itself is sent from the confirmation dialog.
                val adapter = ShiftMemberAdapter(result) { member ->
                    this0.selectedMember = member
                }
                this0.findViewById<RecyclerView>(ViewIds.rcvShiftMembers).adapter = adapter
            }
        }
    }

    /**
     * Showing sets the app bar's edit label, focuses the field and opens the keyboard. Hiding
     * clears the query, drops focus and closes the keyboard using the window's decor view token.
     */
    private fun setSearchVisible(binding: FragmentBindingBase, visible: Boolean) {
        if (visible) {
            binding.appBar.txtEdit.text =
                LabelManager.getLabel("edit")
            binding.emailInput.requestFocus()
            binding.emailInput.show()
            KeyboardUtils.showKeyboard(binding.emailInput, this)
        } else {
            binding.emailInput.setText("")
            binding.emailInput.clearFocus()
            binding.emailInput.hide()
            KeyboardUtils.hideKeyboard(this, window.decorView.windowToken)
        }
    }
}
