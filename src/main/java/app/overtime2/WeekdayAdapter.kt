/*
 * Shows a list of weekdays as rows with a checkbox, where the row whose id matches the current
 * selection is checked. Tapping a row with a different id stores it as the selection, redraws
 * every row, and passes the day to the callback.
 */
package app.overtime2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.Weekday

class WeekdayAdapter(private val weekdays: List<Weekday>, private var selectedDay: Weekday,
                     private val onDaySelected: (Weekday) -> Unit
) : RecyclerView.Adapter<WeekdayAdapter.WeekdayViewHolder>() {

    private fun onDayClicked(day: Weekday, view: View) {
        // Tapping the day that is already selected does nothing, so the callback is not fired
        // again.
        if (day.id != selectedDay.id) {
            selectedDay = day
            // Every row is rebound because the old selection's position is not kept, so this is
            // the way its checkbox gets cleared.
            notifyItemRangeChanged(0, weekdays.size)
            onDaySelected(day)
        }
    }

    class WeekdayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
    }
    
    override fun onBindViewHolder(holder: WeekdayViewHolder, position: Int) {
        val day = weekdays[position]
        // Matching is by id, so a different object with the same id still counts as selected.
        holder.checkBox.isChecked = day.id == selectedDay.id
        holder.nameText.text = day.name
        // Holders are recycled, so the listener is set again on each bind to capture this row's
        // day.
        holder.itemView.setOnClickListener { onDayClicked(day, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekdayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.day_list_item, parent, false)
        return WeekdayViewHolder(view)
    }
    
    override fun getItemCount() = weekdays.size
}
