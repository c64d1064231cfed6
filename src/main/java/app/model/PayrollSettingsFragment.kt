/*
 * Lets the user edit a company's timesheet-report email settings: whether the report is emailed,
 * the payroll schedule, the workweek start day and the payroll close days. Settings arrive from
 * CompanyOvertimeViewModel through observeCompanySetting and are kept in companySettings. Each
 * picker handler edits that object in place, turns on the Save button and calls updateViews.
 * updateViews redraws the schedule-specific rows and the description sentence, and it also
 * normalises the close values it reads. Save sends the same object back through
 * updateCompanySetting, and the uiState observer either leaves the screen on success or hides the
 * progress bar and posts an error.
 */
package app.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import app.base.BaseFragment
import app.binding.TimesheetReportBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.overtime.CompanyOvertimeViewModel
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.CompanySetting
import org.joda.time.format.DateTimeFormat
import timesheet.TimeSheetPickerDialog
import java.util.Locale

class PayrollSettingsFragment : BaseFragment() {

    companion object {
        fun create(): PayrollSettingsFragment = PayrollSettingsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The first access must come after viewModelFactory has been set, because the lazy block reads
     * it. The instance is then kept for the fragment's lifetime.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[CompanyOvertimeViewModel::class.java] }
    /**
     * Set only when the settings observer fires. Picker callbacks change it in place, and
     * onSaveClick sends that same object, so unsaved edits live here until Save.
     */
    private lateinit var companySettings: CompanySetting
    private lateinit var binding: TimesheetReportBinding

    /**
     * Returns early when settings have not loaded yet. The picker lists every payroll scheduler
     * and preselects the current schedule id.
     */
    private fun onScheduleClick(view: View) {
        if (!::companySettings.isInitialized) {
            return
        }
        TimeSheetPickerDialog(
            requireContext(),
            ScheduleUtils.payrollSchedulers.map { TimeSheetItem(it.id, it.name) },
            companySettings.payrollSchedule,
            LabelManager.getLabel("schedule"),
            LabelManager.getLabel("select_schedule")
        ) {
            // Each picker callback first enables Save, so any change, even one back to the same
            // value, makes the screen savable.
            enableSaveButton()
            companySettings.payrollSchedule = it.id
            binding.txtPayrollClosesOn.text =
                ScheduleUtils.payrollSchedulers.find { scheduler -> scheduler.id == it.id }?.name
            // Resets the close values to each schedule's starting pair. For 1 both are cleared.
            // For 2 they become the first calendar day's id and its month number. For 3 they are
            // 15 and 30. For 4 the first close is 31 and the second is cleared. For 5 they become
            // the weekday ids 1 and 5.
            when (companySettings.payrollSchedule) {
                1 -> {
                    companySettings.payrollFirstClose = null
                    companySettings.payrollSecondClose = null
                }
                2 -> {
                    // The calendar days depend on the workweek start day, so they are rebuilt from
                    // startDay, not cached.
                    val calendarDays = ScheduleUtils.getCalendarDays(companySettings.startDay)
                    companySettings.payrollFirstClose = calendarDays[0].id
                    // For schedule 2, payrollSecondClose holds a month number taken from the day's
                    // display name, not a day. A name such as "5 Mar" gives 3.
                    companySettings.payrollSecondClose = getMonthNumber(calendarDays[0].name)
                }
                3 -> {
                    companySettings.payrollFirstClose = 15
                    companySettings.payrollSecondClose = 30
                }
                4 -> {
                    companySettings.payrollFirstClose = 31
                    companySettings.payrollSecondClose = null
                }
                5 -> {
                    companySettings.payrollFirstClose = 1
                    companySettings.payrollSecondClose = 5
                }
            }
            updateViews()
        }.show()
    }

    /**
     * Bound to the "payroll close" row. Under schedule 2 it offers calendar days built from
     * startDay and stores both the day id and its month. Under other schedules it offers plain
     * day-of-month options, and it clears the second close. The initial selection falls back to id
     * 1 when no first close is set.
     */
    private fun onFirstCloseClick(view: View) {
        if (companySettings.payrollSchedule == 2) {
            val calendarDays = ScheduleUtils.getCalendarDays(companySettings.startDay)
            TimeSheetPickerDialog(
                requireContext(),
                calendarDays.map { day -> TimeSheetItem(day.id, day.name) },
                companySettings.payrollFirstClose ?: 1,
                binding.txtFirstPayrollClosesOn.text.toString(),
                LabelManager.getLabel("select_date")
            ) {
                enableSaveButton()
                // The label text is looked up in dayOfMonthOptions by the calendar-day id, so it
                // shows the day-of-month name for that id, not the calendar day's own name.
                binding.txtFirstPayrollClosesOnLabel.text =
                    ScheduleUtils.dayOfMonthOptions.first { position -> position.id == it.id }.name
                // Looking the id up again in calendarDays only confirms that it exists in the
                // list; the stored value equals it.id.
                companySettings.payrollFirstClose = calendarDays.first { day -> day.id == it.id }.id
                companySettings.payrollSecondClose =
                    getMonthNumber(calendarDays.first { day -> day.id == it.id }.name)
                updateViews()
            }.show()
        } else {
            val dayOfMonthOptions = ScheduleUtils.dayOfMonthOptions
            TimeSheetPickerDialog(
                requireContext(),
                dayOfMonthOptions.map { day -> TimeSheetItem(day.id, day.name) },
                companySettings.payrollFirstClose ?: 1,
                binding.txtFirstPayrollClosesOn.text.toString(),
                LabelManager.getLabel("select_date")
            ) {
                enableSaveButton()
                binding.txtFirstPayrollClosesOnLabel.text =
                    ScheduleUtils.dayOfMonthOptions.first { position -> position.id == it.id }.name
                companySettings.payrollFirstClose = it.id
                companySettings.payrollSecondClose = null
                updateViews()
            }.show()
        }
    }

    /**
     * Parses a "d MMM" string such as "12 Jan" and prints it with "MM", giving "01". toInt turns
     * that into 1. A name that does not fit the pattern makes parseDateTime throw.
     */
    private fun getMonthNumber(calendarDate: String): Int {
        val monthName = DateTimeFormat.forPattern("d MMM").parseDateTime(calendarDate)
        return DateTimeFormat.forPattern("MM").print(monthName).toInt()
    }

    /**
     * Save starts grey and disabled in onViewCreated. Every edit path calls this to recolour it
     * and make it clickable again.
     */
    private fun enableSaveButton() {
        binding.appBar.txtEdit.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.blueberry
            )
        )
        binding.appBar.txtEdit.isClickable = true
        binding.appBar.txtEdit.isEnabled = true
    }

    /**
     * Shows the progress bar and hands the edited settings to the view model. The bar is hidden
     * again only on an Error state; on Success2 the screen is left instead.
     */
    private fun onSaveClick(view: View) {
        if (::companySettings.isInitialized) {
            ViewUtils.show(binding.progressBar)
            viewModel.updateCompanySetting(companySettings)
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Picks the first semi-monthly close day. The preselection is found in two steps: first the
     * name of the option whose id is the current first close (defaulting to 1), then the id of the
     * option with that name.
     */
    private fun onFirstCloseDayPickClick(view: View) {
        val mDayName =
            ScheduleUtils.dayOfMonthOptions.first { it.id == (companySettings.payrollFirstClose ?: 1) }.name
        val mDayOfMonthOptions = ScheduleUtils.dayOfMonthOptions
        TimeSheetPickerDialog(
            requireContext(),
            mDayOfMonthOptions.map { day -> TimeSheetItem(day.id, day.name) },
            mDayOfMonthOptions.first { it.name == mDayName }.id,
            binding.txtFirstPayrollClosesOn.text.toString(),
            LabelManager.getLabel("select_date")
        ) {
            // updateViews reapplies the semi-monthly labels from companySettings after this, so
            // the stored value decides what stays on screen.
            enableSaveButton()
            binding.txtFirstPayrollClosesOnLabel.text =
                ScheduleUtils.dayOfMonthOptions.first { position -> position.id == it.id }.name
            companySettings.payrollFirstClose = it.id
            updateViews()
        }.show()
    }

    /**
     * Same as the first-day picker, but for the second close, whose missing value defaults to 5.
     * This matches the fallback used in updateViews.
     */
    private fun onSecondCloseDayPickClick(view: View) {
        val mDayName =
            ScheduleUtils.dayOfMonthOptions.first { it.id == (companySettings.payrollSecondClose ?: 5) }.name
        val mDayOfMonthOptions = ScheduleUtils.dayOfMonthOptions
        TimeSheetPickerDialog(
            requireContext(),
            mDayOfMonthOptions.map { day -> TimeSheetItem(day.id, day.name) },
            mDayOfMonthOptions.first { it.name == mDayName }.id,
            binding.txtSecondPayrollClosesOn.text.toString(),
            LabelManager.getLabel("select_date")
        ) {
            enableSaveButton()
            binding.txtSecondPayrollClosesOnLabel.text =
                ScheduleUtils.dayOfMonthOptions.first { position -> position.id == it.id }.name
            companySettings.payrollSecondClose = it.id
            updateViews()
        }.show()
    }

    /**
     * Changing the start day under schedule 2 recomputes both close values, because the
     * calendar-day list and its ids are derived from startDay and the old selection may no longer
     * be in it.
     */
    private fun onWorkweekStartClick(view: View) {
        TimeSheetPickerDialog(
            requireContext(),
            ScheduleUtils.getWeekdays().map { TimeSheetItem(it.id, it.name) },
            companySettings.startDay,
            LabelManager.getLabel("workweek_start_day"),
            LabelManager.getLabel("select_start_day")
        ) {
            enableSaveButton()
            binding.txtStartDay.text = it.name
            companySettings.startDay = it.id
            if (companySettings.payrollSchedule == 2) {
                val calendarDays = ScheduleUtils.getCalendarDays(companySettings.startDay)
                companySettings.payrollFirstClose = calendarDays[0].id
                companySettings.payrollSecondClose = getMonthNumber(calendarDays[0].name)
            }
            updateViews()
        }.show()
    }

    /**
     * Picks the first weekday for the custom (schedule 5) range. Both close values must be
     * non-null here. updateViews always fills them for schedule 5 before these rows are shown.
     */
    private fun onFirstCloseWeekdayClick(view: View) {
        TimeSheetPickerDialog(
            requireContext(),
            ScheduleUtils.getWeekdays().map { TimeSheetItem(it.id, it.name) },
            companySettings.payrollFirstClose!!,
            LabelManager.getLabel("workweek_start_day"),
            LabelManager.getLabel("select_start_day")
        ) {
            enableSaveButton()
            // Keeps the two weekdays distinct. Picking the day already used as the second close
            // moves the choice one day earlier, or one day later when that day is 0. With a second
            // close of 3, picking 3 stores 2; with a second close of 0, picking 0 stores 1.
            var startDay = it.id
            if (startDay == companySettings.payrollSecondClose!!) {
                if (companySettings.payrollSecondClose!! != 0) {
                    startDay -= 1
                } else {
                    startDay += 1
                }
            }
            binding.txtIncludeHoursStart.text =
                ScheduleUtils.getWeekdays().first { position -> position.id == startDay }.name
            companySettings.payrollFirstClose = startDay
            updateViews()
        }.show()
    }

    /**
     * Mirror of the first-weekday picker for the end of the custom range, so it checks the pick
     * against the first close.
     */
    private fun onSecondCloseWeekdayClick(view: View) {
        TimeSheetPickerDialog(
            requireContext(),
            ScheduleUtils.getWeekdays().map { TimeSheetItem(it.id, it.name) },
            companySettings.payrollSecondClose!!,
            LabelManager.getLabel("workweek_end_day"),
            LabelManager.getLabel("select_end_day")
        ) {
            enableSaveButton()
            // Picking the first close's day shifts the choice by one: down by one, unless the
            // first close is 0, in which case it moves up to 1.
            var startDay = it.id
            if (startDay == companySettings.payrollFirstClose!!) {
                if (companySettings.payrollFirstClose!! != 0) {
                    startDay -= 1
                } else {
                    startDay += 1
                }
            }
            binding.txtIncludeHoursEnd.text =
                ScheduleUtils.getWeekdays().first { position -> position.id == startDay }.name
            companySettings.payrollSecondClose = startDay
            updateViews()
        }.show()
    }

    /**
     * The value must be non-null because of the !! operator. The switch is set before its listener
     * is attached, so on the first load restoring the saved state does not enable Save. On later
     * loads the listener is already attached.
     */
    private fun onSettingsLoaded(companySetting: CompanySetting?) {
        companySettings = companySetting!!
        binding.emailReportSwitch.isChecked = companySettings.payrollEmail
        // The schedule rows are drawn only when email is on. Otherwise they stay as the layout
        // left them until the user switches email on.
        if (companySettings.payrollEmail) {
            updateViews()
        }
        binding.emailReportSwitch.setOnCheckedChangeListener(::onPayrollEmailToggled)
    }

    /**
     * Does the same as enableSaveButton. Switching off hides every schedule-related row, including
     * the ones updateViews normally always shows.
     */
    private fun onPayrollEmailToggled(button: CompoundButton, active: Boolean) {
        companySettings.payrollEmail = active
        binding.appBar.txtEdit.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.blueberry
            )
        )
        binding.appBar.txtEdit.isClickable = true
        binding.appBar.txtEdit.isEnabled = true
        if (active) {
            updateViews()
        } else {
            ViewUtils.hide(binding.txtPayrollPeriodLabel)
            ViewUtils.hide(binding.payrollLayout)
            ViewUtils.hide(binding.payrollClosesOnArrow)
            ViewUtils.hide(binding.txtPayrollClosesOn)
            ViewUtils.hide(binding.txtPayrollClosesOnLabel)
            ViewUtils.hide(binding.semiMonthlyLayout)
            ViewUtils.hide(binding.txtIncludeHoursForLabel)
            ViewUtils.hide(binding.includeHoursLayout)
            ViewUtils.hide(binding.reportsDescription)
        }
    }

    /**
     * Success2 closes the screen and posts its message, or an empty string when the message is
     * null. Error keeps the screen open with the edits intact and posts a generic error. Other
     * states are ignored.
     */
    private fun onUiEvent(uiEvent: UiState): Unit = when (uiEvent) {
        is UiState.Success2 -> {
            activity?.onBackPressed()
            EventBus.post(0, SuccessMessage(uiEvent.message ?: ""))
        }
        is UiState.Error -> {
            ViewUtils.hide(binding.progressBar)
            EventBus.post(
                0,
                ErrorEvent(
                    LabelManager.getLabel("an_unexpected_error_occurred"),
                    LabelManager.getLabel("please_try_again")
                )
            )
        }
        else -> {}
    }

    /**
     * Wires up the labels and click handlers, then observes the settings and the UI state for the
     * lifetime of the view. Save starts disabled in silver until the first edit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.txtTitle.text = LabelManager.getLabel("timesheet_report")
        ViewUtils.show(binding.appBar.txtEdit)
        binding.appBar.txtEdit.text = LabelManager.getLabel("save")
        binding.appBar.txtEdit.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.chinese_silver
            )
        )
        binding.appBar.txtEdit.setOnClickListener(::onSaveClick)
        binding.appBar.txtEdit.isClickable = false
        binding.appBar.txtEdit.isEnabled = false

        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = LabelManager.getLabel("timesheet_report")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener(::onBackClick)
        binding.txtEmailReport.text = LabelManager.getLabel("email_report")
        binding.txtEmailReportDescription.text = LabelManager.getLabel("email_report_description")
        binding.txtPayrollPeriodLabel.text = LabelManager.getLabel("payroll_period")
        binding.txtWorkWeekStartDay.text = LabelManager.getLabel("workweek_start_day")
        binding.txtScheduleLabel.text = LabelManager.getLabel("schedule")
        binding.txtPayrollClosesOnLabel.text = LabelManager.getLabel("payroll_close")
        binding.txtFirstPayrollClosesOn.text = LabelManager.getLabel("first_payroll_closes_on")
        binding.txtSecondPayrollClosesOn.text = LabelManager.getLabel("second_payroll_closes_on")
        binding.txtIncludeHoursForLabel.text = LabelManager.getLabel("include_hours_for")

        // These click handlers, apart from onScheduleClick, read companySettings without checking
        // it, so they rely on the settings having loaded before a row is tapped.
        binding.txtScheduleLabel.setOnClickListener(::onScheduleClick)
        binding.txtPayrollClosesOnLabel.setOnClickListener(::onFirstCloseClick)
        binding.txtFirstPayrollClosesOn.setOnClickListener(::onFirstCloseDayPickClick)
        binding.txtSecondPayrollClosesOn.setOnClickListener(::onSecondCloseDayPickClick)
        binding.txtWorkWeekStartDay.setOnClickListener(::onWorkweekStartClick)
        binding.txtIncludeHoursStart.setOnClickListener(::onFirstCloseWeekdayClick)
        binding.txtIncludeHoursEnd.setOnClickListener(::onSecondCloseWeekdayClick)

        // Each settings emission replaces companySettings, discarding any unsaved edits made to
        // the previous object.
        viewModel.observeCompanySetting().observe(viewLifecycleOwner) {
            onSettingsLoaded(it)
        }
        viewModel.uiState().observe(viewLifecycleOwner) {
            onUiEvent(it)
        }

    }

    /**
     * First hides every schedule-specific row and shows the common ones, then shows only the rows
     * for the current schedule. That is why the hide calls must run before the when block. It also
     * writes normalised close values back into companySettings, so merely redrawing can change
     * what Save sends.
     */
    private fun updateViews() {
        ViewUtils.hide(binding.payrollClosesOnArrow)
        ViewUtils.hide(binding.txtPayrollClosesOn)
        ViewUtils.hide(binding.txtPayrollClosesOnLabel)
        ViewUtils.hide(binding.semiMonthlyLayout)
        ViewUtils.hide(binding.txtIncludeHoursForLabel)
        ViewUtils.hide(binding.includeHoursLayout)

        ViewUtils.show(binding.txtPayrollPeriodLabel)
        ViewUtils.show(binding.payrollLayout)
        ViewUtils.show(binding.reportsDescription)

        if (!::companySettings.isInitialized) {
            return
        }
        binding.txtStartDay.text =
            ScheduleUtils.getWeekdays().first { it.id == companySettings.startDay }.name
        var monthlyReportSentence: String
        binding.txtSchedule.text =
            ScheduleUtils.payrollSchedulers.first { it.id == companySettings.payrollSchedule }.name
        // Schedule 2 stores a calendar id, not a day of month, so its first close is not used here
        // and is set to 0. For other schedules a missing first close falls back to 1 through the
        // caught NullPointerException.
        var minFirstClose = if (companySettings.payrollSchedule != 2) {
            try {
                companySettings.payrollFirstClose!!
            } catch (e: Exception) {
                1
            }
        } else {
            0
        }
        // A missing second close falls back to 5, matching the second-close picker's default.
        var minSecondClose = try {
            companySettings.payrollSecondClose!!
        } catch (e: Exception) {
            5
        }
        when (companySettings.payrollSchedule) {
            // Builds the weekly sentence from the start day and the day before it. The code treats
            // weekday ids as 0 to 6, so start 3 gives end 2, and start 0 wraps to end 6.
            1 -> {
                val startDayName =
                    ScheduleUtils.getWeekdays().first { it.id == companySettings.startDay }.name
                val endDayName = if (companySettings.startDay != 0) {
                    ScheduleUtils.getWeekdays().first { it.id == companySettings.startDay - 1 }.name
                } else {
                    ScheduleUtils.getWeekdays().first { it.id == 6 }.name
                }
                // Use start day and start day - 1 to populate weekly report helping sentence
                monthlyReportSentence = LabelManager.getLabel("weekly_report_description")
                    .replace("%first%", startDayName)
                    .replace("%second%", endDayName)
                binding.reportsDescription.setText(
                    ViewUtils.toSpannedHtml(
                        monthlyReportSentence
                    ), TextView.BufferType.SPANNABLE
                )

            }
            2 -> {
                ViewUtils.show(binding.payrollClosesOnArrow)
                ViewUtils.show(binding.txtPayrollClosesOn)
                ViewUtils.show(binding.txtPayrollClosesOnLabel)
                // If the stored first close is not one of the current calendar days, first throws.
                // The catch then resets both values to the first calendar day and its month
                // number.
                try {
                    binding.txtPayrollClosesOn.text =
                        ScheduleUtils.getCalendarDays(companySettings.startDay)
                            .first { it.id == (companySettings.payrollFirstClose ?: 1) }.name
                } catch (e: Exception) {
                    val default = ScheduleUtils.getCalendarDays(companySettings.startDay).first()
                    companySettings.payrollFirstClose = default.id
                    companySettings.payrollSecondClose =
                        getMonthNumber(default.name)
                    binding.txtPayrollClosesOn.text = default.name
                }

                val startDayName =
                    ScheduleUtils.getWeekdays().first { it.id == companySettings.startDay }.name
                val endDayName = if (companySettings.startDay != 0) {
                    ScheduleUtils.getWeekdays().first { it.id == companySettings.startDay - 1 }.name
                } else {
                    ScheduleUtils.getWeekdays().first { it.id == 6 }.name
                }
                // Use start day and start day - 1 to populate bi-weekly report helping sentence
                monthlyReportSentence =
                    LabelManager.getLabel("bi_weekly_report_description")
                        .replace("%first%", startDayName)
                        .replace("%second%", endDayName)

                binding.reportsDescription.setText(
                    ViewUtils.toSpannedHtml(monthlyReportSentence),
                    TextView.BufferType.SPANNABLE
                )

            }
            // Stores the normalised close pair and builds the semi-monthly sentence. text1 and
            // text4 name the two close days. text3 and text2 name the day after each close, with
            // the special cases below for 30 and 31.
            3 -> {
                ViewUtils.show(binding.semiMonthlyLayout)
                binding.txtFirstPayrollClosesOnLabel.text =
                    ScheduleUtils.dayOfMonthOptions.first { it.id == minFirstClose }.name
                binding.txtSecondPayrollClosesOnLabel.text =
                    ScheduleUtils.dayOfMonthOptions.first { it.id == minSecondClose }.name
                companySettings.payrollFirstClose = minFirstClose
                companySettings.payrollSecondClose = minSecondClose
                // For 15 and 30, text2 is the lower-cased "last_day_of_month" label, text1 is the
                // name of 15, text3 is the name of 16 and text4 is the name of 30. A close of 31
                // makes the following day "first" in English or "1" otherwise.
                val text2 = if (minSecondClose == 30) {
                    LabelManager.getLabel("last_day_of_month").lowercase(Locale.ENGLISH)
                } else if (minSecondClose != 31) {
                    ScheduleUtils.dayOfMonthOptions.first { it.id == (minSecondClose + 1) }.name
                } else
                    if (LabelManager.locale.language == Locale.ENGLISH.language) {
                        LabelManager.getLabel("first")
                    } else {
                        "1"
                    }
                val text1 = if (minFirstClose == 31) {
                    LabelManager.getLabel("last_day_of_month").lowercase(Locale.ENGLISH)
                } else {
                    ScheduleUtils.dayOfMonthOptions.first { it.id == minFirstClose }.name
                }
                val text3 = if (minFirstClose == 30) {
                    LabelManager.getLabel("last_day_of_month").lowercase(Locale.ENGLISH)
                } else if (minFirstClose != 31) {
                    ScheduleUtils.dayOfMonthOptions.first { it.id == (minFirstClose + 1) }.name
                } else
                    if (LabelManager.locale.language == Locale.ENGLISH.language) {
                        LabelManager.getLabel("first")
                    } else {
                        "1"
                    }

                val text4 = if (minSecondClose == 31) {
                    LabelManager.getLabel("last_day_of_month").lowercase(Locale.ENGLISH)
                } else {
                    ScheduleUtils.dayOfMonthOptions.first { it.id == minSecondClose }.name
                }
                monthlyReportSentence =
                    LabelManager.getLabel("semi_monthly_report_description")
                        .replace("%first%", text2)
                        .replace("%second%", text1)
                        .replace("%third%", text3)
                        .replace("%forth%", text4)

                binding.reportsDescription.setText(
                    ViewUtils.toSpannedHtml(monthlyReportSentence),
                    TextView.BufferType.SPANNABLE
                )


            }
            // The first close is the close day, and s is the day after it. For 10, s is the name
            // of 11 and m is the name of 10. For 31, s is "first" (or "1" outside English) and m
            // is the lower-cased "the_last_day_of_month" label.
            4 -> {
                ViewUtils.show(binding.txtPayrollClosesOnLabel)
                ViewUtils.show(binding.txtPayrollClosesOn)
                ViewUtils.show(binding.payrollClosesOnArrow)
                val s = if (minFirstClose != 31) {
                    ScheduleUtils.dayOfMonthOptions.first { it.id == (minFirstClose + 1) }
                        .name
                } else
                    if (LabelManager.locale.language == Locale.ENGLISH.language) {
                        LabelManager.getLabel("first")
                    } else {
                        "1"
                    }
                var m = ScheduleUtils.dayOfMonthOptions.first { it.id == minFirstClose }.name
                if (minFirstClose == 31) {
                    m = LabelManager.getLabel("the_last_day_of_month")
                        .lowercase(Locale.ENGLISH)
                }
                // The monthly case rewrites only the first close. The second close keeps whatever
                // value it had, which is null after onScheduleClick.
                companySettings.payrollFirstClose = minFirstClose
                binding.txtPayrollClosesOn.text =
                    ScheduleUtils.dayOfMonthOptions.first { it.id == minFirstClose }.name
                monthlyReportSentence =
                    LabelManager.getLabel("monthly_report_description")
                        .replace("%first%", s.lowercase())
                        .replace("%second%", m.lowercase())
                binding.reportsDescription.setText(
                    ViewUtils.toSpannedHtml(monthlyReportSentence),
                    TextView.BufferType.SPANNABLE
                )


            }
            5 -> {
                // Values left over from day-of-month schedules can exceed the weekday range, so
                // anything above 6 is reset to the 1 and 5 defaults before the weekday lookups.
                // Otherwise first would throw when no match is found.
                if (minFirstClose > 6)
                    minFirstClose = 1
                if (minSecondClose > 6)
                    minSecondClose = 5
                ViewUtils.show(binding.txtIncludeHoursForLabel)
                ViewUtils.show(binding.includeHoursLayout)
                // Looking up the id and taking .id again returns minFirstClose unchanged, but it
                // throws if the id is missing from getWeekdays.
                companySettings.payrollFirstClose =
                    ScheduleUtils.getWeekdays().first { it.id == minFirstClose }.id
                companySettings.payrollSecondClose =
                    ScheduleUtils.getWeekdays().first { it.id == minSecondClose }.id
                binding.txtIncludeHoursStart.text =
                    ScheduleUtils.getWeekdays().first { it.id == minFirstClose }.name
                binding.txtIncludeHoursEnd.text =
                    ScheduleUtils.getWeekdays().first { it.id == minSecondClose }.name
                // The custom sentence fills only %first%, using the end weekday of the range.
                monthlyReportSentence =
                    LabelManager.getLabel("custom_report_description")
                        .replace(
                            "%first%",
                            ScheduleUtils.getWeekdays().first { it.id == minSecondClose }.name
                        )
                binding.reportsDescription.setText(
                    ViewUtils.toSpannedHtml(monthlyReportSentence),
                    TextView.BufferType.SPANNABLE
                )

            }
        }
    }

    /**
     * Stores the binding before onViewCreated runs. Every handler reads the lateinit binding, so
     * none may run before this.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = TimesheetReportBinding.inflate(inflater, container, false).also {
        binding = it
    }.root
}
