/*
 * Shows the details of one day's time entry. It reads the user, date and entry id from the launch
 * intent and asks the shared view model for that entry's details on each resume. It rebuilds a
 * list of icon-and-text rows each time the details arrive. The add, edit and delete actions open
 * AddEditTimeEntryActivity or a confirmation dialog, each gated by stored preference flags. A
 * delete or Int result on uiState switches the screen to its empty layout, and leaving the screen
 * without the "from_app" flag starts MainActivity.
 */
package com.solvinia.jallalin.ui.timesheets.singleDayTimeEntry

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity
import app.binding.FragmentTimeSheetDetailsBinding
import schedule.sheet.Detail
import schedule.sheet.DetailAdapter
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import javax.inject.Inject
import org.json.JSONObject
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.state.UiState
import app.timesheets2.TimeSheetViewModel

class SingleDayTimeEntryActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the lateinit viewModelFactory is only read on first use; reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(TimeSheetViewModel::class.java) }

    override fun initUi() {
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))

        val binding = DataBindingUtil.setContentView<FragmentTimeSheetDetailsBinding>(
            this,
            com.solvinia.jallalin.R.layout.activity_single_day_time_entry
        )

        // Apply label manager translations to all UI elements
        binding.breakText.text = LabelManager.getLabel("clocked_in")
        binding.noteText.text = LabelManager.getLabel("clocked_out")
        binding.toolbarInclude.subtitleText.text = LabelManager.getLabel("no_time_entry")
        binding.toolbarInclude.valueText.text = LabelManager.getLabel("member_no_time_entry")
        binding.toolbarInclude.actionButton.text = LabelManager.getLabel("add_entry")

        // Falls back to 0 when there is no "user_id" extra, which leaves the action button below
        // doing nothing until the details observer supplies a real user.
        var userId = intent.getStringExtra("user_id")?.toInt() ?: 0
        var date = intent.getStringExtra("date")
        // Stays empty unless the JSON supplies "local_id"; the edit click listener captures this
        // variable.
        var timeEntryId = ""

        // The "data_value" JSON overrides the separate extras. Assignments made before a missing
        // key throws are kept: JSON with only "local_id" sets timeEntryId and leaves userId and
        // date from the plain extras.
        val dataValue = intent.getStringExtra("data_value")
        if (!dataValue.isNullOrEmpty()) {
            try {
                val json = JSONObject(dataValue)
                timeEntryId = json.getString("local_id")
                userId = json.getInt("user_id")
                date = json.getString("date")
            } catch (e: Exception) { }

        }

        // Converts the yyyy-MM-dd date to the full month name plus a two-digit day; with no date
        // the title is left as it is.
        date?.let {
            binding.toolbarInclude.titleText.text =
                DateUtils.reformatDateExt(it, "yyyy-MM-dd", "MMMM dd")
        }

        binding.appBarLayout.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBarLayout.imgAdd.setImageResource(R.drawable.ic_plus_black)

        binding.appBarLayout.imgBack.setOnClickListener {
            onBackPressed()
        }

        // Reads the userId and date vars when clicked, not when registered, so after the details
        // load it uses the loaded entry's user and date.
        binding.toolbarInclude.actionButton.setOnClickListener {
            if (userId > 0) {
                val intent = Intent(this, AddEditTimeEntryActivity::class.java)
                intent.putExtra("userId", userId )
                intent.putExtra("date", date)
                startActivity(intent)
            }
        }

        // Stays hidden until the first details emission checks the manual-entry flag.
        ViewUtils.hide(binding.appBarLayout.imgAdd)

        // Runs on every emission, each time replacing the click listeners and the list adapter
        // with ones built from the newest details.
        viewModel.timeSheetDetails.observe(this, Observer {
            userId = it.userId
            date = it.date

            val readPermission = SharedPreferencesUtil.isManualEntryPermission()
            if (readPermission) {
                ViewUtils.show(binding.appBarLayout.imgAdd)
            } else {
                ViewUtils.hide(binding.appBarLayout.imgAdd)
            }

            binding.appBarLayout.textTitle.text = it.userName

            // This add path passes only the user id, not the date.
            binding.appBarLayout.imgAdd.setOnClickListener { _ ->

                val readPermission = SharedPreferencesUtil.isShareInviteEnabled()
                if (!readPermission) {
                    FreeTrialExpiredDialog(this).show()
                } else {
                    val intent = Intent(this, AddEditTimeEntryActivity::class.java)
                    intent.putExtra("userId", it.userId)
                    startActivity(intent)
                }

            }

            // Rows are added in this order: edited or manual marker, shift hours, work hours, time
            // off, each break, earnings, note. A modified entry shows the edited marker and skips
            // the manual text. Work hours and note are added even when the other rows are not.
            val details = arrayListOf<Detail>()
            val manual = it.manual
            if (it.modified) {
                details.add(
                    Detail(
                        R.drawable.ic_edited_entry,
                        LabelManager.getLabel("edited_entry"),
                        null
                    )
                )
            } else manual?.let { mn ->
                details.add(
                    Detail(
                        R.drawable.ic_manual_entry,
                        mn,
                        null
                    )
                )
            }
            val shiftHours = it.shiftHours
            shiftHours?.let { sh ->
                details.add(
                    Detail(
                        R.drawable.ic_schedule_small,
                        sh,
                        null
                    )
                )
            }

            val workingHours = it.workHours
            details.add(
                Detail(
                    R.drawable.ic_settings_hours,
                    workingHours,
                    null
                )
            )

            val shiftOff = it.timeOff
            shiftOff?.let { so ->
                details.add(
                    Detail(
                        R.drawable.ic_time_off,
                        so,
                        null
                    )
                )
                // Only temporary: the canEdit check below sets iconSecondary's final visibility,
                // so an editable entry with time off still shows the edit icon.
                ViewUtils.hide(binding.iconSecondary)
            }
            it.breaks.forEach { b ->
                details.add(
                    Detail(
                        R.drawable.ic_break_light,
                        b.mBreak,
                        null
                    )
                )
            }
            val wages = it.earnings
            wages?.let { wg ->
                details.add(
                    Detail(
                        R.drawable.ic_wages,
                        wg,
                        null
                    )
                )
            }

            val notes = it.note
            details.add(
                Detail(
                    R.drawable.ic_notes_light,
                    notes,
                    null
                )
            )

            binding.bind(it)
            val detailAdapter =
                DetailAdapter(
                    this,
                    details
                )

            // A new adapter is created for each emission rather than updating the old one.
            binding.timesheetList.adapter = detailAdapter

            if (it.canEdit) {
                ViewUtils.show(binding.iconSecondary)
            } else {
                ViewUtils.hide(binding.iconSecondary)
            }

            if (it.canDelete) {
                ViewUtils.show(binding.iconPrimary)
            } else {
                ViewUtils.hide(binding.iconPrimary)
            }

            // Edit sends the timeEntryId parsed from the intent JSON, not the id of the loaded
            // details, and stays empty if parsing failed.
            binding.iconSecondary.setOnClickListener { _ ->
                val readPermission = SharedPreferencesUtil.isShareInviteEnabled()
                if (!readPermission) {
                    FreeTrialExpiredDialog(this).show()
                } else {
                    val intent = Intent(this, AddEditTimeEntryActivity::class.java)
                    intent.putExtra("timeEntryId", timeEntryId)
                    intent.putExtra("userId", it.userId)
                    startActivity(intent)
                }
            }

            binding.iconPrimary.setOnClickListener { _ ->
                val readPermission = SharedPreferencesUtil.isShareInviteEnabled()
                if (!readPermission) {
                    FreeTrialExpiredDialog(this).show()
                } else {
                    // Inflated with a null parent, then installed as the dialog's content after
                    // the ConfirmationDialog is built.
                    val dialogView = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)

                    ConfirmationDialog(
                        this,
                        LabelManager.getLabel("delete_time_entry_question"),
                        LabelManager.getLabel("delete_time_entry_description"),
                        LabelManager.getLabel("cancel").uppercase(LabelManager.getLocale()),
                        LabelManager.getLabel("delete").uppercase(LabelManager.getLocale()),
                        R.color.valencia,
                        {
                            // The progress bar stays visible until the uiState observer receives
                            // the delete result and hides it.
                            ViewUtils.show(binding.progressBar)
                            viewModel.deleteTimeSheet(it.id)
                        }
                    ).apply {
                        setContentView(dialogView)
                    }.show()
                }
            }

            // Hides any progress shown while the details were loading, once the new rows are in
            // place.
            ViewUtils.hide(binding.progressBar)
        })

        viewModel.uiState.observe(this) { result ->

            ViewUtils.hide(binding.progressBar)

            when (result) {
                is UiState.Success2, is UiState.Success -> {
                    // An Int result (a missing entry) or a deleted one switches the screen to the empty state
                    val userId = if (result.data is Int || result.data == UiState.Deleted) result.data else null
                    // Switches to the empty state: hides the entry layout, the list and the member
                    // name, and shows summaryLayout with the "no time entry" labels set at the top
                    // of initUi. Other Success data leaves the screen unchanged, and an Error only
                    // hides the progress bar.
                    if(userId != null) {
                        ViewUtils.hide(binding.rootLayout)
                        ViewUtils.hide(binding.timesheetList)
                        ViewUtils.show(binding.toolbarInclude.summaryLayout)
                        ViewUtils.hide(binding.appBarLayout.textTitle)
                    }
                }
                is UiState.Error -> {}
            }
        }
    }

    /**
     * Only when the screen was not started with "from_app" set to true, the new screen is
     * MainActivity. A rotation sets isChangingConfigurations, so recreating the activity does not
     * launch it.
     */
    override fun onDestroy() {
        val fromMainActivity = intent.getBooleanExtra("from_app", false)
        if (!fromMainActivity && !isChangingConfigurations) {
            val startIntent = Intent(this, com.solvinia.jallalin.ui.main.activity.MainActivity::class.java)
            startActivity(startIntent)
        }
        super.onDestroy()
    }

    /**
     * Fetching here rather than once in initUi reloads the details whenever the screen returns,
     * for example after the edit screen closes. Without a "data_value" carrying "local_id", no
     * request is made.
     */
    override fun onResume() {
        super.onResume()

        val dataValue = intent.getStringExtra("data_value")
        if (!dataValue.isNullOrEmpty()) {
            try {
                val json = JSONObject(dataValue)
                val timeEntryId = json.getString("local_id")
                viewModel.getTimeSheetDetails(timeEntryId)
            } catch (e: Exception) { }

        }
    }
}
