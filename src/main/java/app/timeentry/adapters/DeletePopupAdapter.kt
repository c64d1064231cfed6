/*
 * Shows shift-overlap entries as rows that each offer a two-step delete: tapping a row's delete
 * icon reveals that row's delete text and resets whichever row was revealed before, and tapping
 * the delete text removes the entry. The adapter and the caller share the `items` list, and the
 * caller hears of each removal through `deleteCallback`. `selectedPosition` tracks the one
 * revealed row. `recyclerView` comes from `onAttachedToRecyclerView`, so the adapter must be
 * attached before any icon is tapped.
 */
package app.timeentry.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils.clearHorizontalConstraints
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.ViewUtils.setHorizontalMargins
import app.ui.extensions.ViewUtils.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapItem

class DeletePopupAdapter(
    private val context: Context,
    private val items: MutableList<ShiftOverlapItem>,
    private val deleteCallback: (item: ShiftOverlapItem, afterDeletedListCount: Int) -> Unit
) :
    RecyclerView.Adapter<DeletePopupAdapter.DeletePopupViewHolder>() {

    /**
     * Assigned in onAttachedToRecyclerView; revealDelete reads it to find the previously revealed
     * row.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Adapter position of the row whose delete text is revealed; -1 until the first icon tap.
     */
    private var selectedPosition = -1

    private fun removeItem(position: Int) {
        // An empty list skips both the removal and the notification.
        if (items.isNotEmpty()) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    private fun revealDelete(holder: DeletePopupViewHolder, itemView: View) {
        // A repeat tap on the already revealed row skips this reset. For another row, the old row
        // gets its icon back and its constraints cleared, but only if its holder is still bound.
        if (holder.adapterPosition != selectedPosition) {
            recyclerView.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.apply {
                val rootLayout = findViewById<ConstraintLayout>(R.id.root)
                val entryRowLayout = findViewById<ConstraintLayout>(R.id.entryRow)
                val deleteImage = findViewById<ImageView>(R.id.imgDelete)

                deleteImage.visibility = View.VISIBLE
                clearHorizontalConstraints(rootLayout, entryRowLayout)
            }
        }
        holder.deleteImage.visibility = View.GONE
        setHorizontalMargins(
            holder.rootLayout,
            context,
            holder.entryRowLayout,
            margin = 80f
        )
        // Recorded so that the next tap on a different row knows which row to reset.
        selectedPosition = holder.adapterPosition
    }

    private fun onDeleteClicked(position: Int, item: ShiftOverlapItem) {
        removeItem(position)
        // Removal runs first, so the count passed on is after the delete: three items with one
        // deleted gives 2.
        deleteCallback(item, items.size)
    }

    override fun onBindViewHolder(holder: DeletePopupViewHolder, position: Int) {
        val item = items[position]
        holder.deleteText.text = LabelManager.instance.getLabel("delete")
        holder.sessionText.text = item.time

        // Only entries with canDelete show the icon and the text, which are the controls that lead
        // to deletion.
        if (item.canDelete) {
            show(holder.deleteImage)
            show(holder.deleteText)
        } else {
            hide(holder.deleteImage)
            hide(holder.deleteText)
        }

        holder.deleteImage.setOnClickListener {
            revealDelete(holder, it)
        }

        holder.deleteText.setOnClickListener {
            // the bound position is stale once earlier rows have been removed
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onDeleteClicked(currentPosition, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeletePopupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.overlap_popup_row, parent, false)
        return DeletePopupViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    class DeletePopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteImage: ImageView = itemView.findViewById(R.id.imgDelete)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val entryRowLayout: ConstraintLayout = itemView.findViewById(R.id.entryRow)
        val deleteText: TextView = itemView.findViewById(R.id.txtDelete)
        val sessionText: TextView = itemView.findViewById(R.id.txtSession)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
