/*
 * A RecyclerView adapter that lists Location names and can switch between a read-only mode and an
 * editable mode through setEditable. In editable mode, tapping a row or its rename icon swaps the
 * label for an EditText. Confirming with Done or Send renames the Location in place and reports it
 * to the callback with edit = true. Tapping a row's delete icon reveals its delete button and
 * restores whichever row was revealed before; selectedPosition tracks that row. Pressing the
 * revealed button reports the Location with edit = false. The adapter itself only ever adds rows,
 * through addLocation.
 */
package app.ui.locations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.Location
import app.utils.KeyboardUtils

class LocationsAdapter(
    private val context: Context,
    companyLocations: MutableList<Location>,
    private val callback: (LocationsAdapterCallback) -> Unit
) : RecyclerView.Adapter<LocationsAdapter.ViewHolder>() {

    /**
     * Assigning a new list, including through replaceLocations, triggers a full
     * notifyDataSetChanged.
     */
    var locations: MutableList<Location> = companyLocations
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Set in onAttachedToRecyclerView. The delete-icon handler uses it to find the previously
     * revealed row.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * -1 means no row has its delete button revealed. Only the delete-icon click changes this
     * value.
     */
    private var selectedPosition = -1
    private var editable = false

    /**
     * Mutates the current list in place, so the MutableList handed in from outside gains the item
     * too. Only position 0 is notified.
     */
    fun addLocation(location: Location) {
        locations.add(0, location)
        notifyItemInserted(0)
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    fun replaceLocations(locations: MutableList<Location>) {
        this.locations = locations
    }

    /**
     * Row views come from the deleted_item_random layout. The PTO-named ids hold the location
     * name.
     */
    inner class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        val txtName: TextView = itemLayoutView.findViewById(R.id.txtPTOCode)
        val editName: EditText = itemLayoutView.findViewById(R.id.editPTOCode)
        val deleteIcon: ImageView = itemLayoutView.findViewById(R.id.deleteIcon)
        val renameIcon: ImageView = itemLayoutView.findViewById(R.id.renameIcon)

        val btnDelete: TextView = itemLayoutView.findViewById(R.id.btnDelete)

        val customPtoLayout: ConstraintLayout = itemLayoutView.findViewById(R.id.customPTOLayout)
        val customPto: ConstraintLayout = itemLayoutView.findViewById(R.id.customPTO)

        val transparentView: View = itemLayoutView.findViewById(R.id.transparentView)

        val line: View = itemLayoutView.findViewById(R.id.line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.deleted_item_random, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = locations[position]
        // A pressed delete button disables itself, so each bind re-enables it; otherwise a
        // recycled holder would stay disabled.
        holder.btnDelete.isEnabled = true

        holder.btnDelete.text = LabelManager.getLabel("delete")

        // Runs on every bind, before the mode branch, so each row starts from the same horizontal
        // layout no matter what a recycled holder last showed.
        ViewUtils.clearHorizontalConstraints(holder.customPtoLayout, holder.customPto)


        holder.txtName.text = region.name

        holder.line.visibility = View.VISIBLE

        // Hides the divider under the last row. For example, with three locations only position 2
        // has no line.
        if (position == itemCount - 1) {
            holder.line.visibility = View.GONE
        }

        if (editable) {
            holder.deleteIcon.visibility = View.VISIBLE
            holder.renameIcon.visibility = View.VISIBLE
            holder.transparentView.visibility = View.GONE
            holder.txtName.visibility = View.GONE

            // Editable rows open straight into the EditText, prefilled with the current name.
            holder.editName.visibility = View.VISIBLE
            holder.editName.setText(holder.txtName.text)

            holder.itemView.setOnClickListener {
                enterEditMode(holder)
            }

            // A blank trimmed entry restores the old name. Otherwise the label takes the trimmed
            // text, and only a real change renames the Location and fires the callback. For
            // example, " Depot " over "Depot" trims to the same name, so nothing is reported.
            // Returning false leaves the action unconsumed.
            holder.editName.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    KeyboardUtils.hideKeyboard(context, holder.editName.windowToken)

                    if (holder.editName.text.trim().isEmpty()) {
                        holder.editName.setText(region.name)
                    } else {
                        holder.txtName.text = holder.editName.text.trim().toString()
                        if (holder.txtName.text.trim().toString() != region.name) {
                            region.name = holder.editName.text.trim().toString()
                            callback(
                                LocationsAdapterCallback(
                                    region,
                                    edit = true,
                                    adapterPosition = holder.adapterPosition
                                )
                            )
                        }
                    }
                    holder.editName.clearFocus()
                }
                false
            }
        } else {
            // Read-only rows show the plain label with the transparent view on top, and no icons.
            ViewUtils.clearHorizontalConstraints(holder.customPtoLayout, holder.customPto)
            holder.transparentView.visibility = View.VISIBLE
            holder.deleteIcon.visibility = View.GONE
            holder.renameIcon.visibility = View.GONE
            holder.editName.visibility = View.GONE

            holder.txtName.visibility = View.VISIBLE
        }



        // These listeners are attached in both modes, but the icons are GONE in read-only mode, so
        // they can only be tapped while editing.
        holder.renameIcon.setOnClickListener {
            enterEditMode(holder)
        }

        // Hides the icons and indents the row by 60dp to expose btnDelete, which also marks the
        // row as armed for deletion.
        holder.deleteIcon.setOnClickListener {
            holder.deleteIcon.visibility = View.GONE
            holder.renameIcon.visibility = View.GONE

            ViewUtils.setHorizontalMargins(holder.customPtoLayout, context, holder.customPto, 60F)

            // findViewHolderForAdapterPosition returns null for -1 or an off-screen position, so
            // only a still-visible earlier row gets its icons and layout restored.
            if (selectedPosition != holder.adapterPosition) {
                // Restore the icons of the previously selected row
                val previousHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as ViewHolder?
                if (previousHolder != null) {
                    previousHolder.deleteIcon.visibility = View.VISIBLE
                    previousHolder.renameIcon.visibility = View.VISIBLE
                    ViewUtils.clearHorizontalConstraints(previousHolder.customPtoLayout, previousHolder.customPto)
                }
            }
            selectedPosition = holder.adapterPosition
        }

        // Fires only in editable mode and only while this row's delete icon is hidden, meaning it
        // was revealed first. The button is disabled afterwards so one press reports once until
        // the row is rebound.
        holder.btnDelete.setOnClickListener {
            if (editable) {
                if (holder.deleteIcon.visibility == View.GONE) {
                    holder.btnDelete.isEnabled = false
                    callback(LocationsAdapterCallback(region, edit = false, adapterPosition = holder.adapterPosition))
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(rcv: RecyclerView) {
        recyclerView = rcv
    }

    /**
     * Puts the cursor at the end of the prefilled name and shows the keyboard for the EditText.
     */
    private fun enterEditMode(holder: ViewHolder) {
        holder.txtName.visibility = View.GONE
        holder.editName.visibility = View.VISIBLE
        holder.editName.setText(holder.txtName.text)
        holder.editName.setSelection(holder.editName.text.length)
        KeyboardUtils.showKeyboard(holder.editName, context)
    }


}
