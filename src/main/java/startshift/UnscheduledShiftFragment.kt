/*
 * Edits one UserPermission record for starting unscheduled shifts: a master switch plus admin,
 * manager and employee checkboxes. On every resume the view model is asked to load permissions,
 * and each emitted record is stored in mUserPermission and bound to the switch, the checkboxes and
 * the visibility of the roles section. Each toggle changes that stored record in place and
 * re-enables the save button. Save sends the whole record to the view model and disables the
 * button until an error state or a further edit enables it again, while uiState drives the
 * progress bar and posts messages on EventBus.
 */
package startshift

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
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.permissions.UserPermissionsViewModel
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.base.BaseFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPermission

class UnscheduledShiftFragment : BaseFragment() {

    /**
     * Must be set before viewModel is first read, because the lazy initializer builds the
     * ViewModelProvider with this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The app bar's txtEdit view, reused as the save button. Its enabled flag marks whether a save
     * may be sent: chinese_silver while disabled, blueberry once updateSaveButton enables it.
     */
    private lateinit var saveBtn: TextView

    private lateinit var mContext: Context

    /**
     * Assigned only in onPermissionLoaded. The toggle listeners are attached only after it is set,
     * and onSaveClicked checks isInitialized, so a tap before the first load does nothing.
     */
    private lateinit var mUserPermission: UserPermission

    /**
     * Elapsed-realtime timestamp of the last save tap. It is updated on every tap, including
     * ignored ones, so repeated tapping keeps pushing the one-second window forward.
     */
    private var mLastClickTime: Long = 0

    /**
     * Created on first access, which is the observe calls in onViewCreated, and scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this, viewModelFactory
        )[UserPermissionsViewModel::class.java]
    }

    companion object {
        fun create() = UnscheduledShiftFragment()
    }

    override fun onResume() {
        super.onResume()
        // If this produces a new permissions emission, onPermissionLoaded replaces mUserPermission
        // and rebinds every control, so unsaved local edits are overwritten.
        viewModel.loadUserPermissions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the ContextCompat colour lookups that restyle the save button.
        this.mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
            .hide()
        saveBtn = view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
        saveBtn.show()
        saveBtn.text = LabelManager.getLabel("save")
        // The click is wired before any permission has loaded; onSaveClicked returns early until
        // then.
        saveBtn.setOnClickListener { onSaveClicked(it) }

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
            .hide()
        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.toolbarTitle).text =
            LabelManager.getLabel("user_permissions")

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack).setImageResource(R.drawable.ic_arrow_back_large_black)
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
            .setOnClickListener {
                onBackClicked(
                    it
                )
            }

        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.switchRow)
            .findViewById<TextView>(ViewIds.sectionTitle).text = LabelManager.getLabel("start_unscheduled_shift")
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<TextView>(ViewIds.txtDescription).text =
            LabelManager.getLabel("start_unscheduled_shift_description")
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.rolesHeader)
            .findViewById<TextView>(ViewIds.sectionTitle).text = LabelManager.getLabel("roles")
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.adminRow)
            .findViewById<TextView>(ViewIds.rowLabel).text = LabelManager.getLabel("admins")
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.managerRow)
            .findViewById<TextView>(ViewIds.rowLabel).text = LabelManager.getLabel("managers")
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.employeeRow)
            .findViewById<TextView>(ViewIds.rowLabel).text = LabelManager.getLabel("employees")

        // The employee row is the last row in the section, so its separator line is hidden.
        view.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.employeeRow)
            .findViewById<View>(ViewIds.line).hide()

        // Both observers follow viewLifecycleOwner, so they stop when this view is destroyed, and
        // their handlers work on the view captured here.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleViewState(view, state)
        }
        viewModel.permissions.observe(viewLifecycleOwner) {
            onPermissionLoaded(view, it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_start_unscheduled_shift, container, false)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onPermissionLoaded(v: View, userPermission: UserPermission) {
        this.mUserPermission = userPermission
        setupPermissionViews(v)
    }

    /**
     * The switch's checked state is assigned before its listener is attached. On the first bind
     * this means the assignment does not run onStartUnscheduledChanged or enable save.
     */
    private fun setupPermissionViews(v: View) {

        val unscheduledSwitch = v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.switchRow)
            .findViewById<SwitchCompat>(ViewIds.switchToggle)
        unscheduledSwitch.isChecked = mUserPermission.startUnscheduledShift
        setRoleSectionVisible(v.findViewById(ViewIds.startUnscheduledShift), mUserPermission.startUnscheduledShift)
        unscheduledSwitch.setOnCheckedChangeListener { button, b ->
            onStartUnscheduledChanged(v, button, b)
        }

