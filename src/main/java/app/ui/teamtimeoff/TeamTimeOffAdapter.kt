/*
 * Binds time-off requests from the caller's ArrayList, which it changes in place. The replace,
 * append, remove and status-update methods each send the narrowest RecyclerView notification that
 * fits the change. Rows show the request's texts and a status whose text and background colors are
 * parsed from strings, and a tap hands the request's id to callback.
 */
package app.ui.teamtimeoff

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeOff.obmeLio.HeaderStatus
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioResponse

/** Rows of time-off requests (who, type, dates, status); a click opens the request by its id. */
class TeamTimeOffAdapter(
    private val context: Context,
    private val timeOffs: ArrayList<ObmeLioResponse>,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<TeamTimeOffAdapter.TimeOffViewHolder>() {

    class TimeOffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txtTitle)
        val headerView: TextView = itemView.findViewById(R.id.txtHeader)
        val dateView: TextView = itemView.findViewById(R.id.txtDate)
        val timeView: TextView = itemView.findViewById(R.id.txtTime)
        val statusView: TextView = itemView.findViewById(R.id.txtStatus)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }

    fun replaceTimeOffs(items: List<ObmeLioResponse>) {
        // Clears and refills the list, then redraws every row.
        timeOffs.clear()
        timeOffs.addAll(items)
        notifyDataSetChanged()
    }

    fun appendTimeOffs(items: List<ObmeLioResponse>) {
        // Records the old size so only the new rows are announced. For example, 10 rows plus 5 new
        // ones gives notifyItemRangeInserted(10, 5).
        val start = timeOffs.size
        timeOffs.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun removeTimeOffById(id: Int) {
        // An id that is not in the list is ignored.
        val position = timeOffs.indexOfFirst { it.id == id }
        if (position >= 0) {
            timeOffs.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun updateTimeOffStatus(id: Int, status: HeaderStatus) {
        val position = timeOffs.indexOfFirst { it.id == id }
        if (position >= 0) {
            // Swaps in a copy with the new status instead of changing the shared object.
            timeOffs[position] = timeOffs[position].copy(headerStatus = status)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeOffViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.time_off_request_list_item, parent, false)
        return TimeOffViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeOffViewHolder, position: Int) {
        val timeOff = timeOffs[position]
        holder.titleView.text = timeOff.title
        holder.headerView.text = timeOff.header
        holder.dateView.text = timeOff.date
        holder.timeView.text = timeOff.time
        holder.statusView.text = timeOff.headerStatus?.text
        // Color.parseColor throws IllegalArgumentException for a string it cannot read. Catching
        // it lets the bind finish without applying that color.
        try {
            timeOff.headerStatus?.color?.let { holder.statusView.setTextColor(Color.parseColor(it)) }
            timeOff.headerStatus?.bgColor?.let { holder.statusView.setBackgroundColor(Color.parseColor(it)) }
        } catch (e: IllegalArgumentException) {
        }
        // The separator line is hidden on the last row only.
        if (position == timeOffs.size - 1) ViewUtils.hide(holder.bottomLine) else ViewUtils.show(holder.bottomLine)
        // The id is captured at bind time.
        holder.itemView.setOnClickListener { callback(timeOff.id) }
    }

    override fun getItemCount(): Int = timeOffs.size
}
