/*
 * Shows a list of schedule days, where each row has a date label, total hours and a nested
 * RecyclerView of that day's open shifts. onBindViewHolder turns one SchedulesItem into
 * ShiftListItem rows and passes them, with the current userRole, to a fresh ShiftListAdapter.
 * Whatever that child adapter reports goes straight to the constructor's callback. updateSchedules
 * replaces the list and the role together, then redraws every row.
 */
package shifts.ui2

import shiftlist.ShiftListItem
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.OpenShiftsItem
import com.solvinia.jallalin.network.schedule.SchedulesItem
import fennelia.ShiftAdapterCallback

class ScheduleDaysAdapter(
    private val context: Context,
    private var scheduleList: List<SchedulesItem>,
    private var userRole: Int,
    private val callback: (ShiftAdapterCallback) -> Unit
) : RecyclerView.Adapter<ScheduleDaysAdapter.ScheduleDayViewHolder>() {

    /**
     * Id given to the placeholder shift that is built for a day with no open shifts.
     */
    private val emptyShiftId = -1

    /**
     * Null entries are dropped so onBindViewHolder can index scheduleList directly.
     * notifyDataSetChanged rebinds every day, so each child adapter is rebuilt with the new role.
     */
    fun updateSchedules(list: List<SchedulesItem?>, userRole: Int) {
        scheduleList = list.filterNotNull()
        this.userRole = userRole
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ScheduleDayViewHolder, position: Int) {
        val schedule = scheduleList[position]
        val items: ArrayList<ShiftListItem> = ArrayList()

        holder.textDate.text = schedule.dateLabel
        holder.textHours.text = schedule.totalHours

        // Item type 1 is the "no shifts" row, type 0 a regular shift row
        if (schedule.openShifts.isEmpty()) {
            // A day with no open shifts still gets exactly one row: a placeholder OpenShiftsItem
            // with the day's date as its first two arguments, null, and id -1.
            items.add(
                ShiftListItem(
                    1,
                    schedule.date,
                    OpenShiftsItem(schedule.date, schedule.date, null, emptyShiftId)
                )
            )
        } else schedule.openShifts.forEach { item ->
            items.add(ShiftListItem(0, schedule.date, item))
        }

        // A new child adapter is built on every bind, so a recycled holder never keeps the shift
        // rows of the day it showed before.
        holder.recyclerView.adapter = ShiftListAdapter(
            context, items, userRole
        ) { result ->
            callback.invoke(result)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ScheduleDayViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.schedule_list_item,
                parent,
                false
            )
        )

    override fun getItemCount() = scheduleList.size
    class ScheduleDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDate: TextView = itemView.findViewById(R.id.txtDate)
        val textHours: TextView = itemView.findViewById(R.id.txtHours)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rcvChild)
    }
}
