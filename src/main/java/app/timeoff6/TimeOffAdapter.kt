/*
 * Lists TimeOff entries as rows with a name and a checkbox, checking a row when its id equals one
 * stored selected id. Tapping a row stores its id, passes the TimeOff to the callback, then
 * rebinds all rows so checkboxes follow the new choice.
 */
package app.timeoff6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TimeOff

class TimeOffAdapter(
        private var timeOffs: List<TimeOff>,
        private val mSelectedTimeOffId: Int?,
        private val callback: (TimeOff) -> Unit) : RecyclerView.Adapter<TimeOffAdapter.TimeOffViewHolder>() {


    /**
     * A null initial id falls back to 0, so any row whose id is 0 shows checked.
     */
    private var selectedId: Int = mSelectedTimeOffId ?: 0

    fun setTimeOffs(timeOffs: List<TimeOff>) {
        this.timeOffs = timeOffs
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeOffViewHolder, position: Int) {
        val timeOff = timeOffs[position]
        holder.nameView.text = timeOff.name
        holder.checkBox.isChecked = this.selectedId == timeOff.id
        // Only the last row hides its divider, e.g. position 2 of 3 items.
        if (position == this.timeOffs.size - 1) {
            ViewUtils.hide(holder.divider)
        } else {
            ViewUtils.show(holder.divider)
        }

        holder.itemView.setOnClickListener{
            selectedId = timeOff.id
            callback.invoke(timeOff)
            // Rebinding every position is what unchecks the previously selected row, which is not
            // tracked separately.
            notifyItemRangeChanged(0, this.timeOffs.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeOffViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TimeOffViewHolder(layoutInflater.inflate(R.layout.day_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return timeOffs.size
    }


    class TimeOffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val divider: View = itemView.findViewById(R.id.line)
    }

    /**
     * No notify call here, so visible checkboxes change only on the next rebind.
     */
    fun setSelectedId(selectedId: Int) {
        this.selectedId = selectedId
    }

}
