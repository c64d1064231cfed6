/*
 * Shows user positions as rows with a name and a checkbox, checking each row whose id equals the
 * stored selectedPosition. A row tap moves selectedPosition to that row's id, rebinds all rows so
 * the old check clears, then hands the tapped position to the callback. clearSelection resets the
 * id and redraws everything.
 */
package app.ui.position

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPosition

class DayListAdapter(
    private val userPositions: List<UserPosition>,
    private var selectedPosition: Int,
    private val callback: (UserPosition) -> Unit
) : RecyclerView.Adapter<DayListAdapter.DayViewHolder>() {

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.txtName)
        val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.checkBox)
        val divider = itemView.findViewById<View>(R.id.line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.day_list_item, parent, false)
        return DayViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val userPosition = userPositions[position]

        holder.nameView.text = userPosition.positionName
        // Compares ids, not list indexes, so selectedPosition must hold a position id.
        holder.checkBox.isChecked = userPosition.id == selectedPosition

        // Only the last row hides its divider, so a list of one shows none.
        if (position == userPositions.size - 1) {
            holder.divider.hide()
        } else {
            holder.divider.show()
        }

        holder.itemView.setOnClickListener {
            // Rows rebind only when the selection changes, but the callback runs on every tap,
            // including one on the row already checked.
            if (userPosition.id != selectedPosition){
                selectedPosition = userPosition.id
                notifyItemRangeChanged(0, userPositions.size)
            }

            callback(userPosition)
        }

    }

    override fun getItemCount() = userPositions.size

    fun clearSelection(){
        // -1 unchecks every row as long as no position has that id.
        selectedPosition = -1

        notifyDataSetChanged()
    }

}
