/*
 * Shows a list of user positions, one row each with the position name, a separator line and a
 * delete control that slides into view. In edit mode every row shows a delete icon. Tapping it
 * shifts that row's layout with horizontal margins to reveal a delete button, and it resets the
 * row opened before it. Tapping the delete button passes the bound item to onDeleteCallback. The
 * owner then calls removePosition, which changes the same list object given to the constructor and
 * redraws the rows.
 */
package app.jobposition2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPosition

class UserPositionAdapter(
    private val context: Context,
    private val userPositions: MutableList<UserPosition>,
    private val onDeleteCallback: (UserPosition) -> Unit
) : RecyclerView.Adapter<UserPositionAdapter.ViewHolder>() {

    /**
     * Adapter position of the row whose delete button is revealed; -1 means no row has been opened
     * yet.
     */
    private var selectedIndex = -1

    /**
     * Removes by equality and redraws all rows; the result is true when no items remain, even if
     * the item was not in the list.
     */
    fun removePosition(userPosition: UserPosition) : Boolean {
        userPositions.remove(userPosition)
        notifyDataSetChanged()
        return userPositions.isEmpty()
    }

    /**
     * Set in onAttachedToRecyclerView; a delete-icon click before that throws an
     * uninitialized-property exception.
     */
    private lateinit var recyclerView: RecyclerView
    private var editMode = false

    fun setEditMode(editMode: Boolean){
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own backing list, not a copy.
     */
    fun getUserPositions() : List<UserPosition> {
        return userPositions
    }

    /**
     * Refills the constructor's list object in place instead of replacing the reference, so anyone
     * else holding that list sees the new contents.
     */
    fun setUserPositions(userPositions : List<UserPosition>) {
        this.userPositions.clear()
        this.userPositions.addAll(userPositions)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        val userPosition = userPositions[index]
        holder.codeText.text = userPosition.positionName
        // Holders are recycled and the delete button disables itself on tap, so each bind enables
        // it again.
        holder.deleteButton.isEnabled = true

        // Reset first, then hide only on the last row, so lines appear only between rows; with 3
        // items, index 2 hides it.
        holder.line.visibility = View.VISIBLE
        if (index == itemCount - 1)
            holder.line.visibility = View.GONE

        if(editMode)
            holder.deleteIcon.visibility = View.VISIBLE
        else
            holder.deleteIcon.visibility = View.GONE

        // Each bind starts the row closed, undoing margins a recycled holder may still carry from
        // being opened.
        ViewUtils.clearHorizontalConstraints(holder.customPtoLayout, holder.customPto)

        // Opens this row's delete button and closes the row opened before it
        holder.deleteIcon.setOnClickListener {
            holder.deleteIcon.visibility = View.GONE
            ViewUtils.setHorizontalMargins(holder.customPtoLayout, context, holder.customPto, 80f)

            // Uses adapterPosition read at click time, not the bound index, because positions can
            // shift after binding.
            if (selectedIndex != holder.adapterPosition) {
                // With nothing opened yet or the old row scrolled off screen, no holder is found
                // and the let block is skipped.
                val previousHolder = recyclerView.findViewHolderForAdapterPosition(selectedIndex) as ViewHolder?
                previousHolder?.let {
                    it.deleteIcon.visibility = View.VISIBLE
                    ViewUtils.clearHorizontalConstraints(it.customPtoLayout, it.customPto)
                }
            }
            selectedIndex = holder.adapterPosition
        }

        holder.deleteButton.setOnClickListener {
            // Blocks repeat callbacks for the same item until the row is bound again.
            holder.deleteButton.isEnabled = false
            onDeleteCallback.invoke(userPosition)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.deleted_item_random, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = userPositions.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val codeText: TextView = itemView.findViewById(R.id.txtPTOCode)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
        val deleteButton: TextView = itemView.findViewById(R.id.btnDelete)
        val customPtoLayout: ConstraintLayout = itemView.findViewById(R.id.customPTOLayout)
        val customPto: ConstraintLayout = itemView.findViewById(R.id.customPTO)
        val line: View = itemView.findViewById(R.id.line)
    }
}
