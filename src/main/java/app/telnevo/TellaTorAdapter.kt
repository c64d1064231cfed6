/*
 * Shows a list of TellaTorResponse rows, each with its name and a start–end time range formatted
 * to the device's 12- or 24-hour setting, and reports a tapped row's id to the callback. The list
 * is either swapped out whole through setTemplates or grown at the top through addTemplate. A
 * row's divider is hidden only when that row is last.
 */
package app.telnevo

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TellaTorResponse

class TellaTorAdapter (
    private val context: Context,
    private var telneVo: MutableList<TellaTorResponse>,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<TellaTorAdapter.TellaTorViewHolder>() {

    /**
     * Prepends to the list currently held, so after setTemplates this mutates whichever list was
     * passed in there.
     */
    fun addTemplate(tellaTor: TellaTorResponse) {
            telneVo.add(0, tellaTor)
            notifyItemInserted(0)
    }

    fun setTemplates(telneVo: MutableList<TellaTorResponse>) {
        this.telneVo = telneVo
        notifyDataSetChanged()
    }

    class TellaTorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val timeView: TextView = itemView.findViewById(R.id.txtWageRate)
        val dividerView: View = itemView.findViewById(R.id.bottomLine)
    }

    /**
     * Rows whose id is null ignore taps and never reach the callback.
     */
    private fun onRowClicked(tellaTor: TellaTorResponse, view: View) {
        tellaTor.id?.let {
            callback(it)
        }
    }

    override fun onBindViewHolder(holder: TellaTorViewHolder, position: Int) {
        val tellaTor = telneVo[position]
        holder.nameView.text = tellaTor.name

        val startTime: String
        val endTime: String
        // Stored times must parse as "HH:mm:ss", and a null startTime or endTime throws here. For
        // example, "14:30:00" shows as "14:30" in 24-hour mode and as "2:30 PM" otherwise, with
        // the AM/PM text depending on the locale.
        if (DateFormat.is24HourFormat(context)) {
            startTime = DateUtils.reformatDateExt(
                tellaTor.startTime!!,
                "HH:mm:ss",
                "HH:mm"
            )
            endTime = DateUtils.reformatDateExt(
                tellaTor.endTime!!,
                "HH:mm:ss",
                "HH:mm"
            )
        }
        else {
            startTime = DateUtils.reformatDateExt(
                tellaTor.startTime!!,
                "HH:mm:ss",
                "h:mm a"
            )
            endTime = DateUtils.reformatDateExt(
                tellaTor.endTime!!,
                "HH:mm:ss",
                "h:mm a"
            )
        }
        holder.timeView.text = "$startTime - $endTime"

        // Holders are recycled, so the divider is shown explicitly on every row that is not last,
        // rather than left in whatever state the holder had.
        if (position == (telneVo.size - 1)) {
            ViewUtils.hide(holder.dividerView)
        } else {
            ViewUtils.show(holder.dividerView)
        }

        holder.itemView.setOnClickListener { view -> onRowClicked(tellaTor, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TellaTorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.time_off_list_item, parent, false)
        return TellaTorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return telneVo.size
    }
}
