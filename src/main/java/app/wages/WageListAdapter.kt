/*
 * Binds a list of wages into rows that show the position name, rate label and effective-from
 * label. Assigning the wages property redraws the whole list. For employees the navigation arrow
 * is hidden and rows get no click handler; otherwise a tap passes that row's wage to the callback.
 */
package app.wages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.userWage.Wage

class WageListAdapter(
    private val context: Context,
    wages: List<Wage>,
    private val isEmployee: Boolean,
    private val callback: (Wage) -> Unit
) : RecyclerView.Adapter<WageListAdapter.WageViewHolder>() {

    /**
     * The setter stores the new list and then calls notifyDataSetChanged, so every visible row
     * rebinds; the list is kept by reference.
     */
    var wages = wages
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: WageViewHolder, position: Int) {
        val wage = wages[position]
        holder.nameView.text = wage.positionName
        holder.wageRateView.text = wage.wageRateLabel
        holder.effectiveFromView.text = wage.effectiveFromLabel

        // Visibility is reset first because a recycled holder may still be INVISIBLE from an
        // earlier last-row bind. Only the final row hides its divider, for example position 2 when
        // there are 3 wages.
        holder.bottomLine.visibility = View.VISIBLE
        if (position == itemCount - 1) {
            holder.bottomLine.visibility = View.INVISIBLE
        }
        // isEmployee is fixed for the adapter's whole life, so every row takes the same branch and
        // no holder switches between having and lacking a click listener.
        if (isEmployee) {
            holder.navigateImage.hide()
        } else {
            holder.navigateImage.show()
            holder.itemView.setOnClickListener { callback.invoke(wage) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WageViewHolder {
        return WageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.wages_list_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return wages.size
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind can reuse them
     * without searching the layout again.
     */
    class WageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val wageRateView: TextView = itemView.findViewById(R.id.txtWageRate)
        val effectiveFromView: TextView = itemView.findViewById(R.id.txtEffectiveFrom)
        val navigateImage: ImageView = itemView.findViewById(R.id.imgNavigateToMember)
        var bottomLine: View = itemView.findViewById<View>(R.id.bottomLine)
    }
}
