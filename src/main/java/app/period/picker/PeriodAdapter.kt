/*
 * Shows period options as rows with a checkbox, keeping at most one checked through selectedId.
 * Tapping a row stores its id, passes the option to the callback, then rebinds every row so the
 * checkmarks follow the new id.
 */
package app.period.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R

class PeriodAdapter(
    private var periods: List<PeriodOption>,
    private val callback: (PeriodOption) -> Unit
) : RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder>() {

    /**
     * -1 leaves every row unchecked unless an option has that id.
     */
    private var selectedId = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.day_list_item, parent, false)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val period = periods[position]
        holder.nameView.text = period.name

        holder.checkBox.isChecked = selectedId == period.id

        // The last row hides its divider; other rows show it again, since a recycled holder may
        // have had it hidden.
        if (position == periods.size - 1) {
            ViewUtils.hide(holder.divider)
        }
        else {
            ViewUtils.show(holder.divider)
        }

        holder.itemView.setOnClickListener {
            selectedId = period.id
            callback.invoke(period)
            // Rebinding all rows is what unchecks the previously selected one.
            notifyItemRangeChanged(0, periods.size)
        }
    }

    override fun getItemCount(): Int = periods.size

    /**
     * Does not notify the adapter, so rows already shown change only when next bound.
     */
    fun setSelectedId(id: Int) {
        selectedId = id
    }

    class PeriodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val divider: View = itemView.findViewById(R.id.line)
    }
}
