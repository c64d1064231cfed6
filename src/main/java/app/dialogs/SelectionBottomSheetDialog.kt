package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R

/**
 * Bottom sheet listing minute values to pick one from; the caller sets its content view
 * (a layout with `recyclerView` and `btnSelect`). [onSelected] receives the value picked.
 */
class SelectionBottomSheetDialog(
    private val mContext: Context,
    private val onSelected: (Int) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    private val values = listOf(1, 5, 6, 10, 15, 30, 60)
    private var selected = 0

    fun showWithSelection(value: Int) {
        selected = value
        show()
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = ValueAdapter()
        }
        findViewById<AppCompatButton>(R.id.btnSelect)?.apply {
            text = LabelManager.getLabel("select")
            setOnClickListener {
                onSelected(selected)
                dismiss()
            }
        }
    }

    private inner class ValueAdapter : RecyclerView.Adapter<ValueAdapter.Holder>() {
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.txtName)
            val tickView: ImageView = itemView.findViewById(R.id.imgTick)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(mContext).inflate(R.layout.custom_filter_dialog_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val value = values[position]
            holder.nameView.text = "$value min"
            if (value == selected) ViewUtils.show(holder.tickView) else ViewUtils.hide(holder.tickView)
            holder.itemView.setOnClickListener {
                selected = value
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = values.size
    }
}
