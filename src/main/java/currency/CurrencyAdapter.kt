/*
 * Shows a list of currencies as rows, each with a name-and-symbol label, a check box and a
 * divider, and tracks one chosen currency. Each row's check box is set by comparing its id with
 * the stored selected id. Tapping a row stores its id and item, then rebinds every row so only the
 * matching one stays checked.
 */
package currency

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.Currency

class CurrencyAdapter(private val currencies: List<Currency>, selectedCurrencyId: Int?) : RecyclerView.Adapter<CurrencyAdapter.ViewHolder>() {

    /**
     * Seeded from the constructor, so a preselected currency shows checked before any tap, while
     * selectedCurrency stays null until the user taps a row.
     */
    private var selectedCurrencyId: Int? = selectedCurrencyId
    var selectedCurrency: Currency? = null
        private set

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val lineView: View = itemView.findViewById(R.id.line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.day_list_item, parent, false)
        return ViewHolder(rowView)
    }

    override fun getItemCount(): Int = currencies.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currencies[position]
        holder.nameView.text = "${item.name} (${item.symbol})"
        holder.checkBox.isChecked = selectedCurrencyId == item.id
        // the last row has no divider line
        val isLastItem = position == currencies.size - 1
        if (isLastItem) {
            ViewUtils.hide(holder.lineView)
        } else {
            ViewUtils.show(holder.lineView)
        }
        // The listener captures this row's item, so rebinding the holder to another position
        // replaces it with that position's item.
        holder.itemView.setOnClickListener {
            selectedCurrencyId = item.id
            selectedCurrency = item
            // Rebinds all rows, not just the tapped one, so the previously checked row is cleared.
            notifyItemRangeChanged(0, currencies.size)
        }
    }
}
