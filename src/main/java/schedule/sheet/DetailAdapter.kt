/*
 * Binds a fixed list of Detail rows into a RecyclerView, one inflated item layout per row, showing
 * an icon, a title and an optional coloured label.
 */
package schedule.sheet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import app.ui.extensions.show
import app.prefs.LabelManager

class DetailAdapter(private val context: Context, private val details: List<Detail>) :
    RecyclerView.Adapter<DetailAdapter.DetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.shift_bottom_sheet_dialog_detail_list_item,
            parent,
            false
        )
        return DetailViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // The local shadows the list field, so from here on details is the single row at position.
        val details = details[position]
        holder.iconView.setImageResource(details.icon)
        // A null title falls back to the no_notes label, drawn in the chinese_silver colour.
        if(details.title != null) {
            holder.titleView.text = details.title
        } else {
            holder.titleView.text = LabelManager.instance.getLabel("no_notes")
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.chinese_silver))
        }

        // The label view is only shown when a label exists; its color string goes through
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse,
        // and the result tints the view's background.
        if(details.label != null) {
            holder.unpublishedView.show()
            holder.unpublishedView.text = details.label.text
            val color = Color.parseColor(details.label.color)
            holder.unpublishedView.background.setTint(color)
        }
    }

    override fun getItemCount(): Int {
        return details.size
    }

    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.icon)
        val titleView = view.findViewById<TextView>(R.id.txtTitle)
        val unpublishedView = view.findViewById<TextView>(R.id.unpublishedText)
    }
}
