/*
 * Shows today's shifts as time cards, each with labels, start and end times, coloured position and
 * location text, and a clock button with a chronometer. All rows share one nullable active
 * timesheet, and a timesheet with no end counts as clocked in, which sets the button's label and
 * background and whether the chronometer runs. Taps become TodayFenneLia events sent to the
 * callback. The adapter never notifies itself, so a changed timesheet only appears on rows bound
 * afterwards.
 */
package timesheet.ui

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils.formatElapsed
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.Circle
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.TodayShiftsItem
import java.util.Locale

class TodayShiftsAdapter(
    private var activeTimeSheet: TimeSheet?,
    private val todayShifts: List<TodayShiftsItem>,
    private val callback: (TodayFenneLia) -> Unit
) : RecyclerView.Adapter<TodayShiftsAdapter.TodayShiftViewHolder>() {

    /**
     * Holds the elapsedRealtime of the last clock-button tap. It is shared by every row, so a tap
     * on any card blocks taps on all cards for the next second.
     */
    private var lastClickTime: Long = 0 // Debounce mechanism

    override fun getItemCount(): Int = todayShifts.size

    override fun onBindViewHolder(holder: TodayShiftViewHolder, position: Int) {
        val todayShift = todayShifts[position]

        holder.apply {
            scheduledText.text =LabelManager.instance.getLabel("scheduled")

            previousDayText.text =LabelManager.instance.getLabel("shift_from_previous_day")
            viewDetailsText.text =LabelManager.instance.getLabel("view_shift_details")
            startTimeText.text = todayShift.startTime
            endTimeText.text = todayShift.endTime

            jobPositionText.text = todayShift.positionLabel.text
            // Both label colours must be strings that Color.parseColor accepts, such as "#RRGGBB".
            // Any other value throws while the row is bound.
            jobPositionText.setTextColor(Color.parseColor(todayShift.positionLabel.color))
            locationText.text = todayShift.locationLabel.text
            locationText.setTextColor(Color.parseColor(todayShift.locationLabel.color))

            // Holders are recycled, so each bind replaces the listeners and points them at this
            // position's shift.
            viewDetailsText.setOnClickListener {
                notifyDetailsClicked(todayShift, it)
            }

            chronometer.setOnChronometerTickListener {
                onChronometerTick(this, it)
            }

            // Previous-day shifts always show the clock button. Other shifts show it only when
            // showTimeClockButton is set.
            if (todayShift.isPrevious) {
                imgPreviousDay.show()
                previousDayText.show()
                clockInOutText.show()
                if (activeTimeSheet != null && activeTimeSheet?.end == null)
                    showClockedInState()
                else {
                    clockInOutText.text = LabelManager.instance.getLabel("clock_in")
                    clockInOutText.setBackgroundResource(R.drawable.rounded_background_20_blue_sea)
                    chronometer.hide()
                    clockedInCircle.hide()
                }
            } else {
                imgPreviousDay.hide()
                previousDayText.hide()

                if (todayShift.showTimeClockButton) {
                    clockInOutText.show()
                    if (activeTimeSheet != null && activeTimeSheet?.end == null) {
                        showClockedInState()
                    } else {
                        clockInOutText.text = LabelManager.instance.getLabel("clock_in")
                        clockInOutText.setBackgroundResource(R.drawable.rounded_background_20_blue_sea)
                        chronometer.hide()
                        clockedInCircle.hide()
                    }
                } else {
                    // The chronometer is stopped as well as hidden, so a recycled holder does not
                    // keep ticking.
                    clockInOutText.hide()
                    chronometer.stop()
                    chronometer.hide()
                }
            }

            clockInOutText.setOnClickListener {
                onClockButtonClick(holder, todayShift, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodayShiftViewHolder =
        TodayShiftViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.time_card, parent, false)
        )

    /**
     * Looks up each child view once per inflated card, and rebinding reuses these references.
     */
    class TodayShiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgPreviousDay: AppCompatImageView = itemView.findViewById(R.id.imgShiftFromPreviousDay)
        val scheduledText: TextView = itemView.findViewById(R.id.txtScheduled)
        val viewDetailsText: TextView = itemView.findViewById(R.id.txtViewDetails)
        val previousDayText: TextView = itemView.findViewById(R.id.txtShiftFromPreviousDay)
        val startTimeText: TextView = itemView.findViewById(R.id.txtStartTime)
        val endTimeText: TextView = itemView.findViewById(R.id.txtEndTime)
        val jobPositionText: TextView = itemView.findViewById(R.id.txtJobPosition)
        val locationText: TextView = itemView.findViewById(R.id.txtLocation)
        val clockedInCircle: Circle = itemView.findViewById(R.id.clockedInCircle)
        val clockInOutText: TextView = itemView.findViewById(R.id.txtClockInOut)
        val chronometer: Chronometer = itemView.findViewById(R.id.chronometer)
    }

    /**
     * Only stores the value. There is no way to set it back to null here, and rows show it only
     * after the caller rebinds them.
     */
    fun setActiveTimeSheet(activeTimeSheet: TimeSheet) {
        this.activeTimeSheet = activeTimeSheet
    }

    /**
     * Used by both bind branches. The base value plays no part in what is shown, because each tick
     * overwrites the text with time measured from the timesheet start.
     */
    private fun TodayShiftViewHolder.showClockedInState() {
        clockInOutText.text = LabelManager.instance.getLabel("clock_out").uppercase(Locale.getDefault())
        clockInOutText.setBackgroundResource(R.drawable.rounded_background_20_valencia)
        chronometer.base = 0
        chronometer.show()
        clockedInCircle.show()
        chronometer.start()
    }

    /**
     * Sends a details request that carries only the shift id, with status 0 and no position or
     * location.
     */
    private fun notifyDetailsClicked(shift: TodayShiftsItem, view: View) {
        callback.invoke(
            TodayFenneLia(
                details = true,
                status = 0,
                shiftId = shift.shiftId,
                positionId = null,
                locationId = null
            )
        )
    }

    /**
     * Shows the time since the active timesheet started, in epoch milliseconds. For example, a
     * start 90,000 ms before now passes 90000 to formatElapsed. With no timesheet, the elapsed
     * time is now minus now, which is 0.
     */
    private fun onChronometerTick(holder: TodayShiftViewHolder, it: Chronometer) {
        holder.chronometer.text = formatElapsed(
            System.currentTimeMillis() - (activeTimeSheet?.startTime ?: System.currentTimeMillis())
        )
    }

    private fun onClockButtonClick(holder: TodayShiftViewHolder, shift: TodayShiftsItem, view: View) {
        // This is the debounce. If the last tap was at 5,000 and this one is at 5,800, the gap of
        // 800 is not over 1000, so the tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Not clocked in, so this is a clock-in. The row switches to the clocked-in look
            // before the callback runs.
            if (activeTimeSheet == null || activeTimeSheet?.end != null) {
                holder.clockInOutText.text = LabelManager.instance.getLabel("clock_out").uppercase(Locale.ROOT)
                holder.clockInOutText.setBackgroundResource(R.drawable.rounded_background_20_valencia)
                holder.chronometer.base = 0
                holder.chronometer.show()
                holder.clockedInCircle.show()
                // Clearing the timesheet makes the ticks show zero elapsed time. Until
                // setActiveTimeSheet supplies a new one, another tap is treated as a clock-in
                // again.
                activeTimeSheet = null
                callback.invoke(
                    TodayFenneLia(
                        false,
                        0,
                        shiftId = shift.shiftId,
                        positionId = shift.positionId,
                        locationId = shift.locationId
                    )
                )
                holder.chronometer.start()
            } else if (activeTimeSheet?.end == null) {
                holder.clockInOutText.text = LabelManager.instance.getLabel("clock_in")
                holder.clockInOutText.setBackgroundResource(R.drawable.rounded_background_20_blue_sea)
                holder.chronometer.stop()
                holder.chronometer.hide()
                holder.clockedInCircle.hide()

                callback.invoke(
                    TodayFenneLia(
                        false,
                        1,
                        shiftId = shift.shiftId,
                        positionId = shift.positionId,
                        locationId = shift.locationId
                    )
                )
            }
        }
        // Updated even for ignored taps, so rapid repeated tapping keeps extending the blocked
        // window.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * The event passed to the callback. Details is true only for the details link. Status is 0 for
     * clock-in and 1 for clock-out, and clock events carry the shift's position and location ids.
     */
    data class TodayFenneLia(
        val details: Boolean,
        val status: Int,
        val shiftId: Int?,
        val positionId: Int?,
        val locationId: Int?
    )
}
