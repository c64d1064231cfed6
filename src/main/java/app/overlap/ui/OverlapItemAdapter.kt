/*
 * Lists the shifts of one overlap group, one read-only row per ShiftsItem showing only its name.
 * OverlapGroupAdapter creates one of these for each group's inner list, and it holds no selection
 * or edit state.
 */
package app.overlap.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds
import com.solvinia.jallalin.network.timeOff.overlap.ShiftsItem

class OverlapItemAdapter(private val overlaps: List<ShiftsItem>) : RecyclerView.Adapter<OverlapItemAdapter.OverlapRowHolder>() {
    private lateinit var recyclerView: RecyclerView

    override fun onBindViewHolder(holder: OverlapRowHolder, position: Int) {
        val entry = overlaps[position]
        holder.title.text = entry.name
        // The row layout has a delete icon, which every bind hides because these entries are only
        // shown, not edited.
        ViewUtils.hide(holder.deleteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): OverlapRowHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.overlap_popup_row, parent, false)
        return OverlapRowHolder(view)
    }

    override fun getItemCount(): Int = overlaps.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored in a lateinit field, so reading it before the adapter is attached would throw.
        this.recyclerView = recyclerView
    }

    class OverlapRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.txtSession)
        val deleteButton: ImageView = itemView.findViewById(ViewIds.imgDelete)
    }
}
