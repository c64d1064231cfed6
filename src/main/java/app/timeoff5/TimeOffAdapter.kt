/*
 * RecyclerView adapter showing time-off entries as rows with a name and a type label, forwarding
 * each row tap to the supplied callback. The whole list is replaced through the timeOffs setter,
 * and a divider line appears under every row except the last.
 */
package app.timeoff5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TimeOff

class TimeOffAdapter(
        timeOffs: List<TimeOff>,
        private val onItemClick: (TimeOff) -> Unit
) : RecyclerView.Adapter<TimeOffAdapter.TimeOffViewHolder>() {

    /**
     * Assigning any list, even the same one, rebinds every row because notifyDataSetChanged is
     * used instead of item-level updates.
     */
    var timeOffs: List<TimeOff> = timeOffs
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class TimeOffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView  = itemView.findViewById(R.id.txtName)
        val wageRateView: TextView = itemView.findViewById(R.id.txtWageRate)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeOffViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.time_off_list_item, parent, false)
        return TimeOffViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeOffViewHolder, position: Int) {
        val timeOff: TimeOff = timeOffs[position]
        holder.bottomLine.visibility = View.VISIBLE
        holder.nameView.text = timeOff.name
        holder.wageRateView.text = timeOff.typeLabel

        // Views are recycled, so the divider state is decided on every bind; for a list of 3,
        // position 2 hides it while positions 0 and 1 show it.
        if (position == timeOffs.size - 1) {
            ViewUtils.hide(holder.bottomLine)
        } else {
            ViewUtils.show(holder.bottomLine)
        }

        // The listener captures this bind's item, so a recycled view reports the entry it
        // currently shows.
        holder.itemView.setOnClickListener { onItemClick(timeOff) }
    }

    override fun getItemCount(): Int = timeOffs.size
}
