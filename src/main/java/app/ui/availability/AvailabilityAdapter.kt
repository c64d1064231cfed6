/*
 * Shows a flat list of availability responses in a RecyclerView, where an entry with a non-empty
 * header becomes a section header row and every other entry becomes a clickable item row.
 * getItemViewType picks the row type from the header field, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder repeats the same header test to decide which holder cast to
 * make, so the two tests must stay alike. Tapping an item row hands its response to the callback
 * given at construction.
 */
package app.ui.availability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.availability.AvailabilityResponse

class AvailabilityAdapter(private val availabilities: List<AvailabilityResponse>, private val callback: (AvailabilityResponse) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AvailabilityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.txtName)
        val positionView = itemView.findViewById<TextView>(R.id.txtPosition)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout reuses the txtName id for its title text.
         */
        val titleView = itemView.findViewById<TextView>(R.id.txtName)
        val bottomLine = itemView.findViewById<View>(R.id.bottomLine)
    }

    companion object{
        private const val HEADER: Int = 0
        private const val ITEM: Int = 1
    }

    override fun getItemViewType(position: Int): Int {
        // A null header and an empty one both count as item rows, so header "" gives ITEM and only
        // a header with text gives HEADER.
        return if (availabilities[position].header.isNullOrEmpty()){
            ITEM
        }else{
            HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // The second argument is the view type from getItemViewType, not a list index
        return if (position == ITEM){
            val v =  LayoutInflater.from(parent.context).inflate(R.layout.my_availability_list_item, parent, false)
            AvailabilityViewHolder(v)
        }else{
            val v = LayoutInflater.from(parent.context).inflate(R.layout.header_my_request, parent, false)
            HeaderViewHolder(v)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = availabilities[position]

        if (data.header.isNullOrEmpty()){
            // The cast holds because getItemViewType applied the same header test to this position
            // when the holder was created.
            holder as AvailabilityViewHolder
            holder.nameView.text = data.availability?.title
            holder.positionView.text = data.availability?.description

            // The listener captures this position's response, so a tap reports the entry bound
            // here.
            holder.itemView.setOnClickListener {
                callback(data)
            }
        }else{
            holder as HeaderViewHolder
            holder.titleView.text = data.header
            // Header rows always make their bottom line visible.
            holder.bottomLine.show()
        }

    }


    override fun getItemCount() = availabilities.size
}
