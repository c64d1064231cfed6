/*
 * Lists TellaTorResponse entries as single-choice rows, each showing the name and its formatted
 * start and end time next to a checkbox. Tapping a row stores its id as the selection, passes the
 * entry to callback, and rebinds every row. After the rebind, only rows whose id equals the
 * selection are checked. The divider line is hidden on the last row only.
 */
package shifts.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ScheduleUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TellaTorResponse

class TellaTorAdapter(
        private val context: Context,
        private var telneVo: List<TellaTorResponse>,
        private val callback: (TellaTorResponse) -> Unit
) : RecyclerView.Adapter<TellaTorAdapter.TellaTorViewHolder>() {
    /**
     * Null until the first tap, so no row starts out checked. Rows that share an id are checked
     * together.
     */
    private var selectedShiftId: Int? = null

    private fun onShiftClicked(tellaTor: TellaTorResponse, view: View) {
        selectedShiftId = tellaTor.id
        callback(tellaTor)
        // All rows are rebound, not just the old and new choices, because the previously checked
        // position is not tracked.
        notifyItemRangeChanged(0, telneVo.size)
    }


    override fun onBindViewHolder(holder: TellaTorViewHolder, position: Int) {
        val tellaTor = telneVo[position]
        // startTime and endTime must be non-null here, since !! throws NullPointerException during
        // the bind otherwise.
        holder.textName.text = "${tellaTor.name}" + " (${ScheduleUtils.formatTime(context, tellaTor.startTime!!)} - ${ScheduleUtils.formatTime(context, tellaTor.endTime!!)})"
        holder.checkBox.isChecked = selectedShiftId == tellaTor.id

        // Both branches are needed because a recycled holder may still have its line hidden from a
        // time it was bound as the last row.
        if (position == telneVo.size - 1) {
            ViewUtils.hide(holder.line)
        } else {
            ViewUtils.show(holder.line)
        }
        holder.itemView.setOnClickListener { onShiftClicked(tellaTor, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TellaTorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.day_list_item,
                parent,
                false
        )
        return TellaTorViewHolder(view)
    }

    override fun getItemCount() = telneVo.size
    class TellaTorViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val textName: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val line: View = itemView.findViewById((R.id.line))
    }
}
