/*
 * Builds the settings menu screen. It inflates the layout, titles each row from LabelManager
 * labels, sets icons and click handlers, and opens the chosen setting screen as a child fragment
 * inside settingsRoot. onCreateView does the labelling and app bar setup, then passes the binding
 * and the user from arguments to configureRows, which wires icons and listeners. Each open method
 * creates a new fragment and passes it to ViewUtils.addFragment with its own tag from the
 * constants above. Only the time-off screen receives data: the user read from this fragment's
 * arguments.
 */
package app.settings.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.accountsettings.AccountSettingsFragment
import app.alerts.AlertPreferencesFragment
import app.base.BaseFragment
import app.binding.FragmentSettingsBinding
import app.locations.LocationsFragment
import app.model.PayrollSettingsFragment
import app.overtime.WorkweekOvertimeFragment
import app.permissions.UserPermissionsFragment
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.telnevo.TelneVoFragment
import app.timeoff5.TimeOffListFragment
import app.timeoptions.TimeOptionsFragment
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.User
import positions.ui.PositionsFragment

/**
 * Tags identify each child screen in childFragmentManager; every open method uses a different one.
 */
private const val TAG_ACCOUNT_SETTINGS = "AccountSettingsFragment"
private const val TAG_ALERT_PREFERENCES = "AlertPreferencesFragment"
private const val TAG_SHIFT_TEMPLATES = "TelneVoFragment"
private const val TAG_TIME_OPTIONS = "TimeOptionsFragment"
private const val TAG_TIMESHEET_REPORT = "TimesheetReportFragment"
private const val TAG_COMPANY_OVERTIME = "CompanyOvertimeFragment"
private const val TAG_TIME_OFF = "TimeOffFragment"
private const val TAG_JOB_POSITIONS = "JobPositionsFragment"
private const val TAG_LOCATIONS = "LocationsFragment"
private const val TAG_USER_PERMISSIONS = "UserPermissionsFragment"
/**
 * Argument key used both to read the user in onCreateView and to pass it on to the time-off list.
 */
private const val KEY_USER = "user"

class SettingsFragment : BaseFragment() {
    /**
     * Set in onAttach; being lateinit, reading it before attach throws.
     */
    private lateinit var context: Context

