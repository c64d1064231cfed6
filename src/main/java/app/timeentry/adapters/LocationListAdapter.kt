/*
 * Shows locations in a RecyclerView and checks the row whose id equals selectedLocationId. Binding
 * sets the name and check state, and hides the divider on the last row. Tapping a row stores its
 * id, passes the location to callback, then redraws every row. setSelectedLocationId changes the
 * selection from outside.
 */
package app.timeentry.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R

class LocationListAdapter(
    private val locations: List<com.solvinia.jallalin.database.entities.Location>,
    private var selectedLocationId: Int? = null,
    private val callback: (com.solvinia.jallalin.database.entities.Location) -> Unit
) : RecyclerView.Adapter<LocationListAdapter.LocationViewHolder>() {

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.txtName)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
        val divider: View = itemView.findViewById(R.id.line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.day_list_item, parent, false)
        return LocationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations[position]
        holder.nameText.text = location.name
        // A null selection checks no row; with selectedLocationId 5, only the row whose location
        // id is 5 is checked.
        holder.checkBox.isChecked = selectedLocationId != null && selectedLocationId == location.id

        // The else branch shows the divider again because a recycled holder may still have it
        // hidden from an earlier last row.
        if(position == locations.size -1){
            ViewUtils.hide(holder.divider)
        }else{
            ViewUtils.show(holder.divider)
        }

        // The listener is set on every bind so it captures the location now shown by this holder.
        holder.itemView.setOnClickListener { this.onLocationClick(location,it) }
    }

    fun setSelectedLocationId(selectedLocationId: Int?) {
        this.selectedLocationId = selectedLocationId
        notifyDataSetChanged()
    }

    override fun getItemCount() = locations.size


    private fun onLocationClick(location: com.solvinia.jallalin.database.entities.Location, view: View){
        selectedLocationId = location.id
        callback.invoke(location)
        // Rebinds every row because the position of the previously checked row is not tracked.
        notifyItemRangeChanged(0, locations.size)
    }

}
