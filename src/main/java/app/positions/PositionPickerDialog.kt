/*
 * A bottom sheet that lists a member's positions and reports the one tapped. The caller sets a
 * content view that holds daysRecycler, then calls showAt with the chosen position id. showAt
 * installs a new adapter and shows the sheet, and a row tap calls onSelected and then dismisses
 * the sheet.
 */
package app.positions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPosition

/** Picks one of a member's positions from a list (in the caller's days_bottom_sheet_dialog view) and hands it to onSelected. */
class PositionPickerDialog(
    mContext: Context,
    private val positions: List<UserPosition>,
    private val onSelected: (UserPosition) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    fun showAt(selected: Int) {
        // If daysRecycler is not found, for example because no content view was set, the sheet
        // still shows but without the list.
        findViewById<RecyclerView>(R.id.daysRecycler)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = PositionAdapter(selected)
        }
        show()
    }

    private inner class PositionAdapter(private val selected: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.day_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val userPosition = positions[position]
            holder.itemView.findViewById<TextView>(R.id.txtName).text = userPosition.positionName
            // Compared with positionId, not the row index: showAt(12) ticks the position whose id
            // is 12. No row is ticked when none matches.
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = userPosition.positionId == selected
            // The divider is hidden on the last row only; with three positions, rows 0 and 1 show
            // it.
            holder.itemView.findViewById<View>(R.id.line).visibility = if (position == positions.size - 1) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                onSelected(userPosition)
                dismiss()
            }
        }

        override fun getItemCount() = positions.size
    }
}
