/*
 * Shows one row per ShiftOverlapResponse: a user name plus that user's existing shifts, time offs
 * and unavailable entries, each in its own nested RecyclerView driven by a DeletePopupAdapter.
 * Each category list is copied once, at construction, into a mutable list kept per position, and
 * the same copies are handed to the nested adapters on every bind. When a nested adapter reports a
 * deletion with its new count, the row hides that section at zero and hides the name once all
 * three are empty, then forwards the item and count to the caller's deleteCallback.
 */
package app.timeentry.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.ViewUtils.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapItem
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse

class ShiftOverlapAdapter(
    private val context: Context,
    private val shiftOverlaps: List<ShiftOverlapResponse>,
    private val deleteCallback: (item: ShiftOverlapItem, newCount: Int) -> Unit
) :
    RecyclerView.Adapter<ShiftOverlapAdapter.OverlapViewHolder>() {

    /**
     * Indexed by adapter position like shiftOverlaps and built only once, so rebinding a row
     * reuses these lists rather than the response's own, and their current sizes decide
     * visibility.
     */
    private val existingShiftsLists = shiftOverlaps.map { it.existingShifts.toMutableList() }
    private val timeOffsLists = shiftOverlaps.map { it.timeOffs.toMutableList() }
    private val unavailableLists = shiftOverlaps.map { it.unavailable.toMutableList() }

    /**
     * Visibility is set from the current list sizes before fresh nested adapters are attached, so
     * a rebind after deletions starts from what remains rather than from the response.
     */
    override fun onBindViewHolder(holder: OverlapViewHolder, position: Int) {
        val item = shiftOverlaps[position]
        val existingShifts = existingShiftsLists[position]
        val timeOffs = timeOffsLists[position]
        val unavailable = unavailableLists[position]

        holder.userName.text = item.userName
        // The name shows only if at least one list has entries; sizes 0, 2 and 0 keep it visible.
        if (existingShifts.isEmpty() && timeOffs.isEmpty() && unavailable.isEmpty()) {
            hide(holder.userName)
        } else {
            show(holder.userName)
        }
        // Only the existing-shift heading gets its text from LabelManager here; the other two
        // headings are not given text in this adapter.
        holder.existingShiftText.text = LabelManager.instance.getLabel("existing_shift")

        // A section's heading, divider and list are always shown or hidden together.
        if (existingShifts.isEmpty()) {
            hide(holder.existingShiftText)
            hide(holder.existingShiftDivider)
            hide(holder.existingShiftsRecycler)
        } else {
            show(holder.existingShiftText)
            show(holder.existingShiftDivider)
            show(holder.existingShiftsRecycler)
        }

        if(timeOffs.isEmpty()) {
            hide(holder.timeOffText)
            hide(holder.timeOffDivider)
            hide(holder.timeOffRecycler)
        } else {
            show(holder.timeOffText)
            show(holder.timeOffDivider)
            show(holder.timeOffRecycler)
        }

        if(unavailable.isEmpty()) {
            hide(holder.unavailableText)
            hide(holder.unavailableDivider)
            hide(holder.unavailableRecycler)
        } else {
            show(holder.unavailableText)
            show(holder.unavailableDivider)
            show(holder.unavailableRecycler)
        }

        // existing Shift recycler view
        holder.existingShiftsRecycler.adapter =
            DeletePopupAdapter(
                context,
                existingShifts,
                deleteCallback = { deletedItem, listCount ->
                    if (listCount == 0) {
                        // listCount is the count the nested adapter reports after the deletion, so
                        // the section collapses as soon as it reports zero.
                        hide(holder.existingShiftText)
                        hide(holder.existingShiftDivider)
                        hide(holder.existingShiftsRecycler)
                    }
                    if (listCount == 0 && timeOffs.size == 0 && unavailable.size == 0) {
                        // The other two sections are judged by their lists' sizes at this moment;
                        // if existing shifts reach 0 while timeOffs still holds 1, only the
                        // existing section hides and the name stays.
                        hide(holder.userName)
                    }
                    deleteCallback(deletedItem, listCount)
                }
            )
        // The nested list changes length on deletion, so the RecyclerView must not assume a fixed
        // size and remeasures as items go.
        holder.existingShiftsRecycler.setHasFixedSize(false)

        // time off recycler view
        holder.timeOffRecycler.adapter =
            DeletePopupAdapter(
                context,
                timeOffs,
                deleteCallback = { deletedItem, listCount ->
                    if (listCount == 0) {
                        hide(holder.timeOffText)
                        hide(holder.timeOffDivider)
                        hide(holder.timeOffRecycler)
                    }
                    if (listCount == 0 && existingShifts.size == 0 && unavailable.size == 0) {
                        // Same rule as the existing-shift section, using this section's reported
                        // count and the other two lists' sizes.
                        hide(holder.userName)
                    }
                    deleteCallback(deletedItem, listCount)
                }
            )
        holder.timeOffRecycler.setHasFixedSize(false)

        // unavailable recycler view
        holder.unavailableRecycler.adapter =
            DeletePopupAdapter(
                context,
                unavailable,
                deleteCallback = { deletedItem, listCount ->
                    if (listCount == 0) {
                        hide(holder.unavailableText)
                        hide(holder.unavailableDivider)
                        hide(holder.unavailableRecycler)
                    }
                    if (listCount == 0 && existingShifts.size == 0 && timeOffs.size == 0) {
                        hide(holder.userName)
                    }
                    deleteCallback(deletedItem, listCount)
                }
            )
        holder.unavailableRecycler.setHasFixedSize(false)

    }

    /**
     * Inflates overlap_shift_row, whose ids the holder looks up; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlapViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.overlap_shift_row, parent, false)
        return OverlapViewHolder(view)
    }

    /**
     * The row count follows the response list, so a row whose entries are all deleted stays in
     * place with its views hidden.
     */
    override fun getItemCount(): Int = shiftOverlaps.size

    /**
     * Looks up every view once per holder, so each bind only sets text, visibility and adapters.
     */
    class OverlapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userName: TextView = itemView.findViewById(R.id.txtName)
        val existingShiftText: TextView = itemView.findViewById(R.id.txtExistingShift)
        val unavailableText: TextView = itemView.findViewById(R.id.txtUnavailable)
        val timeOffText: TextView = itemView.findViewById(R.id.txtTimeOff)
        val existingShiftDivider: View = itemView.findViewById(R.id.existingShiftDivider)
        val unavailableDivider: View = itemView.findViewById(R.id.unAvailableDivider)
        val timeOffDivider: View = itemView.findViewById(R.id.timeOffDivider)
        val existingShiftsRecycler: RecyclerView =
            itemView.findViewById(R.id.rcvExistingShifts)
        val timeOffRecycler: RecyclerView = itemView.findViewById(R.id.rcvTimeOff)
        val unavailableRecycler: RecyclerView = itemView.findViewById(R.id.rcvUnavailable)
    }
}
