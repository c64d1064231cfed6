/*
 * Shows job positions as a checkable list and keeps the ids of checked rows in the public
 * selectedIds list. Each bind sets the row's checkbox from that list and wires the box to add or
 * remove its id. A tap on the row toggles the box. The row with id -1 instead hides its box, uses
 * another text color and calls onConfirm when tapped.
 */
package app.jobposition2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition

class JobPositionAdapter(
    private val context: Context,
    private var jobPositions: List<JobPosition>,
    private val onConfirm: () -> Unit
) : RecyclerView.Adapter<JobPositionAdapter.JobPositionViewHolder>() {

    val selectedIds: MutableList<Int> = ArrayList()

    class JobPositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobPositionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.job_position_list_item,
            parent,
            false
        )
        return JobPositionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: JobPositionViewHolder, position: Int) {
        val jobPosition = jobPositions[position]
        // An id of -1 marks the entry that triggers the callback instead of being selectable
        if (jobPosition.id == -1) {
            // The -1 row's box is hidden and a row tap never toggles it, so -1 cannot enter
            // selectedIds through this row.
            ViewUtils.hide(holder.checkBox)
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.blueberry))
        } else {
            ViewUtils.show(holder.checkBox)
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.raisin_black))
        }
        holder.nameView.text = jobPosition.name
        // Clearing the listener first stops the isChecked assignment below from firing the
        // listener left by an earlier bind of this recycled view, which would change that other
        // row's id.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedIds.contains(jobPosition.id)
        // The listener captures this row's jobPosition, so it is replaced on every bind.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedIds.add(jobPosition.id) else selectedIds.remove(jobPosition.id)
        }
        holder.itemView.setOnClickListener {
            if (jobPosition.id == -1) {
                onConfirm()
            } else {
                // toggle() fires the checked listener, so tapping the row updates selectedIds just
                // as tapping the box does.
                holder.checkBox.toggle()
            }
        }
    }

    override fun getItemCount(): Int {
        return jobPositions.size
    }
}
