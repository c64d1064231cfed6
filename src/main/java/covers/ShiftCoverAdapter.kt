/*
 * Shows each available cover as a CheckBox and keeps the ticked ids in a list that outlives view
 * recycling. setCovers swaps in new data and clears every tick.
 */
package covers

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.network.bralaLix.AvailableCoversItem

/** The coworkers who can cover a shift, each with a tick; [getSelectedCovers] gives the ticked ids. */
class ShiftCoverAdapter(
    private val context: Context,
    private var covers: List<AvailableCoversItem>
) : RecyclerView.Adapter<ShiftCoverAdapter.CoverViewHolder>() {

    /**
     * Ticks are kept by item id rather than by view, because holders are reused for other rows.
     */
    private val selectedIds = mutableListOf<Int>()

    class CoverViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    fun setCovers(list: List<AvailableCoversItem>) {
        covers = list
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun getSelectedCovers(): List<Int> = selectedIds.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CoverViewHolder(CheckBox(context))

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        val cover = covers[position]
        // Detach the old listener first. Otherwise setting isChecked below would fire it and add
        // or remove the id of the row this holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        // A null name or description is skipped, so a single value shows without a blank line.
        holder.checkBox.text = listOfNotNull(cover.name, cover.description).joinToString("\n")
        holder.checkBox.isChecked = selectedIds.contains(cover.id)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectedIds.add(cover.id) else selectedIds.remove(cover.id)
        }
    }

    override fun getItemCount() = covers.size
}
