/*
 * Binds time zone search results to the rows of a RecyclerView, showing each result's city and
 * country as one address line. setTimeZones swaps in a new list and has every row redrawn.
 * onBindViewHolder then formats each row from whichever list is current.
 */
package app.timezone2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse

class TimeZoneAdapter (private var timeZones: List<SearchTimeZoneResponse>) :
    RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>() {

    class TimeZoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressView: TextView = itemView.findViewById(R.id.txtAddress)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.time_zone_list_item,
            parent,
            false
        )
        return TimeZoneViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        val timeZone = timeZones[position]
        // Visibility is reset to visible first because holders are reused. A holder that last
        // showed the final row would otherwise keep its line hidden on a middle row.
        holder.bottomLine.visibility = View.VISIBLE
        if (position == itemCount - 1) {
            holder.bottomLine.visibility = View.GONE
        }
        // The address falls back in order. City Paris with country France reads "Paris, France";
        // with only the city it reads "Paris"; with only the country it reads "France".
        if (timeZone.timezoneCity.toString().isNotEmpty() &&
            timeZone.timezoneCountry.toString().isNotEmpty()) {
            holder.addressView.text = timeZone.timezoneCity.toString() + ", " +
                    timeZone.timezoneCountry.toString()
        } else if (timeZone.timezoneCity.toString().isNotEmpty()) {
            holder.addressView.text = timeZone.timezoneCity.toString()
        } else if (timeZone.timezoneCountry.toString().isNotEmpty()) {
            holder.addressView.text = timeZone.timezoneCountry.toString()
        }
    }

    fun setTimeZones(timeZones: List<SearchTimeZoneResponse>) {
        this.timeZones = timeZones
        // The whole list is replaced, so every row is rebound rather than compared item by item.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return timeZones.size
    }
}