        // Role clicks go to each row's rowClickArea, not to the checkbox. The toggle methods flip
        // the record first and then copy it into the checkbox, so the record is the source of
        // truth.
        val adminCheckBox = v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.adminRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox)
        adminCheckBox.isChecked = mUserPermission.startUnscheduledShiftAdmin
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.adminRow)
            .findViewById<View>(ViewIds.rowClickArea)
            .setOnClickListener { toggleAdmin(v, it) }

        val managerCheckBox = v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.managerRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox)
        managerCheckBox.isChecked = mUserPermission.startUnscheduledShiftManager
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.managerRow)
            .findViewById<View>(ViewIds.rowClickArea)
            .setOnClickListener { toggleManager(v, it) }

        val employeeCheckBox = v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.employeeRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox)
        employeeCheckBox.isChecked = mUserPermission.startUnscheduledShiftEmployee
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.employeeRow)
            .findViewById<View>(ViewIds.rowClickArea)
            .setOnClickListener { toggleEmployee(v, it) }

    }

    /**
     * update is the new checked state; button is unused. Hiding the roles section leaves the three
     * role flags untouched, so they are still sent on save.
     */
    private fun onStartUnscheduledChanged(v: View, button: CompoundButton, update: Boolean) {
        mUserPermission.startUnscheduledShift = update
        setRoleSectionVisible(v.findViewById(ViewIds.startUnscheduledShift), update)
        updateSaveButton()
    }

    /**
     * Example: startUnscheduledShiftAdmin false becomes true, the admin checkbox shows checked,
     * and save is enabled. toggleManager and toggleEmployee follow the same pattern for their
     * rows.
     */
    private fun toggleAdmin(v: View, toggle: View) {
        mUserPermission.startUnscheduledShiftAdmin = mUserPermission.startUnscheduledShiftAdmin.not()
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.adminRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked =
            mUserPermission.startUnscheduledShiftAdmin
        updateSaveButton()
    }

    private fun toggleManager(v: View, toggle: View) {
        mUserPermission.startUnscheduledShiftManager =
            mUserPermission.startUnscheduledShiftManager.not()
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.managerRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked =
            mUserPermission.startUnscheduledShiftManager
        updateSaveButton()
    }

    private fun toggleEmployee(v: View, toggle: View) {
        mUserPermission.startUnscheduledShiftEmployee =
            mUserPermission.startUnscheduledShiftEmployee.not()
        v.findViewById<View>(ViewIds.startUnscheduledShift).findViewById<View>(ViewIds.employeeRow)
            .findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked =
            mUserPermission.startUnscheduledShiftEmployee
        updateSaveButton()
    }

    private fun onSaveClicked(v: View) {
        // Guards against a tap before onPermissionLoaded has run, since reading an unset lateinit
        // throws.
        if (!::mUserPermission.isInitialized) return
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
            // Disabling the button blocks further sends until an edit or an error state calls
            // updateSaveButton.
            saveBtn.isEnabled = false
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
            viewModel.updateUserPermissions(mUserPermission)
        }
        mLastClickTime = SystemClock.elapsedRealtime()
    }

    private fun updateSaveButton() {
        // Recolours only when the button is disabled. An already-enabled button keeps its current
        // colour, and the button is enabled in either case.
        if (saveBtn.isEnabled.not()) {
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        }
        saveBtn.isEnabled = true
    }

    private fun handleViewState(view: View, uiState: UiState) {
        // Only Loading, Error and Success2 are handled; any other state leaves the screen
        // unchanged.
        when (uiState) {
            is UiState.Loading -> {
                view.findViewById<ProgressBar>(ViewIds.progressBar).show()
            }
            is UiState.Error -> {
                view.findViewById<ProgressBar>(ViewIds.progressBar).hide()
                // Re-enables save after a failure so the same record can be sent again.
                updateSaveButton()
                EventBus.post(
                    0,
                    ErrorEvent(
                        uiState.title, uiState.message
                    )
                )
            }
            is UiState.Success2 -> {
                // Unlike Error, success leaves the save button disabled until the next edit.
                view.findViewById<ProgressBar>(ViewIds.progressBar).hide()
                EventBus.post(
                    0,
                    SuccessMessage(
                        uiState.title, uiState.message
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * v is nullable and every lookup is null-safe, so a missing container or row is skipped. The
     * header, the three role rows and the divider all share the same visibility: VISIBLE when
     * update is true, GONE otherwise.
     */
    private fun setRoleSectionVisible(v: View?, update: Boolean) {
        val visibility = if (update) View.VISIBLE else View.GONE
        v?.findViewById<View>(ViewIds.rolesHeader)?.visibility = visibility
        v?.findViewById<View>(ViewIds.adminRow)?.visibility = visibility
        v?.findViewById<View>(ViewIds.managerRow)?.visibility = visibility
        v?.findViewById<View>(ViewIds.employeeRow)?.visibility = visibility
        v?.findViewById<View>(ViewIds.rolesDivider)?.visibility = visibility
    }
}
