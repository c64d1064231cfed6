/*
 * Lists job positions as single-choice rows with radio buttons. Rows are matched to the selection
 * by id. A row tap stores the new selection, rebinds every row and reports the choice through
 * `callback`. Every row except the last shows a divider.
 */
package app.timeentry.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils.makeInvisible
import app.ui.extensions.ViewUtils.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition

class JobPositionAdapter(
    private val jobPositions: List<JobPosition>,
    private var selectedJobPosition: JobPosition?,
    private val callback: (jobPosition: JobPosition) -> Unit
) : RecyclerView.Adapter<JobPositionAdapter.JobPositionViewHolder>() {

    private fun selectPosition(jobPosition: JobPosition) {
        selectedJobPosition = jobPosition
        // Rebinds all rows so the previously checked radio button is cleared, rather than only the
        // tapped row changing.
        notifyItemRangeChanged(0, jobPositions.size)
        callback(jobPosition)
    }

    override fun onBindViewHolder(holder: JobPositionViewHolder, position: Int) {
        val item = jobPositions[position]

        // Compares ids rather than object identity, so a selection passed in from elsewhere still
        // matches its row.
        holder.radioButton.isChecked = selectedJobPosition?.id == item.id
        holder.nameText.text = item.name

        holder.itemView.setOnClickListener {
            selectPosition(item)
        }

        // hide divider on last row
        if(position == jobPositions.size - 1) makeInvisible(holder.divider)
        else show(holder.divider)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobPositionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.shift_position_list_item,
            parent, false
        )

        return JobPositionViewHolder(view)
    }

    override fun getItemCount(): Int = jobPositions.size

    class JobPositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.txtName)
        val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radioButton)
        val divider: View = itemView.findViewById(R.id.line)
    }
}
