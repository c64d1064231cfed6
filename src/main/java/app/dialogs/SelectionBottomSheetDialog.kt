/*
 * A bottom sheet that lists fixed minute values and ticks the one equal to the current choice.
 * Tapping a row passes its value to onSelected and closes the sheet.
 */
package app.dialogs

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

/** Picks a number of minutes from a list (in the caller's days_bottom_sheet_dialog view) and hands it to onSelected. */
class SelectionBottomSheetDialog(
    mContext: Context,
    private val onSelected: (Int) -> Unit = {}
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    // These are the only values offered; a current value not in this list leaves every row
    // unticked.
    private val values = listOf(5, 10, 15, 20, 30, 45, 60)

    // Call this after the caller has set a content view with daysRecycler; if that view is
    // missing, the list is skipped but the sheet is still shown.
    fun showWithSelection(selected: Int) {
        findViewById<RecyclerView>(R.id.daysRecycler)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = ValueAdapter(selected)
        }
        show()
    }

    private inner class ValueAdapter(private val selected: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.day_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val value = values[position]
            holder.itemView.findViewById<TextView>(R.id.txtName).text = "$value min"
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = value == selected
            // Every row except the last one (60) shows a divider below it.
            holder.itemView.findViewById<View>(R.id.line).visibility = if (position == values.size - 1) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                onSelected(value)
                dismiss()
            }
        }

        override fun getItemCount() = values.size
    }
}
