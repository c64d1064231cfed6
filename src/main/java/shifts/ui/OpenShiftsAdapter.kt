/*
 * Binds a fixed list of open shifts to RecyclerView rows inflated from single_shift_row. Each row
 * shows start, end, position and place, and shows the wage only when it is non-empty. Tapping a
 * row passes that shift's id to the supplied callback.
 */
package shifts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.OpenShiftsItem

class OpenShiftsAdapter(
    private val context: Context,
    private val openShifts: List<OpenShiftsItem>,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<OpenShiftsAdapter.OpenShiftViewHolder>() {

    override fun onBindViewHolder(holder: OpenShiftViewHolder, position: Int) {
        val item = openShifts[position]
        holder.startText.setText(item.startTime)
        holder.endText.setText(item.endTime)
        holder.positionText.setText(item.position)
        holder.placeText.setText(item.location)

        // Both branches set visibility because a recycled holder may still be hidden from an
        // earlier item with no wage.
        if (item.wage.isNullOrEmpty()) {
            ViewUtils.hide(holder.priceText)
        } else {
            ViewUtils.show(holder.priceText)
            holder.priceText.setText(item.wage)
        }
        // The listener is replaced on every bind so a recycled row reports the current item's id,
        // not a stale one.
        holder.itemView.setOnClickListener { callback(item.shiftId) }
    }

    /**
     * Passing parent with attachToRoot false gives the row its layout params while letting
     * RecyclerView attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenShiftViewHolder =
        OpenShiftViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.single_shift_row,
                        parent,
                        false
                )
        )

    override fun getItemCount(): Int = openShifts.size

    /**
     * Looks up the five TextViews once per inflated row so binding does not repeat findViewById.
     */
    class OpenShiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val startText: TextView = itemView.findViewById(R.id.txtStart)
        val endText: TextView = itemView.findViewById(R.id.txtEnd)
        val positionText: TextView = itemView.findViewById(R.id.txtPosition)
        val placeText: TextView = itemView.findViewById(R.id.txtPlace)
        val priceText: TextView = itemView.findViewById(R.id.txtPrice)
    }
}
