/*
 * Shows a bottom sheet for ending an unscheduled shift. It displays the clock-in and clock-out
 * times and lets the user optionally pick a location, a position and a note before confirming.
 * onCreate fills every label from LabelManager, formats the times and builds the two list pickers
 * once. Each picker writes its sheet field only when its Select button is pressed, and relabels
 * the matching row. Confirming hands clockOutTime and the three choices to the callback as a
 * DataEvent and closes the sheet. Empty location or position lists show an EmptyStateDialog
 * instead, whose action sends a different event.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.UserPosition
import app.clock.ClockOutEvent
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.timeentry.adapters.LocationListAdapter
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import app.ui.position.DayListAdapter
import app.utils.KeyboardUtils
import java.util.Calendar
import java.util.Locale

/**
 * clockInTime is only displayed, while clockOutTime is both displayed and returned in the
 * DataEvent; both go to DateUtils.formatMillis as millisecond values. The callback is the only way
 * results leave the sheet.
 */
class ClockOutSheet(
    private val mContext: Context,
    private val clockInTime: Long,
    private val clockOutTime: Long,
    private val locations: List<Location>,
    private val positions: List<UserPosition>,
    private val callback: (event: ClockOutEvent) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    /**
     * These are the committed choices sent on confirm. Null means the row is still in its add
     * state, and the remove icons set them back to null.
     */
    private var selectedPosition: UserPosition? = null
    private var selectedLocation: Location? = null
    private var note: String? = null

    /**
     * Holds the uptime in milliseconds of the latest clock-out tap, compared against
     * SystemClock.elapsedRealtime. Starting at 0 lets the first tap through once the device has
     * been up for over a second.
     */
    private var lastConfirmTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)

        val bottomSheet =
            findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // Opening fully expanded with skipCollapsed set means a downward drag hides the sheet
        // instead of leaving it half shown.
        BottomSheetBehavior.from(bottomSheet!!).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        BottomSheetBehavior.from(bottomSheet!!).apply {
            skipCollapsed = true
        }

        val tvSubtitle = findViewById<TextView>(ViewIds.txtDate)
        // The subtitle shows today's date from the device clock, not the date of clockInTime or
        // clockOutTime. It is upper-cased with the default locale, while the buttons use the
        // LabelManager locale.
        val dateForMat = DateUtils.formatDate(Calendar.getInstance().time, "EEEE, MMMM dd")
        tvSubtitle!!.text = dateForMat.uppercase(Locale.getDefault())

        val lm = LabelManager.instance

        findViewById<TextView>(ViewIds.txtShiftTitle)!!.text = lm.getLabel("unscheduled_shift")
        findViewById<TextView>(ViewIds.txtDetail)!!.text = lm.getLabel("un_scheduled_clock_out_bottom_sheet_detail")
        findViewById<TextView>(ViewIds.txtClockedInLabel)!!.text = lm.getLabel("clocked_in")
        findViewById<TextView>(ViewIds.txtClockedOutLabel)!!.text = lm.getLabel("clocked_out")
        findViewById<TextView>(ViewIds.txtLocationLabel)!!.text = lm.getLabel("location")
        findViewById<TextView>(ViewIds.txtAddLocation)!!.text = lm.getLabel("add_location")
        findViewById<TextView>(ViewIds.txtPositionLabel)!!.text = lm.getLabel("position")
        findViewById<TextView>(ViewIds.txtAddRole)!!.text = lm.getLabel("add_position")
        findViewById<TextView>(ViewIds.txtNoteLabel)!!.text = lm.getLabel("note")
        findViewById<TextView>(ViewIds.txtAddNote)!!.text = lm.getLabel("add_note")
        findViewById<AppCompatButton>(ViewIds.btnCancel)!!.text =
            lm.getLabel("cancel").uppercase(lm.getLocale())
        findViewById<AppCompatButton>(ViewIds.btnClockOut)!!.text =
            lm.getLabel("clock_out").uppercase(lm.getLocale())




        // The user's 12/24-hour system setting picks the pattern. The same instant renders as
        // 14:05 with HH:mm, or as 2:05 PM with h:mm a in an English locale.
        if (DateFormat.is24HourFormat(mContext)) {
            findViewById<TextView>(ViewIds.txtClockedInTime)!!.text = DateUtils.formatMillis(clockInTime, "HH:mm")
            findViewById<TextView>(ViewIds.txtClockedOutTime)!!.text = DateUtils.formatMillis(clockOutTime, "HH:mm")
        } else {
            findViewById<TextView>(ViewIds.txtClockedInTime)!!.text = DateUtils.formatMillis(clockInTime, "h:mm a")
            findViewById<TextView>(ViewIds.txtClockedOutTime)!!.text = DateUtils.formatMillis(clockOutTime, "h:mm a")
        }
        // Both pickers are built once, after super.onCreate has set up the views, because they
        // also attach listeners to the plus/minus icons on this sheet. The row listeners below
        // then only show these prebuilt dialogs.
        val positionsDialog = createPositionPicker()
        val locationDialog = createLocationPicker()

        findViewById<TextView>(ViewIds.txtAddRole)!!.setOnClickListener {
            // With no positions to choose from, an empty-state dialog replaces the picker. Its
            // action reports NoPositions to the caller and calls dismiss.
            if (positions.isEmpty()) {
                val sheetView = layoutInflater.inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)

                val lm = LabelManager.instance
                val dialog = EmptyStateDialog(
                    mContext,
                    R.drawable.ic_no_positions,
                    lm.getLabel("no_job_position_available"),
                    lm.getLabel("add_positions_to_team_members"),
                    lm.getLabel("add_positions")
                ) {
                    callback.invoke(ClockOutEvent.NoPositions(0))
                    this.dismiss()
                }

                dialog.setContentView(sheetView)
                dialog.show()
            } else {
                positionsDialog.show()
            }
        }

        findViewById<TextView>(ViewIds.txtAddLocation)!!.setOnClickListener {
            // This follows the same empty-state path as positions, but its action reports
            // ClockOutEvent.Idle.
            if (locations.isEmpty()) {
                val sheetView = layoutInflater.inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)

                val lm = LabelManager.instance
                val dialog = EmptyStateDialog(
                    mContext,
                    R.drawable.ic_no_locations,
                    lm.getLabel("no_location_available"),
                    lm.getLabel("add_locations_to_your_account"),
                    lm.getLabel("add_locations")
                ) {
                    callback.invoke(ClockOutEvent.Idle)
                    this.dismiss()
                }
                dialog.setContentView(sheetView)
                dialog.show()

            } else {
                locationDialog.show()
            }
        }

        findViewById<AppCompatButton>(ViewIds.btnClockOut)!!.setOnClickListener {
            // Ignore repeated taps within one second
            val now = SystemClock.elapsedRealtime()
            if (now - lastConfirmTime > 1000) {
                // The event carries clockOutTime plus whatever location, position and note are
                // committed at that moment, and any of these may be null.
                callback.invoke(
                    ClockOutEvent.DataEvent(
                        clockOutTime,
                        selectedLocation,
                        selectedPosition,
                        note
                    )
                )
                this.dismiss()
            }
            // The stamp is refreshed on every tap, accepted or not, so the one-second window runs
            // from the latest tap. After an accepted tap at 5000 ms, taps at 5600 and 6200 ms are
            // both ignored, because each is only 600 ms after the one before.
            lastConfirmTime = SystemClock.elapsedRealtime()
        }
        findViewById<AppCompatButton>(ViewIds.btnCancel)!!.setOnClickListener {
            this.dismiss()
        }

        // A new note dialog is created on each tap and given the current note. Its callback stores
        // the returned value and switches the row to the view_note label, dark text and an arrow
        // icon.
        findViewById<TextView>(ViewIds.txtAddNote)!!.setOnClickListener {
            val sheetView =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.note_bottom_sheet_dialog_layout,
                    null
                )

            ViewUtils.hide(sheetView.findViewById<TextView>(ViewIds.txtDescription))

            val dialog = TextInputBottomSheet(
                context,
                note = note,
                title = LabelManager.instance.getLabel("add_note"),
                negativeButtonText = LabelManager.instance.getLabel("not_now"),
                positiveButtonText = LabelManager.instance.getLabel("add_note"),
                callback = { value ->
                    note = value
                    findViewById<TextView>(ViewIds.txtAddNote)!!.text =
                        LabelManager.instance.getLabel("view_note")
                    ViewUtils.setTextColorRes(
                        findViewById<TextView>(ViewIds.txtAddNote)!!,
                        context,
                        R.color.raisin_black
                    )
                    findViewById<AppCompatImageView>(ViewIds.imgAddNote)!!.setImageResource(R.drawable.ic_arrow_forward_small_grey)
                }
            )
            dialog.setContentView(sheetView)
            dialog.show()
        }

    }

    /**
     * Builds the position list dialog and also wires the imgAddRole icon. That icon opens the
     * dialog when nothing is chosen and clears the choice otherwise.
     */
    private fun createPositionPicker(): RecyclerBottomSheetDialog {

        val dialog = RecyclerBottomSheetDialog(mContext)

        // Holds the row tapped in the list until Select is pressed. Because it lives in this
        // closure, closing with btnClose leaves it set, and a later Select would still commit it.
        var pendingPosition: UserPosition? = null
        val adapter = DayListAdapter(
            positions,
            selectedPosition?.id ?: 0
        ) {
            pendingPosition = it
        }

        val dialogView = layoutInflater.inflate(
            R.layout.shift_position_bottom_sheet_dialog,
            null
        )
        dialogView.findViewById<AppCompatButton>(ViewIds.btnSelect)!!.text =
            LabelManager.instance.getLabel("Select")
                .uppercase(LabelManager.instance.getLocale())

        dialogView.findViewById<TextView>(ViewIds.txtPositionTitle)!!.text =
            LabelManager.instance.getLabel("select_position")

        val displayMetrics = DisplayMetrics()
        // On API 30 and above the real metrics of the context's display are read, and if that
        // display is null the metrics stay zero. Older versions cast mContext to Activity, so
        // there the sheet must be given an Activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext.display?.getRealMetrics(displayMetrics)
        } else {
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val height = displayMetrics.heightPixels

        // The list is capped at the screen height minus 250 dp. On a 2400 px screen where dpToPx
        // returns 750, the list stops growing at 1650 px.
        dialogView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView)
            ?.setMaxHeight(
                height - KeyboardUtils.dpToPx(250f, mContext)
            )

        dialogView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView)
            .adapter = adapter

        dialogView.findViewById<AppCompatButton>(ViewIds.btnClose)
            .setOnClickListener {
                dialog.dismiss()
            }

        dialogView.findViewById<AppCompatButton>(ViewIds.btnSelect)
            .setOnClickListener {
                // Pressing Select with no row tapped just closes the dialog and keeps the previous
                // choice.
                if (pendingPosition != null) {
                    selectedPosition = pendingPosition
                    findViewById<TextView>(ViewIds.txtAddRole)!!.text = selectedPosition?.positionName
                    ViewUtils.setTextColorRes(
                        findViewById<TextView>(ViewIds.txtAddRole)!!,
                        mContext,
                        R.color.raisin_black
                    )
                    findViewById<AppCompatImageView>(ViewIds.imgAddRole)!!.setImageResource(R.drawable.ic_minus_circle_grey)
                }
                dialog.dismiss()
            }

        dialog.setContentView(dialogView)

        // The icon doubles as a remove button once a position is chosen and it shows the minus
        // image. Tapping it then resets the field, the pending value, the adapter's highlight, the
        // label and the colour back to the add state.
        findViewById<AppCompatImageView>(ViewIds.imgAddRole)!!.setOnClickListener {
            if (selectedPosition == null) {
                dialog.show()
            } else {
                selectedPosition = null
                pendingPosition = null
                adapter.clearSelection()
                findViewById<AppCompatImageView>(ViewIds.imgAddRole)!!.setImageResource(R.drawable.ic_plus_circle_color)
                findViewById<TextView>(ViewIds.txtAddRole)!!.text =
                    LabelManager.instance.getLabel("add_position")
                ViewUtils.setTextColorRes(
                    findViewById<TextView>(ViewIds.txtAddRole)!!,
                    mContext,
                    R.color.blueberry
                )
            }
        }

        return dialog
    }

    /**
     * Builds the location list dialog in the same way as the position picker and owns the
     * imgAddLocation toggle. The shared layout's title and top divider are made visible for this
     * use.
     */
    private fun createLocationPicker(): RecyclerBottomSheetDialog {

        val dialog = RecyclerBottomSheetDialog(mContext)
        val sheetView =
            layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)

        ViewUtils.show(sheetView.findViewById<TextView>(ViewIds.txtTitle))
        ViewUtils.show(sheetView.findViewById<View>(R.id.topDivider))

        sheetView.findViewById<TextView>(ViewIds.txtTitle)!!.text = LabelManager.instance.getLabel("select_location")
        sheetView.findViewById<AppCompatButton>(ViewIds.btnSelect).text = LabelManager.instance.getLabel("select_location")

        var pendingLocation: Location? = null
        // Unlike the position list, no initial selection is passed in. Clearing later goes through
        // setSelectedLocationId(null).
        val adapter = LocationListAdapter(
            locations
        ) {
            pendingLocation = it
        }

        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext.display?.getRealMetrics(displayMetrics)
        } else {
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val height = displayMetrics.heightPixels

        sheetView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView)
            ?.setMaxHeight(
                height - KeyboardUtils.dpToPx(250f, mContext)
            )

        sheetView.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView)
            .adapter = adapter

        // Only a tapped row is committed, after which the row shows the location name in dark text
        // with the minus icon.
        sheetView.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            if (pendingLocation != null) {
                selectedLocation = pendingLocation
                findViewById<TextView>(ViewIds.txtAddLocation)!!.text = selectedLocation?.name
                ViewUtils.setTextColorRes(
                    findViewById<TextView>(ViewIds.txtAddLocation)!!,
                    mContext,
                    R.color.raisin_black
                )
                findViewById<AppCompatImageView>(ViewIds.imgAddLocation)!!.setImageResource(R.drawable.ic_minus_circle_grey)
            }
            dialog.dismiss()
        }
        dialog.setContentView(sheetView)

        // Removing the location resets the field, icon, label and colour, then the pending value
        // and the adapter's selected id. As a result, Select right after reopening commits nothing
        // until a row is tapped.
        findViewById<AppCompatImageView>(ViewIds.imgAddLocation)!!.setOnClickListener {
            if (selectedLocation == null) {
                dialog.show()
            } else {
                selectedLocation = null
                findViewById<AppCompatImageView>(ViewIds.imgAddLocation)!!.setImageResource(R.drawable.ic_plus_circle_color)
                findViewById<TextView>(ViewIds.txtAddLocation)!!.text =
                    LabelManager.instance.getLabel("add_location")
                ViewUtils.setTextColorRes(
                    findViewById<TextView>(ViewIds.txtAddLocation)!!,
                    mContext,
                    R.color.blueberry
                )
                pendingLocation = null
                adapter.setSelectedLocationId(null)
            }
        }

        return dialog
    }

}
