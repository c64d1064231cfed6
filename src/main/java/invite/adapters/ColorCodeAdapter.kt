/*
 * Shows color strings as selectable swatches and passes the tapped one to the callback. A single
 * selected position is kept; a tap unmarks the old swatch through the attached RecyclerView, marks
 * the new one and stores its position.
 */
package invite.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.ColorCode

class ColorCodeAdapter(private val colorCodes: List<String>, private val callback: (String) -> Unit) :
    RecyclerView.Adapter<ColorCodeAdapter.ColorCodeViewHolder>() {

    /**
     * A value of -1 means no swatch has been selected yet.
     */
    private var selectedPosition = -1
    private lateinit var recyclerView: RecyclerView


    override fun onBindViewHolder(
        holder: ColorCodeViewHolder,
        position: Int
    ) {
        val colorCode = colorCodes[position]
        // Color.parseColor throws on a string it cannot parse, and here it runs later through post
        // rather than during the bind.
        holder.colorView.post {
            holder.colorView.setColorCode(Color.parseColor(colorCode))
        }
        // Holders are reused, so every bind resets the mark from selectedPosition.
        holder.colorView.setColorCodeSelected(position == selectedPosition)

        holder.itemView.setOnClickListener {
            if (selectedPosition > -1) {
                // This is null when the old item is off screen; it then shows as unselected on
                // rebind, because selectedPosition has moved.
                val oldHolder =
                    recyclerView.findViewHolderForAdapterPosition(selectedPosition) as ColorCodeViewHolder?
                oldHolder?.colorView?.setColorCodeSelected(false)
            }

            holder.colorView.setColorCodeSelected(true)
            callback.invoke(colorCode)
            selectedPosition = position
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColorCodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.color_code_list_item, parent, false)

        return ColorCodeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colorCodes.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    class ColorCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: ColorCode = itemView.findViewById(R.id.colorCode)
    }
}
