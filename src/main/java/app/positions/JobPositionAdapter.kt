/*
 * Binds a list of job positions to rows with a name, a checkbox and a divider, checking the row
 * whose id equals selectedPosition. A tap on another row stores its id, rebinds every row so the
 * checkboxes follow, and reports the tapped position through onPositionSelected.
 */
package app.positions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition

class JobPositionAdapter(
    private val jobPositions: List<JobPosition>,
    private var selectedPosition: Int,
    private val onPositionSelected: (JobPosition) -> Unit
) : RecyclerView.Adapter<JobPositionAdapter.PositionViewHolder>() {

    class PositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val divider: View = itemView.findViewById(R.id.line)
    }

    override fun onBindViewHolder(holder: PositionViewHolder, position: Int) {
        val jobPosition = jobPositions[position]
        holder.nameView.text = jobPosition.name
        holder.checkBox.isChecked = (jobPosition.id == selectedPosition)
        // Only the last row hides its divider; the show branch matters because a recycled holder
        // may still have it hidden.
        if (position == jobPositions.size - 1) {
            ViewUtils.hide(holder.divider)
        } else {
            ViewUtils.show(holder.divider)
        }
        holder.itemView.setOnClickListener {
            if (jobPosition.id != selectedPosition) {
                selectedPosition = jobPosition.id
                // Rebinds every row so the old row is unchecked along with the new one being
                // checked.
                notifyItemRangeChanged(0, jobPositions.size)
                onPositionSelected(jobPosition)
            }
            onPositionSelected(jobPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.day_list_item, parent, false)
        return PositionViewHolder(view)
    }

    override fun getItemCount(): Int = jobPositions.size
}
