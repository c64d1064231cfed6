/*
 * Shows overlap groups as a list where each row has a title and its own nested list of shifts.
 * Binding a group passes its shifts to a new OverlapItemAdapter on the row's inner RecyclerView,
 * so data flows from the outer OverlapItem list down to one row per shift. OverlapItem is a value
 * holder compared by its title and shift list.
 */
package app.overlap.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds
import com.solvinia.jallalin.network.timeOff.overlap.ShiftsItem

class OverlapGroupAdapter(private val overlaps: ArrayList<OverlapItem>) : RecyclerView.Adapter<OverlapGroupAdapter.OverlapGroupHolder>() {

    override fun onBindViewHolder(holder: OverlapGroupHolder, position: Int) {
        val group: OverlapItem = overlaps[position]
        holder.title.text = group.title
        // A fresh inner adapter is made on every bind, so a recycled row never shows the entries
        // of the group it held before.
        holder.entriesList.adapter = OverlapItemAdapter(group.overlaps)
        // Kept false because the inner list's height changes with the number of shifts in each
        // group.
        holder.entriesList.setHasFixedSize(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): OverlapGroupHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.overlap_popup_entries_row, parent, false)
        return OverlapGroupHolder(view)
    }

    override fun getItemCount(): Int = overlaps.size

    class OverlapGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.txtSession)
        val entriesList: RecyclerView = itemView.findViewById(ViewIds.rcvSessions)
    }

    class OverlapItem (val title: String, val overlaps: List<ShiftsItem>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OverlapItem) return false

            if (title != other.title) return false
            if (overlaps != other.overlaps) return false

            return true
        }

        /**
         * Title hash times 31 plus the list hash, built from the same two fields that equals
         * compares, so equal groups give equal hashes.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + overlaps.hashCode()
            return result
        }

        override fun toString(): String {
            return "OverlapItem(title=$title, overlaps=$overlaps)"
        }


    }
}
