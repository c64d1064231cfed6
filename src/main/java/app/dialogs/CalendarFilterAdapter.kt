/*
 * Lists the quick date ranges of DateRangeDialog, shows a tick on each selected one, and lets the
 * dialog select or clear ranges by index. The adapter changes the selected flags on the list it
 * was given, so the caller's filter objects hold the choice.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import app.ui.extensions.ViewUtils

/** The quick ranges (today, this week, …) of [DateRangeDialog]; one of them at most is ticked. */
class CalendarFilterAdapter(
    private val context: Context,
    private val filters: MutableList<DateRangeDialog.CalendarFilter>
) : RecyclerView.Adapter<CalendarFilterAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val tickView: ImageView = itemView.findViewById(R.id.imgTick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(context).inflate(R.layout.custom_filter_dialog_list_item, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val filter = filters[position]
        holder.nameView.text = filter.name
        if (filter.selected) ViewUtils.show(holder.tickView) else ViewUtils.hide(holder.tickView)
    }

    override fun getItemCount(): Int = filters.size

    /**
     * Ticks exactly the row at position and clears the rest; an out-of-range position leaves none
     * ticked. Every row is redrawn because the old tick could be on any of them.
     */
    fun selectItem(position: Int) {
        filters.forEachIndexed { index, filter -> filter.selected = index == position }
        notifyDataSetChanged()
    }

    fun clearSelections() {
        filters.forEach { it.selected = false }
        notifyDataSetChanged()
    }
}
