/*
 * Binds a list of days, each row holding its date label, total hours and a nested list of that
 * day's shifts. Every bind builds a new LinearLayoutManager and DayShiftsAdapter for the row's
 * inner list. Both levels report clicks through the one callback, which receives either request
 * type.
 */
package schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.AddShiftRequest
import callbacks.ShiftOpenRequest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.AllShiftsItem
import com.solvinia.jallalin.network.schedule.SchedulesItem

/**
 * The all-shifts tab: one row a day with its shifts. A click on a shift gives [ShiftOpenRequest]
 * (no shift id for a title row), a click on the day gives [AddShiftRequest] for that date.
 */
class SchedulesAdapter(
    private val context: Context,
    private var schedules: ArrayList<SchedulesItem>,
    private val callback: (Any) -> Unit
) : RecyclerView.Adapter<SchedulesAdapter.DayViewHolder>() {

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDate: TextView = itemView.findViewById(R.id.txtDate)
        val textHours: TextView = itemView.findViewById(R.id.txtHours)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rcvChild)
    }

    /**
     * Null entries are dropped and the rest are copied into a new list. notifyDataSetChanged then
     * redraws every row.
     */
    fun setSchedules(list: List<SchedulesItem?>) {
        schedules = ArrayList(list.filterNotNull())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.schedule_list_item, parent, false))

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val schedule = schedules[position]
        holder.textDate.text = schedule.dateLabel
        holder.textHours.text = schedule.totalHours
        holder.textDate.setOnClickListener { callback(AddShiftRequest(schedule.date)) }
        // Rows are recycled across days, so the inner list gets a fresh layout manager and adapter
        // for the day being bound.
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        // bindingAdapterPosition is read at click time, not bind time, so it reflects the row's
        // current place. It is RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.recyclerView.adapter = DayShiftsAdapter(schedule.allShifts) { item ->
            callback(ShiftOpenRequest(item.shift?.id, holder.bindingAdapterPosition))
        }
    }

    override fun getItemCount() = schedules.size

    /**
     * Each entry is a plain TextView created in code, with no layout file.
     */
    private class DayShiftsAdapter(
        private val shifts: List<AllShiftsItem>,
        private val onClick: (AllShiftsItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A shift shows its non-null name and position joined by a dot, for example "Morning ·
            // Cashier", and an item without a shift shows its title.
            val item = shifts[position]
            (holder.itemView as TextView).text =
                item.shift?.let { listOfNotNull(it.name, it.position).joinToString(" · ") } ?: item.title
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = shifts.size
    }
}
