/*
 * Lists overlap groups in a RecyclerView, where each row shows a group title and hosts a nested
 * list of that group's overlapping entries, drawn by OverlapEntryAdapter. The delete callback is
 * handed unchanged to every nested adapter, so this class only forwards it and never edits errors
 * itself.
 */
package app.overlap.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesOverlapItem

class OverlapPopupAdapter(private val context:Context,private val errors:List<EntriesOverlapItem>,
                          private val deleteCallback:(EntriesItem,Int) -> Unit): RecyclerView.Adapter<OverlapPopupAdapter.OverlapGroupViewHolder>() {

    override fun onCreateViewHolder(parent:ViewGroup,viewType:Int):OverlapGroupViewHolder {

        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies layout params.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.overlap_popup_entries_row, parent, false)
        return OverlapGroupViewHolder(row)

    }

    override fun onBindViewHolder(holder:OverlapGroupViewHolder, position:Int) {

        val error = errors[position]

        holder.sessionTextView.text = error.title

        // A new nested adapter is built on each bind, over a mutable copy of the group's overlaps,
        // so the source list stays untouched.
        holder.sessionsRecyclerView.adapter = OverlapEntryAdapter(context,error.overlaps.toMutableList(),deleteCallback)

        // Group sizes differ, so the nested list must not assume a fixed size.
        holder.sessionsRecyclerView.setHasFixedSize(false)

    }

    override fun getItemCount():Int {
        return errors.size
    }

    class OverlapGroupViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {

        val sessionTextView:TextView

        init {
            sessionTextView = itemView.findViewById(R.id.txtSession)
        }

        val sessionsRecyclerView:RecyclerView

        init {
            sessionsRecyclerView = itemView.findViewById(R.id.rcvSessions)
        }

    }

}
