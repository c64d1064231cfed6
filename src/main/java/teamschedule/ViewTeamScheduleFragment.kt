/*
 * Shows and edits one permission set: a master switch for viewing the team schedule plus per-role
 * check boxes for admins, managers and employees. On view creation it fills labels from
 * LabelManager and observes two streams from UserPermissionsViewModel. The uiState stream drives
 * the progress bar and posts error or success events. The permissions stream binds the controls
 * and installs listeners that assign fields on the received object, which the save button later
 * sends back through updateUserPermissions. A load is requested on every onResume.
 */
package teamschedule

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.permissions.UserPermissionsViewModel
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils
import app.base.BaseFragment
import com.solvinia.jallalin.R
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import javax.inject.Inject
import app.logging.Logger

class ViewTeamScheduleFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read, because its lazy initializer uses this
     * factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built on first access and scoped to this fragment, so both observers and the onResume load
     * share one instance.
     */
    private val viewModel: UserPermissionsViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(UserPermissionsViewModel::class.java)
    }
    private lateinit var saveBtn: TextView
    /**
     * Time of the last save tap in elapsedRealtime milliseconds; starting at 0 lets the first tap
     * through.
     */
    private var lastClickTime: Long = 0
    /**
     * Set in onAttach and used for color lookups in listeners; reading it before attach throws.
     */
    private lateinit var mContext: Context
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_view_team_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgAdd = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        ViewUtils.hide(imgAdd)

        // The app bar's edit text view serves as the save button and is kept in saveBtn for
        // updateSaveButton and the permissions observer.
        val txtSave = view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
        saveBtn = txtSave
        ViewUtils.show(txtSave)

        val labelManager = LabelManager

        txtSave.text = labelManager.getLabel("save")

        val imgAddBtn = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        ViewUtils.hide(imgAddBtn)

        val txtTitle = view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle)
        txtTitle.text = labelManager.getLabel("user_permissions")

        val imgBackBtn = view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
        imgBackBtn.setImageResource(R.drawable.ic_arrow_back_large_black)

        imgBackBtn.setOnClickListener { activity?.onBackPressed() }

        val viewTeamSchedule = view.findViewById<View>(ViewIds.viewTeamSchedule)
        viewTeamSchedule.findViewById<View>(ViewIds.headerRow).findViewById<TextView>(ViewIds.txtHeader).text = labelManager.getLabel("view_team_schedule")


        view.findViewById<View>(ViewIds.viewTeamSchedule).findViewById<TextView>(ViewIds.txtDescription).text = labelManager.getLabel("view_team_schedule_description")

        viewTeamSchedule.findViewById<View>(ViewIds.rolesHeader).findViewById<TextView>(ViewIds.txtHeader).text = labelManager.getLabel("roles")

        val admins = view.findViewById<View>(ViewIds.viewTeamSchedule).findViewById<View>(ViewIds.adminRow).findViewById<TextView>(ViewIds.txtRole)
        admins.text = labelManager.getLabel("admins")


        val managers = viewTeamSchedule.findViewById<View>(ViewIds.managerRow).findViewById<TextView>(ViewIds.txtRole)
        managers.text = labelManager.getLabel("managers")


        val employees = viewTeamSchedule.findViewById<View>(ViewIds.employeeRow).findViewById<TextView>(ViewIds.txtRole)
        employees.text = labelManager.getLabel("employees")

        // The employee row is the last role row, so its divider line is hidden.
        ViewUtils.hide(viewTeamSchedule.findViewById<View>(ViewIds.employeeRow).findViewById(ViewIds.line))
        // Loading only shows the progress bar; Error hides it, re-enables save so the user can
        // retry, and posts the error; Success2 hides it and posts a success message but leaves
        // save disabled. Other states are ignored.
        viewModel.uiState.observe(viewLifecycleOwner, { state: UiState ->
            run {
                if(state is UiState.Loading) {
                    val loading = view.findViewById<ProgressBar>(ViewIds.progressBar)
                    ViewUtils.show(loading)
                } else if(state is UiState.Error) {
                    val loading = view.findViewById<ProgressBar>(ViewIds.progressBar)
                    ViewUtils.hide(loading)
                    updateSaveButton()
                    EventBus.post(0, ErrorEvent((state as UiState.Error).title,
                        (state as UiState.Error).message)
                    )
                } else if(state is UiState.Success2) {
                    val loading = view.findViewById<ProgressBar>(ViewIds.progressBar)
                    ViewUtils.hide(loading)
                    EventBus.post(0, SuccessMessage((state as UiState.Success2).title,
                        (state as UiState.Success2).message)
                    )
                }
            }
        })

        // Each emission rebinds every control from the new permission object and replaces all
        // listeners, so save and the toggles act on the most recently emitted object.
        viewModel.permissions.observe(viewLifecycleOwner, Observer { mUserPermission ->
            saveBtn.setOnClickListener {
                // ignore repeated taps within one second
                if(SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    // Disabled and greyed while saving; updateSaveButton restores it after an
                    // error or a further edit.
                    saveBtn.isEnabled = false
                    saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
                    viewModel.updateUserPermissions(mUserPermission)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

            // On the first emission the switch is set before its listener exists, so this
            // assignment doesn't re-enable save.
            viewTeamSchedule.findViewById<View>(ViewIds.headerRow).findViewById<SwitchCompat>(ViewIds.switchToggle).isChecked = mUserPermission.viewTeamSchedule
            // Role rows are shown only while the master switch is on.
            setRowsVisibility(viewTeamSchedule, mUserPermission.viewTeamSchedule)
            viewTeamSchedule.findViewById<View>(ViewIds.headerRow)
                .findViewById<SwitchCompat>(ViewIds.switchToggle)
                .setOnCheckedChangeListener { _, isChecked ->
                    Logger.log("isChecked $isChecked")
                    mUserPermission.viewTeamSchedule = isChecked
                    setRowsVisibility(viewTeamSchedule, isChecked)
                    updateSaveButton()
                }

            viewTeamSchedule.findViewById<View>(ViewIds.adminRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleAdmin
            // Tapping the row container flips the flag first and then mirrors it to the check box,
            // so the box follows the model rather than its own click state.
            viewTeamSchedule.findViewById<View>(ViewIds.adminRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
                    mUserPermission.viewTeamScheduleAdmin = !mUserPermission.viewTeamScheduleAdmin
                    viewTeamSchedule.findViewById<View>(ViewIds.adminRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleAdmin
                    updateSaveButton()
                }

            viewTeamSchedule.findViewById<View>(ViewIds.managerRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleManager
            viewTeamSchedule.findViewById<View>(ViewIds.managerRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
                    mUserPermission.viewTeamScheduleManager = !mUserPermission.viewTeamScheduleManager
                    viewTeamSchedule.findViewById<View>(ViewIds.managerRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleManager
                    updateSaveButton()
                }

            viewTeamSchedule.findViewById<View>(ViewIds.employeeRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleEmployee
            viewTeamSchedule.findViewById<View>(ViewIds.employeeRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
                    mUserPermission.viewTeamScheduleEmployee = !mUserPermission.viewTeamScheduleEmployee
                    viewTeamSchedule.findViewById<View>(ViewIds.employeeRow).findViewById<AppCompatCheckBox>(ViewIds.checkBox).isChecked = mUserPermission.viewTeamScheduleEmployee
                    updateSaveButton()
                }
        })
    }

    /**
     * Restores the enabled blue look; the color is reset only when the button was disabled, while
     * the enabled flag is set either way.
     */
    private fun updateSaveButton() {
        if(!saveBtn.isEnabled) {
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        }
        saveBtn.isEnabled = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onResume() {
        super.onResume()
        // The loaded permissions arrive through the observer registered in onViewCreated.
        viewModel.loadUserPermissions()
    }

    /**
     * Shows or hides the roles header, the three role rows and the divider together; a null view
     * does nothing.
     */
    private fun setRowsVisibility(view: View?, visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        view?.findViewById<View>(ViewIds.rolesHeader)?.visibility = visibility
        view?.findViewById<View>(ViewIds.adminRow)?.visibility = visibility
        view?.findViewById<View>(ViewIds.managerRow)?.visibility = visibility
        view?.findViewById<View>(ViewIds.employeeRow)?.visibility = visibility
        view?.findViewById<View>(ViewIds.divider)?.visibility = visibility
    }

    companion object {
        fun newInstance() =
            ViewTeamScheduleFragment()
    }
}
