/*
 * Shows a shift's breaks as a RecyclerView list in which every non-deleted Break is a row: either
 * a filled break showing its paid or unpaid duration, or a row with no length that invites the
 * user to add one. Tapping a row opens BreakTimeDialog. Confirming writes the type, length and
 * validity onto that Break, checks it with BreakOverlapChecker against the other valid filled
 * breaks, and appends an empty row if none is left. The shift start and end times, from the
 * constructor or setShiftTimes, feed every check, and validateBreaks repeats the check across all
 * filled breaks.
 */
package app.timeentry.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BreakTimeDialog
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeEntry.Break
import kotlin.jvm.internal.Ref
import validation.BreakOverlapChecker

/**
 * The breaks list keeps entries flagged deleted, while getItemCount, onBindViewHolder and
 * removeBreak all work on the non-deleted subset, so row positions index that subset and not the
 * raw list.
 */
class BreakListAdapter(
    private val context: Context,
    private var shiftStartTime: String?,
    private var shiftEndTime: String?,
    private var breaks: MutableList<Break>
) :
    RecyclerView.Adapter<BreakListAdapter.BreakViewHolder>() {
    /**
     * Keeps the caller's list itself, so later dialog edits and deletions change that same list;
     * every row is redrawn.
     */
    fun setBreaks(breaks: MutableList<Break>) {
        this.breaks = breaks
        notifyDataSetChanged()
    }

    class BreakViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val dateLabel: TextView = itemView.findViewById(R.id.dateLabel)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
        val deleteImage: ImageView = itemView.findViewById(R.id.imgDelete)
        val addImage: ImageView = itemView.findViewById(R.id.imgAdd)
        val bottomDivider: View = itemView.findViewById(R.id.bottomDivider)
        val dateDivider: View = itemView.findViewById(R.id.dateDivider)

    }

    /**
     * Drops only rows without a length, so breaks flagged deleted are still returned here.
     */
    fun getActiveBreaks(): MutableList<Break> =
        breaks.filter { it.length != null }.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.date_row_item, parent, false)
        return BreakViewHolder(itemView)
    }

    /**
     * The empty add-a-break row is counted too.
     */
    override fun getItemCount() = breaks.filter { !it.deleted }.size

    override fun onBindViewHolder(holder: BreakViewHolder, position: Int) {
        val striped = breaks.filter { !it.deleted }
        // bindingAdapterPosition indexes the filtered list because deleted breaks still sit in
        // breaks.
        val breakItem = striped[holder.bindingAdapterPosition]
        // Shared with the click handlers, which update it
        val isPaidBreak = Ref.BooleanRef()
        // Type 1 is read as paid, matching how the dialog callback writes type.
        isPaidBreak.element = breakItem.type == 1
        // Resets colours first, because a recycled view may still carry the red invalid styling
        // from another row.
        ViewUtils.setTextColorRes(holder.dateLabel, context, R.color.raisin_black)
        ViewUtils.setBackgroundColorRes(holder.dateDivider, context, R.color.bright_gray)
        // The first row always shows its label, and later rows hide it when they are the empty add
        // row.
        when (position) {
            0 -> {
                ViewUtils.show(holder.dateLabel)
            }

            else -> {
                if (breakItem.length == null) {
                    ViewUtils.hide(holder.dateLabel)
                } else {
                    ViewUtils.show(holder.dateLabel)
                }
            }
        }
        // A null length marks the add row, whose text depends on whether it is the first row.
        if (breakItem.length == null) {
            if (position == 0) {
                holder.dateText.text = LabelManager.getLabel("add_break_hours")
            } else {
                holder.dateText.text = LabelManager.getLabel("add_another_break")
            }
            ViewUtils.setTextColorRes(holder.dateText, context, R.color.blueberry)
            holder.dateLabel.text = LabelManager.getLabel("break_")
            ViewUtils.hide(holder.deleteImage)
            ViewUtils.show(holder.addImage)
        } else {

            if (isPaidBreak.element) {
                holder.dateLabel.text = LabelManager.getLabel("break_")
                holder.dateText.text =
                    LabelManager.getLabel("paid_label").replace(
                        "%time%",
                        breakItem.length?.let { ViewUtils.formatDuration(it) } ?: "0h")
            } else {
                holder.dateLabel.text = LabelManager.getLabel("break_")
                holder.dateText.text =
                    LabelManager.getLabel("un_paid_label").replace(
                        "%time%",
                        breakItem.length?.let { ViewUtils.formatDuration(it) } ?: "0h")
            }
            ViewUtils.setTextColorRes(holder.dateText, context, R.color.raisin_black)
            ViewUtils.show(holder.deleteImage)
            ViewUtils.hide(holder.addImage)
            if (!breakItem.isValid) {
                // Converts "HH:MM" to milliseconds, for example "01:15" gives (1*60+15)*60*1000 =
                // 4,500,000. It is only recomputed for breaks currently marked invalid.
                val duration = breakItem.length?.let {
                    it.split(":")[0].toLong() * 60 + it.split(
                        ":"
                    )[1].toLong()
                }?.times(60 * 1000)
                duration?.let {
                    // Compares against the other visible filled breaks that are already valid,
                    // leaving out this one.
                    val otherBreaks = breaks.filter { b -> !b.deleted && b.length != null && b != breakItem && b.isValid }
                    breakItem.isValid = BreakOverlapChecker.isValidBreak(shiftStartTime, shiftEndTime, it, otherBreaks)
                }
            }
            if (breakItem.isValid) {
                ViewUtils.setTextColorRes(holder.dateText, context, R.color.raisin_black)
                ViewUtils.setTextColorRes(holder.dateLabel, context, R.color.raisin_black)
                ViewUtils.setBackgroundColorRes(holder.dateDivider, context, R.color.bright_gray)
            } else if (shiftStartTime != null && shiftEndTime != null) {
                ViewUtils.setTextColorRes(holder.dateText, context, R.color.valencia)
                ViewUtils.setTextColorRes(holder.dateLabel, context, R.color.valencia)
                ViewUtils.setBackgroundColorRes(holder.dateDivider, context, R.color.valencia)
            }
        }

        // These listeners capture this bind's breakItem, position and shared paid flag.
        holder.itemView.setOnClickListener { this.showTimePicker(breakItem,isPaidBreak,holder) }
        holder.addImage.setOnClickListener { this.showTimePicker(breakItem,isPaidBreak,holder) }
        holder.deleteImage.setOnClickListener { this.removeBreak(position,holder,breakItem,isPaidBreak) }
    }

    private fun removeBreak(
        position: Int,
        holder: BreakViewHolder,
        breakItem: Break,
        isPaidBreak: Ref.BooleanRef
    ) {
        val sbreaks = breaks.filter { !it.deleted }
        // When this is the last visible break, the row is switched to the add-row look before the
        // redraw.
        if (sbreaks.size == 1) {
            if (position == 0) {
                holder.dateText.text = LabelManager.getLabel("add_break_hours")
            } else {
                holder.dateText.text = LabelManager.getLabel("add_another_break")
            }
            ViewUtils.setTextColorRes(holder.dateText, context, R.color.blueberry)
            holder.dateLabel.text = LabelManager.getLabel("break_")
            ViewUtils.hide(holder.deleteImage)
            ViewUtils.show(holder.addImage)
        }

        // Breaks with a positive id stay in the list flagged deleted and are hidden from counting
        // and binding; others are removed outright.
        if (breakItem.id > 0) {
            breakItem.deleted = true
        } else {
            breaks.remove(breakItem)
        }
        // Clears the flag that this row's listeners share.
        isPaidBreak.element = false
        notifyDataSetChanged()
    }

    private fun showTimePicker(
        breakItem: Break,
        isPaidBreak: Ref.BooleanRef,
        holder: BreakViewHolder
    ) {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.hours_picker_dialog, null)
        // An empty row opens at "00:30", and a filled one opens at its current length.
        val dialog = BreakTimeDialog(context,
            LabelManager.getLabel("add_break_time"),
            breakItem.length ?: "00:30",
            isPaidBreak.element,
            isBreak = true,
            { value, isPaid ->
                if (value != "00:00") {
                    // A result of "00:00" changes nothing, so the break stays as it was.
                    isPaidBreak.element = isPaid
                    if (isPaidBreak.element) {
                        holder.dateLabel.text = LabelManager.getLabel("break_")
                        holder.dateText.text = LabelManager.getLabel("paid_label").replace("%time%", ViewUtils.formatDuration(value))
                    } else {
                        holder.dateLabel.text = LabelManager.getLabel("break_")
                        holder.dateText.text = LabelManager.getLabel("un_paid_label").replace("%time%", ViewUtils.formatDuration(value))
                    }

                    // Parse the new break duration
                    val breakDurationMillis =
                        (value.split(":")[0].toLong() * 60 + value.split(":")[1].toLong()) * 60 * 1000

                    // Uses the same comparison set as binding: other visible, filled, valid
                    // breaks.
                    val breakList = breaks.filter { !it.deleted && it.length != null && it != breakItem && it.isValid }
                    val isValid = BreakOverlapChecker.isValidBreak(shiftStartTime,shiftEndTime,breakDurationMillis,breakList)

                    ViewUtils.show(holder.deleteImage)
                    ViewUtils.hide(holder.addImage)

                    // The Break is only updated after the check, so its old length plays no part
                    // in its own validation.
                    breakItem.type = if (isPaidBreak.element) 1 else 0
                    breakItem.length = value // e.g., "00:30"
                    breakItem.deleted = false
                    breakItem.isValid = isValid

                    // Ensures another add row exists once this one has been filled.
                    addEmptyBreakIfNeeded()
                }
            })
        dialog.setContentView(dialogView)
        dialog.show()
    }
    private fun addEmptyBreakIfNeeded() {
        // Any break with a null length counts, deleted or not.
        val hasEmpty = breaks.any { it.length ==null  }
        if (!hasEmpty) {
            val newBreak = Break(0, 0, null, false, true)
            breaks.add(newBreak)
        }
        // Redraws even when nothing was added, so the edited break is shown with its new validity.
        notifyDataSetChanged()
    }
    /**
     * Does not redraw, so new times take effect at the next bind or validateBreaks call.
     */
    fun setShiftTimes(startTime: String?, endTime: String?) {
        this.shiftStartTime=startTime
        this.shiftEndTime=endTime
    }

    /**
     * Returns false if any filled break fails the overlap check, and stores each break's result in
     * isValid.
     */
    fun validateBreaks(): Boolean {
        var isValid = true
        try {
            val filteredBreaks = breaks.filter { !it.deleted && it.length != null }
            var otherBreaks = listOf<Break>()

            for (i in filteredBreaks.indices) {
                // Walks the filled-in breaks only
                val breakItem = filteredBreaks[i]
                // The first break is checked against an empty list. Each later one is checked
                // against every other filled break whose isValid flag is currently true, including
                // breaks later in the list that have not yet been rechecked in this pass.
                if (i > 0) {
                    otherBreaks =
                        filteredBreaks.filter { !it.deleted && it.length != null && it != breakItem && it.isValid }
                }

                // An empty-string length ends the walk at once with true, skipping any remaining
                // breaks.
                if (breakItem.length.isNullOrEmpty()) {
                    return true
                }

                val duration =
                    (breakItem.length!!.split(":")[0].toLong() * 60 + breakItem.length!!.split(":")[1].toLong()) * 60 * 1000
                val valid = BreakOverlapChecker.isValidBreak(
                    shiftStartTime,
                    shiftEndTime,
                    duration,
                    otherBreaks
                )
                if (!valid) isValid = false
                breakItem.isValid = valid
            }

            notifyDataSetChanged()
            return isValid
        } catch (e: Exception) {
        }
        // If parsing throws, the exception is dropped and the result so far is returned without a
        // redraw.
        return isValid

    }



}
