/*
 * Lists week or month periods using WeekDaysAdapter's row layout and holder, showing each period's
 * name and time. A tap hands the period's start and end strings to onPeriodClicked.
 */
package app.timesheet2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem

/** A member's time sheet by weeks or months; a tap reloads it for that period. */
class PeriodAdapter(
    private val periods: List<EntriesItem?>,
    private val onPeriodClicked: (String, String) -> Unit
) : RecyclerView.Adapter<WeekDaysAdapter.RowViewHolder>() {

    /**
     * Reuses the day rows' layout and holder, so periods and days look alike.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WeekDaysAdapter.RowViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.time_sheet_row, parent, false)
    )

    override fun onBindViewHolder(holder: WeekDaysAdapter.RowViewHolder, position: Int) {
        val period = periods[position]
        holder.nameView.text = period?.name
        holder.timeView.text = period?.time
        holder.itemView.setOnClickListener {
            // A null item, or a period missing either bound, makes the tap do nothing.
            val from = period?.periodFrom
            val to = period?.periodTo
            if (from != null && to != null) onPeriodClicked(from, to)
        }
    }

    override fun getItemCount(): Int = periods.size
}
