/*
 * Shows job positions as rows in a RecyclerView and lets one row at a time reveal a delete button
 * when delete mode is on. selectedPosition records the open row, and the RecyclerView saved in
 * onAttachedToRecyclerView is used to find and close the previously open row. This means the
 * adapter must be attached before a delete icon is tapped. All taps go through the single
 * callback: pressing delete sends a JobPositionAdapterCallback with the id and position, while
 * tapping a row outside delete mode sends the JobPosition itself. removeItem drops a row and
 * returns how many remain.
 */
package jobposition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition
import app.ui.extensions.ViewUtils
import app.prefs.LabelManager

class JobPositionAdapter(
    private val context: Context,
    private var jobPositions: MutableList<JobPosition>,
    private var deleteIsEnabled: Boolean,
    private val callback: (Any) -> Unit
) : RecyclerView.Adapter<JobPositionAdapter.ViewHolder>() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Adapter position of the row whose delete button is revealed; -1 means no row has been opened
     * yet.
     */
    private var selectedPosition = -1

    /**
     * The item is fetched by index and then removed by equality, which drops its first equal
     * entry. A position out of range throws IndexOutOfBoundsException. The returned size lets the
     * caller react when the list becomes empty.
     */
    fun removeItem(position: Int): Int {
        val data = jobPositions[position]
        jobPositions.remove(data)
        notifyDataSetChanged()
        return jobPositions.size
    }

    fun setDeleteEnabled(enabled: Boolean) {
        deleteIsEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The given list is stored as is, so later edits the caller makes to it show up only after
     * another notify.
     */
    fun setJobPositions(jobPosition: MutableList<JobPosition>) {
        jobPositions = jobPosition
        notifyDataSetChanged()
    }
    
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.deleted_item_random, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return jobPositions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val jobPosition = jobPositions[i]

        holder.titleText.text = jobPosition.name
        // Rows are recycled, so state changed by earlier taps (a disabled button, a hidden
        // divider) is reset on every bind.
        holder.deleteButton.isEnabled = true
        holder.deleteButton.text = LabelManager.instance.getLabel("delete")
        holder.line.visibility = View.VISIBLE
        // The divider is hidden only on the last row; with 3 items, only index 2 loses it.
        if (i == itemCount - 1) {
            holder.line.visibility = View.GONE
        }

        if (deleteIsEnabled) {
            holder.deleteIcon.visibility = View.VISIBLE
            holder.arrowImage.visibility = View.GONE
        } else {
            holder.deleteIcon.visibility = View.GONE
            holder.arrowImage.visibility = View.VISIBLE
        }

        // Clearing the margins makes every freshly bound row start closed.
        ViewUtils.clearHorizontalConstraints(holder.ptoLayout, holder.customPtoLayout)

        holder.deleteIcon.setOnClickListener {
            holder.deleteIcon.visibility = (View.GONE)
            // The content is shifted by 80 through ViewUtils, which reveals the delete button
            // behind it.
            ViewUtils.setHorizontalMargins(holder.ptoLayout, context, holder.customPtoLayout, 80f)
            // adapterPosition is read at click time instead of using i, because i can be stale
            // after rows are removed.
            if (selectedPosition != holder.adapterPosition) {
                // The previously opened row is closed again
                val oldHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as ViewHolder?
                if (oldHolder != null) {
                    oldHolder.deleteIcon.visibility = (View.VISIBLE)
                    holder.arrowImage.visibility = (View.GONE)
                    ViewUtils.clearHorizontalConstraints(oldHolder.ptoLayout, oldHolder.customPtoLayout)
                }
            }
            selectedPosition = holder.adapterPosition
        }

        holder.deleteButton.setOnClickListener {
            // The button stays disabled until the row is bound again, so repeated taps send only
            // one delete callback for it.
            holder.deleteButton.isEnabled = (false)
            callback(JobPositionAdapterCallback(jobPosition.id, holder.adapterPosition))
        }

        // In delete mode, row taps are ignored and only the delete controls act.
        holder.customPtoLayout.setOnClickListener {
            if (!deleteIsEnabled) {
                callback(jobPosition)
            }
        }
    }

    class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        val titleText: TextView = itemView.findViewById(R.id.txtPTOCode)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
        val deleteButton: TextView = itemView.findViewById(R.id.btnDelete)
        val ptoLayout: ConstraintLayout = itemView.findViewById(R.id.customPTOLayout)
        val customPtoLayout: ConstraintLayout = itemView.findViewById(R.id.customPTO)
        private val transparentView: View = itemView.findViewById(R.id.transparentView)
        val line: View = itemView.findViewById(R.id.line)
        val arrowImage: ImageView = itemView.findViewById(R.id.imgArrow)

    }

}
