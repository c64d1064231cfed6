/*
 * Binds each Overview to one time-sheet row, with the name in the name text and all of its totals,
 * joined, in the time text. The list is fixed when the adapter is built, so a new overview needs a
 * new adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timesheets.newtimesheets.Overview

/** Rows of the overview table: a period's name and its totals in the headers' order. */
class OverviewAdapter(private val overview: List<Overview>) :
    RecyclerView.Adapter<OverviewAdapter.OverviewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OverviewViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.time_sheet_row, parent, false)
    )

    override fun onBindViewHolder(holder: OverviewViewHolder, position: Int) {
        val row = overview[position]
        holder.nameView.text = row.name
        // Three spaces separate the values, so totals "8:00" and "2:30" show as "8:00   2:30". An
        // overview with no totals shows an empty text.
        holder.totalsView.text = row.totals.joinToString("   ") { it.value }
    }

    override fun getItemCount(): Int = overview.size

    class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val totalsView: TextView = itemView.findViewById(R.id.txtTime)
    }
}
