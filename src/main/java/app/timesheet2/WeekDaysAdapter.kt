/*
 * Lists days in the time_sheet_row layout. Each row shows a label built from the day fields and a
 * time taken from the entry or the item. A tap opens the day's Entry, with days of type "empty"
 * opening only when isManualEntryAllowed is set.
 */
package app.timesheet2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem
import com.solvinia.jallalin.network.timesheets.membertimesheets.Entry

/**
 * A member's time sheet by days. A day with an entry opens it; an empty day opens only
 * when manual entries are allowed (to add one).
 */
open class WeekDaysAdapter(
    private val days: List<EntriesItem?>,
    private val isManualEntryAllowed: Boolean,
    private val onEntryClicked: (Entry) -> Unit
) : RecyclerView.Adapter<WeekDaysAdapter.RowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.time_sheet_row, parent, false)
    )

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = days[position]
        val entry = item?.entry
        // Null parts are dropped before joining. For example, day "Mon" and date "03" give "Mon
        // 03". With no weekDay, the item's date, or else its name, stands alone, and an all-null
        // item shows "".
        holder.nameView.text = listOfNotNull(item?.weekDay?.day, item?.weekDay?.date ?: item?.date ?: item?.name)
            .joinToString(" ")
        // The entry's hours come first, then its time, then the item's time, then an empty string.
        holder.timeView.text = entry?.hours ?: entry?.time ?: item?.time ?: ""
        holder.itemView.setOnClickListener {
            // A row with no entry never responds to a tap.
            if (entry != null && (entry.entryType != "empty" || isManualEntryAllowed)) onEntryClicked(entry)
        }
    }

    override fun getItemCount(): Int = days.size

    /**
     * Also used by PeriodAdapter, so both adapters depend on txtName and txtTime existing in
     * time_sheet_row.
     */
    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val timeView: TextView = itemView.findViewById(R.id.txtTime)
    }
}