    companion object {
        /**
         * Sets no arguments, so the user read under KEY_USER is null unless the caller supplies a
         * bundle.
         */
        fun newInstance() =
            SettingsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the returned root is attached by the fragment manager.
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)
        val labelManager = LabelManager
        binding.firstItem.title = labelManager.getLabel("account")
        binding.secondItem.title = labelManager.getLabel("alert_preferences")
        binding.timeOptions.title = labelManager.getLabel("time_options")
        binding.eighthItem.title = labelManager.getLabel("timesheet_report")
        binding.tenthItem.title = labelManager.getLabel("workweek_overtime")
        binding.sixthItem.title = labelManager.getLabel("time_off")
        binding.thirdItem.title = labelManager.getLabel("positions")
        binding.fourthItem.title = labelManager.getLabel("locations")
        binding.ninthItem.title = labelManager.getLabel("user_permissions")
        binding.telneVo.title = labelManager.getLabel("shift_templates")
        // Null when there are no arguments or no user under the key; that null is carried through
        // to openTimeOff.
        val user: User? = arguments?.getParcelable(KEY_USER)
        // The add button in the shared app bar has no use on this screen.
        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = labelManager.getLabel("settings")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        // The back arrow leaves through the activity's back handling rather than a fragment
        // transaction made here.
        binding.appBar.imgBack.setOnClickListener {
            navigateBack(it)
        }
        // Runs after the titles are set; it adds icons and listeners and decides whether the
        // account settings block is shown.
        configureRows(binding, user)
        return binding.root
    }

    private fun configureRows(binding: FragmentSettingsBinding, user: User?) {
        // Visibility depends on role together with owner status: role 1 or 3 without owner status
        // hides accountSettings, while any other role, or an owner, shows it. Example: role 3 with
        // isOwner false hides it; role 2 shows it whatever isOwner returns.
        val userRole = SharedPreferencesUtil.getLoggedUserRole()
        // Roles 1 and 3 only see account settings with an active subscription.
        if ((userRole == 1 || userRole == 3)
            && !SharedPreferencesUtil.isOwner()
        ) {
            ViewUtils.hide(binding.root.findViewById(ViewIds.accountSettings))
        } else {
            ViewUtils.show(binding.root.findViewById(ViewIds.accountSettings))
        }
        binding.firstItem.iconOne.setImageResource(R.drawable.ic_company_name)
        binding.firstItem.rootLayout.setOnClickListener { openAccountSettings(it) }
        binding.secondItem.iconOne.setImageResource(R.drawable.ic_notificaitons)
        binding.secondItem.rootLayout.setOnClickListener { openAlertPreferences(it) }
        binding.timeOptions.iconOne.setImageResource(R.drawable.ic_time_options)
        // timeOptions and telneVo hide their rowLine divider; the other rows keep theirs.
        ViewUtils.hide(binding.timeOptions.rowLine)
        binding.timeOptions.rootLayout.setOnClickListener { openTimeOptions(it) }
        binding.headerItem.title.text = LabelManager.getLabel("general_settings")
        binding.eighthItem.iconOne.setImageResource(R.drawable.ic_timesheet_report)
        binding.eighthItem.rootLayout.setOnClickListener { openTimesheetReport(it) }
        binding.tenthItem.iconOne.setImageResource(R.drawable.ic_calendar_grey)
        binding.tenthItem.rootLayout.setOnClickListener { openCompanyOvertime(it) }
        binding.sixthItem.iconOne.setImageResource(R.drawable.ic_time_off)
        // The lambda captures the user given to configureRows, so every tap on this row forwards
        // that same value.
        binding.sixthItem.rootLayout.setOnClickListener { openTimeOff(user, it) }
        binding.thirdItem.iconOne.setImageResource(R.drawable.ic_jobs_light)
        binding.thirdItem.rootLayout.setOnClickListener { openJobPositions(it) }
        binding.fourthItem.iconOne.setImageResource(R.drawable.ic_locations)
        binding.fourthItem.rootLayout.setOnClickListener { openLocations(it) }
        binding.ninthItem.iconOne.setImageResource(R.drawable.ic_user_permissions)
        binding.ninthItem.rootLayout.setOnClickListener { openUserPermissions(it) }
        binding.telneVo.iconOne.setImageResource(R.drawable.ic_shift_template_gray)
        ViewUtils.hide(binding.telneVo.rowLine)
        binding.telneVo.rootLayout.setOnClickListener { openTelneVo(it) }
    }

    private fun openAccountSettings(it: View) {
        // Every open method follows this pattern: a fresh fragment on each tap, placed in
        // settingsRoot under its own tag, with the same final flag.
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            AccountSettingsFragment.newInstance(),
            TAG_ACCOUNT_SETTINGS,
            true
        )
    }

    private fun openTelneVo(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            TelneVoFragment.newInstance(),
            TAG_SHIFT_TEMPLATES,
            true
        )
    }

    private fun openAlertPreferences(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            AlertPreferencesFragment.newInstance(),
            TAG_ALERT_PREFERENCES,
            true
        )
    }

    private fun openTimeOptions(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            TimeOptionsFragment.newInstance(),
            TAG_TIME_OPTIONS,
            true
        )
    }

    /**
     * This row's screen is PayrollSettingsFragment, built with create() rather than newInstance(),
     * and it is added under the timesheet report tag.
     */
    private fun openTimesheetReport(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            PayrollSettingsFragment.create(),
            TAG_TIMESHEET_REPORT,
            true
        )
    }

    private fun openCompanyOvertime(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            WorkweekOvertimeFragment.newInstance(),
            TAG_COMPANY_OVERTIME,
            true
        )
    }

    private fun openTimeOff(user: User?, it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            TimeOffListFragment.newInstance().apply{
                // Forwards the user under the same "user" key it was read from; a null user still
                // goes in as a null entry.
                arguments = bundleOf(
                    KEY_USER to user
                )
            },
            TAG_TIME_OFF,
            true
        )
    }

    private fun openJobPositions(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            PositionsFragment.newInstance(),
            TAG_JOB_POSITIONS,
            true
        )
    }

    private fun openLocations(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            LocationsFragment.newInstance(),
            TAG_LOCATIONS,
            true
        )
    }

    private fun openUserPermissions(it: View) {
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.settingsRoot,
            UserPermissionsFragment.newInstance(),
            TAG_USER_PERMISSIONS,
            true
        )
    }

    private fun navigateBack(it: View) {
        // activity is null once the fragment is detached, and in that case the tap does nothing.
        activity?.onBackPressed()
    }
}
