/*
 * Shows a fixed list of ScheduleActionItem rows in the shift_action_item layout and passes the
 * tapped item to onActionClick. The list is set once in the constructor, and the adapter offers no
 * way to replace it.
 */
package app.schedule2.actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R

class ScheduleActionsAdapter(
    private val actions: List<ScheduleActionItem>,
    private val onActionClick: (ScheduleActionItem) -> Unit
) : RecyclerView.Adapter<ScheduleActionsAdapter.ActionViewHolder>() {

    /**
     * The icon and title views are looked up once per holder, not on every bind.
     */
    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.actionIcon)
        val title: TextView = view.findViewById(R.id.actionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shift_action_item, parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.icon.setImageResource(action.icon)
        holder.title.text = action.label
        // The listener is set again on each bind, so a recycled row reports the item now bound to
        // it.
        holder.itemView.setOnClickListener { onActionClick(action) }
    }

    override fun getItemCount() = actions.size
}
