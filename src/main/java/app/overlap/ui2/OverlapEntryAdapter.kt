/*
 * Shows a list of entries as rows where a row must be selected before it can be deleted. Tapping a
 * row's delete image makes that row the selected one. It also restores the previously selected
 * row, which it finds through the attached RecyclerView and the stored selectedPosition. Tapping
 * the row's delete text removes the entry from the shared mutable list, notifies the adapter and
 * reports the entry and the remaining count to the caller.
 */
package app.overlap.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem

class OverlapEntryAdapter(
    private val context: Context,
    private val entries: MutableList<EntriesItem>,
    private val deleteCallback: (EntriesItem,Int) -> Unit) : RecyclerView.Adapter<OverlapEntryAdapter.EntryViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; onItemClick reads it, so clicks only work once the adapter
     * is attached.
     */
    private lateinit var recyclerView:RecyclerView
    /**
     * Adapter position of the currently selected row; -1 means no row has been selected yet.
     */
    private var selectedPosition = -1

    // Resets the previously selected row, then reveals the delete action on this one
    private fun onItemClick(holder:EntryViewHolder,view:View) {

        // Skipped when the same row is tapped again. If the earlier row is not laid out, no holder
        // is found and nothing is restored.
        if(holder.adapterPosition!=selectedPosition){
            this.recyclerView.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.let{
                val root = it.findViewById<ConstraintLayout>(R.id.root)
                val entryRow = it.findViewById<ConstraintLayout>(R.id.entryRow)
                it.findViewById<ImageView>(R.id.imgDelete).visibility = View.VISIBLE

                ViewUtils.clearHorizontalConstraints(root,entryRow)
            }
        }

        holder.deleteImage.visibility = View.GONE

        ViewUtils.setHorizontalMargins(holder.rootLayout,context,holder.entryRowLayout,80.0f)

        // Stored after the reset, so the next tap can find this row and restore it.
        selectedPosition =  holder.adapterPosition

    }

    private fun onDeleteClick(holder:EntryViewHolder,entry:EntriesItem,view:View) {

        // Read at click time rather than captured at bind, because earlier removals shift rows
        // without rebinding them.
        val position = holder.adapterPosition
        // Returns early while the holder is being removed and has no position.
        if(position == RecyclerView.NO_POSITION) return

        removeEntry(position)

        // Passes the count left after removal, so deleting one of three rows passes 2.
        deleteCallback(entry,entries.size)
    }

    private fun removeEntry(position:Int) {

        if(this.entries.isNotEmpty()){
            this.entries.removeAt(position)
            notifyItemRemoved(position)
        }

    }


    override fun onBindViewHolder(holder:EntryViewHolder, position:Int) {

        val entry = entries[position]

        holder.sessionTextView.text = entry.name

        holder.deleteTextView.text = LabelManager.getLabel("delete")

        // The image only selects the row; the text view does the actual delete, using the entry
        // captured at this bind.
        holder.deleteImage.setOnClickListener {
            onItemClick(holder,it)
        }

        holder.deleteTextView.setOnClickListener {
            onDeleteClick(holder,entry,it)
        }

    }

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):EntryViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.overlap_popup_row, parent, false)

        return EntryViewHolder(itemView)

    }

    override fun getItemCount():Int {
        return this.entries.size
    }

    override fun onAttachedToRecyclerView(recyclerView:RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView

    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat the searches.
     */
    class EntryViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {

        val deleteImage:ImageView

        init {
            deleteImage = itemView.findViewById(R.id.imgDelete)
        }

        val rootLayout:ConstraintLayout

        init {
            rootLayout = itemView.findViewById(R.id.root)
        }

        val entryRowLayout:ConstraintLayout

        init {
            entryRowLayout = itemView.findViewById(R.id.entryRow)
        }

        val deleteTextView:TextView

        init {
            deleteTextView = itemView.findViewById(R.id.txtDelete)
        }

        val sessionTextView:TextView

        init {
            sessionTextView = itemView.findViewById(R.id.txtSession)
        }
    }

}
