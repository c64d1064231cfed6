/*
 * Shows each TeamItem as a row of name and time, and hands the tapped item back through
 * onMemberClicked, so the screen decides what a tap does. setItems and updateList both replace the
 * whole list and redraw every row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timesheets.newtimesheets.TeamItem

/** The team's members with their hours for the period; a tap opens the member's time sheet. */
class TeamAdapter(
    private val context: Context,
    private var items: List<TeamItem>,
    private val onMemberClicked: (TeamItem) -> Unit
) : RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TeamViewHolder(LayoutInflater.from(context).inflate(R.layout.time_sheet_row, parent, false))

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        val member = items[position]
        holder.nameView.text = member.name
        holder.timeView.text = member.time
        // The listener is set again on every bind, so a recycled row reports the member it shows
        // now and not the one it showed before.
        holder.itemView.setOnClickListener { onMemberClicked(member) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Has the same effect as updateList.
     */
    fun setItems(team: List<TeamItem>) = updateList(team)

    fun updateList(team: List<TeamItem>) {
        items = team
        // With no diff computed, RecyclerView rebinds every visible row.
        notifyDataSetChanged()
    }

    class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val timeView: TextView = itemView.findViewById(R.id.txtTime)
    }
}
