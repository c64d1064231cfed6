/*
 * Puts each header string into the name text of a time-sheet row, one row per header in list
 * order. The list is fixed once the adapter is built.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R

/** Column headers of the overview table. */
class TimesheetHoursAdapter(private val headers: List<String>) :
    RecyclerView.Adapter<TimesheetHoursAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.time_sheet_row, parent, false)
    )

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.nameView.text = headers[position]
    }

    override fun getItemCount(): Int = headers.size

    /**
     * Only the name text is looked up, so the row's time text keeps whatever the layout gives it.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
    }
}
