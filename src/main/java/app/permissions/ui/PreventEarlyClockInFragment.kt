/*
 * Shows and edits one user permission: whether early clock-in is blocked, and how many minutes
 * before shift start it is allowed. On each start the view model is asked to load permissions.
 * Each permissions emission is stored in mUserPermission and drives bindPermissionViews, which
 * fills the switch, the expandable minutes row, the value and description texts, and a bottom
 * sheet for picking minutes. Edits change mUserPermission in place and re-enable the save button.
 * Save sends the whole object to the view model, whose uiState toggles the progress bar and posts
 * error or success events.
 */
package app.permissions.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.dialogs.SelectionBottomSheetDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.permissions.UserPermissionsViewModel
import app.prefs.LabelManager
import app.base.BaseFragment
import app.ui.extensions.capitalizeWords
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPermission
import javax.inject.Inject
import net.cachapa.expandablelayout.ExpandableLayout

class PreventEarlyClockInFragment : BaseFragment() {

    // --- DI + ViewModel ---
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The first read happens in onViewCreated, so viewModelFactory must already be injected by
     * then, or the lateinit access throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(UserPermissionsViewModel::class.java)
    }

    // --- Fields ---
    private lateinit var mContext: Context
    /**
     * Only onPermissionLoaded sets this. The toggle, minutes and dialog handlers read it without a
     * check because bindPermissionViews attaches them only after it is set.
     */
    private lateinit var mUserPermission: UserPermission
    private lateinit var saveBtn: TextView
    /**
     * Holds the elapsedRealtime of the previous save tap and is used to debounce onSaveClicked.
     */
    private var lastClickTime = 0L

    // --- Factory ---
    companion object Factory {
        fun create(): PreventEarlyClockInFragment = PreventEarlyClockInFragment()
    }

    // --- LIFECYCLE ---
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_prevent_early_clock_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar config
        view.findViewById<View>(R.id.appBar)
            .findViewById<ImageView>(R.id.imgAdd).hide()
        saveBtn = view.findViewById<View>(R.id.appBar)
            .findViewById<TextView>(R.id.txtEdit).apply {
                show()
                text = LabelManager.getLabel("save")
                setOnClickListener { onSaveClicked(it) }
            }
        view.findViewById<View>(R.id.appBar)
            .findViewById<ImageView>(R.id.imgAdd).hide()
        view.findViewById<View>(R.id.appBar)
            .findViewById<TextView>(R.id.tvHeader).text =
            LabelManager.getLabel("user_permissions")
        view.findViewById<View>(R.id.appBar)
            .findViewById<ImageView>(R.id.ivBck).apply {
                setImageResource(R.drawable.ic_arrow_back_large_black)
                setOnClickListener { onBackClicked(it) }
            }

        // Row labels
        view.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<View>(R.id.llSwitchRow)
            .findViewById<TextView>(R.id.txtSwitchTitle).text =
            LabelManager.getLabel("prevent_early_clock_in")

        view.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<TextView>(R.id.txtMinutesTitle).text =
            LabelManager.getLabel("minutes_before_shift_start")

        // Observers
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleUiState(view, state)
        }
        // Both observers use viewLifecycleOwner, so they detach with the view. Every permissions
        // emission rebinds the whole screen and builds a new dialog.
        viewModel.permissions.observe(viewLifecycleOwner) { permission ->
            onPermissionLoaded(view, permission)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only on first creation, so loading is requested again
        // whenever the fragment becomes visible.
        viewModel.loadUserPermissions()
    }

    // --- Event handlers ---
    private fun onPermissionLoaded(root: View, permission: UserPermission) {
        mUserPermission = permission
        bindPermissionViews(root)
    }

    private fun handleUiState(root: View, state: UiState) {
        when (state) {
            is UiState.Loading -> root.findViewById<ProgressBar>(R.id.progressBar).show()
            is UiState.Error -> {
                root.findViewById<ProgressBar>(R.id.progressBar).hide()
                // Re-enabling after a failure lets the user retry. On success the button stays
                // grey until the next edit.
                updateSaveButton()
                EventBus.post(0, ErrorEvent(state.title, state.message))
            }
            is UiState.Success2 -> {
                root.findViewById<ProgressBar>(R.id.progressBar).hide()
                EventBus.post(0, SuccessMessage(state.title, state.message))
            }
            else -> {}
        }
    }

    private fun onSaveClicked(view: View) {
        // Taps made before the first permission arrives are ignored.
        if (!::mUserPermission.isInitialized) return
        // The window counts from the last tap, even an ignored one. Taps at 5000, 5600 and 6400 ms
        // send only the first save, because 600 and 800 are both within 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            saveBtn.apply {
                // The button is greyed out while the request runs. Only an error or a later edit
                // re-enables it.
                isEnabled = false
                setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
            }
            viewModel.updateUserPermissions(mUserPermission)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onMinutesRowClicked(dialog: SelectionBottomSheetDialog, view: View) {
        // The sheet opens with the currently stored minutes preselected.
        dialog.showWithSelection(mUserPermission.minutesBeforeShiftStart)
    }

    private fun onPreventEarlyToggled(
        root: View,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Expand/collapse minutes row
        root.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<ExpandableLayout>(R.id.ll)
            .setExpanded(isChecked)

        // This changes the loaded object in memory only; nothing is persisted until save is
        // tapped.
        mUserPermission.preventEarlyClockIn = isChecked
        updateSaveButton()
    }

    // --- Binding ---
    private fun bindPermissionViews(root: View) {
        // Switch state + expansion
        root.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<View>(R.id.llSwitchRow)
            .findViewById<SwitchCompat>(R.id.swPreventEarlyClockIn)
            .apply {
                // This is set before this binding's listener is attached. On a rebind, the
                // listener from the earlier binding is still in place, so a changed value fires it
                // once.
                isChecked = mUserPermission.preventEarlyClockIn
                root.findViewById<View>(R.id.llPreventEarlyClockIn)
                    .findViewById<ExpandableLayout>(R.id.ll)
                    .setExpanded(mUserPermission.preventEarlyClockIn)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onPreventEarlyToggled(
                        root,
                        buttonView,
                        isChecked
                    )
                }
            }

        // Minutes display
        root.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<TextView>(R.id.txtValue).text =
            "${mUserPermission.minutesBeforeShiftStart} min"

        // Bottom sheet for minutes selection
        val dialogView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        // The callback updates the model, the value text and the description, then enables save.
        // For example, picking 15 shows "15 min" and puts 15 in place of %minutes%.
        val dialog = SelectionBottomSheetDialog(mContext) { selected ->
            mUserPermission.minutesBeforeShiftStart = selected
            root.findViewById<View>(R.id.llPreventEarlyClockIn)
                .findViewById<TextView>(R.id.txtValue)
                .text = "$selected min"
            updateSaveButton()
            root.findViewById<TextView>(R.id.txtMinutesBeforeShiftStartDesc).text =
                LabelManager.getLabel("prevent_early_clock_in_description")
                    .replace("%minutes%", "${mUserPermission.minutesBeforeShiftStart}")
        }.apply { setContentView(dialogView) }

        // The sheet title uses the same label as the row heading, with each word capitalized.
        dialogView.findViewById<TextView>(R.id.txtTitle).text =
            LabelManager.getLabel("minutes_before_shift_start").capitalizeWords()

        // The listener sits on the whole ExpandableLayout, so a tap anywhere in the expanded
        // minutes area opens the sheet.
        root.findViewById<View>(R.id.llPreventEarlyClockIn)
            .findViewById<ExpandableLayout>(R.id.ll)
            .setOnClickListener {
                onMinutesRowClicked(
                    dialog,
                    it
                )
            }

        // Description
        root.findViewById<TextView>(R.id.txtMinutesBeforeShiftStartDesc).text =
            LabelManager.getLabel("prevent_early_clock_in_description")
                .replace("%minutes%", "${mUserPermission.minutesBeforeShiftStart}")
    }

    // --- UI Helpers ---
    private fun updateSaveButton() {
        saveBtn.apply {
            // The blueberry color is restored only when the button was disabled. An already
            // enabled button keeps its current color.
            if (!isEnabled) setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
            isEnabled = true
        }
    }
}
