/*
 * Always reports six rows built from the placeholder layout and binds nothing into them, so every
 * row looks the same. The class is open, so it can be subclassed.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R

/** Grey rows shown under the shimmer while a time sheet loads. */
open class TeamPlaceholderAdapter : RecyclerView.Adapter<TeamPlaceholderAdapter.PlaceholderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaceholderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.time_sheet_placeholder_row, parent, false)
    )

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {}

    /**
     * The count is fixed and has nothing to do with how many rows will load.
     */
    override fun getItemCount(): Int = 6

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
