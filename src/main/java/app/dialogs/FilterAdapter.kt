/*
 * Lists FilterItem names and shows a tick on each row whose id is in selectedIds. Tapping a row
 * flips its tick, updates the adapter's own copy of selectedIds and reports the id to the
 * callback. isRemove is true when the tick was taken away.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import app.ui.extensions.ViewUtils

class FilterAdapter(
    private val items: List<FilterItem>,
    private var selectedIds: Array<Int>,
    private  val callback: (id: Int, isRemove: Boolean) -> Unit
) : RecyclerView.Adapter<FilterAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val tickView: ImageView = itemView.findViewById(R.id.imgTick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_filter_dialog_list_item, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        val item = items[position]
        holder.nameView.text = item.name

        if (selectedIds.contains(item.id)) {
            ViewUtils.show(holder.tickView)
        } else {
            ViewUtils.hide(holder.tickView)
        }


        holder.itemView.setOnClickListener {
            // The tap's direction comes from the tick's current visibility, not from selectedIds.
            // A GONE tick adds the id, and any other visibility removes it.
            if (holder.tickView.visibility ==View.GONE) {
                ViewUtils.show(holder.tickView)
                selectedIds += item.id
                callback.invoke(item.id, false)
            } else {
                ViewUtils.hide(holder.tickView)
                // Filtering drops every copy of the id and builds a new array rather than changing
                // the old one.
                selectedIds = selectedIds.filter { it != item.id }.toTypedArray()
                callback.invoke(item.id, true)
            }

        }
    }

    override fun getItemCount(): Int = items.size
}
