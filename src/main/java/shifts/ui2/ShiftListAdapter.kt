/*
 * Renders one day's shifts as rows of two kinds: type 0 items become full shift rows and type 1
 * items become a "no shifts scheduled" row. A shift row shows start and end time, position, an
 * optional location, an optional tinted label, an overlap warning and a count badge. Tapping a
 * shift row sends the shift id, the item's date and the row's adapter position to callback. The
 * placeholder row opens AddShiftActivity unless userRole is 3. getItemViewType maps item type to
 * view type, and both onCreateViewHolder and onBindViewHolder rely on that mapping to choose the
 * holder class.
 */
package shifts.ui2

import shiftlist.ShiftListItem
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.OpenShiftsItem
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import fennelia.ShiftAdapterCallback

class ShiftListAdapter(
    private val context: Context,
    private var items: List<ShiftListItem>,
    private val userRole: Int,
    private val callback: (ShiftAdapterCallback) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val emptyShiftId = -1
    private fun onShiftItemClicked(
        shift: OpenShiftsItem,
        item: ShiftListItem,
        holder: RecyclerView.ViewHolder,
        view: View
    ) {
        // The cast holds because this is only reached from the listener set in the ShiftViewHolder
        // branch. adapterPosition is read at click time, so it gives the row's current position,
        // not the one it was bound at.
        callback.invoke(ShiftAdapterCallback(shift.id, item.date, (holder as ShiftViewHolder).adapterPosition))
    }

    private fun onAddShiftClicked(item: ShiftListItem, view: View) {
        // Starts AddShiftActivity from this adapter's context, with the placeholder item's date as
        // the "date" extra.
        Intent(
            context, AddShiftActivity::class.java
        ).putExtra("date", item.date).also {
            context.startActivity(it)
        }
    }

    override fun getItemCount() = items.size

    // View type 0 is a shift row, 1 the "no shifts scheduled" row
    override fun getItemViewType(position: Int): Int {
        // Any item type other than 0 or 1 throws IllegalArgumentException, so every item must be
        // one of these two types, which are the only types ScheduleDaysAdapter builds.
        return when (items[position].type) {
            0 -> 0
            1 -> 1
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Anything that is not a type 0 item bound to a ShiftViewHolder takes this branch. Only a
        // NoShiftViewHolder gets content here; any other holder is returned unchanged.
        if (getItemViewType(position) != 0 || holder !is ShiftViewHolder) {
            if (holder is NoShiftViewHolder) {
                holder.noScheduleText.text = LabelManager.getLabel("no_shifts_scheduled")

                // With userRole 3 the add icon is hidden and no click listener is set. Any other
                // role shows the icon and makes the whole row open the add screen.
                if (userRole != 3) {
                    ViewUtils.show(holder.addShiftImage)
                    holder.itemView.setOnClickListener { view: View ->
                        onAddShiftClicked(
                            item,
                            view
                        )
                    }
                } else {
                    ViewUtils.hide(holder.addShiftImage)
                }
            }
            return
        }

        // Resets to white first, because a recycled holder may still carry the overlap background
        // from an earlier bind.
        holder.rootLayout.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        // Inside apply, bare names refer to the OpenShiftsItem, so this.position is the shift's
        // own field. The bare position used further down is still onBindViewHolder's parameter,
        // because the parameter shadows the receiver's member.
        item.item.apply {
            holder.startTimeText.text = startTime
            holder.endTimeText.text = endTime
            holder.positionText.text = this.position
            if (location != null) {
                holder.placeText.text = location
            } else ViewUtils.hide(holder.placeText)
            if (label == null) ViewUtils.hide(holder.priceText)
            else {
                ViewUtils.show(holder.priceText)
                holder.priceText.text = label.text
                // The label's background drawable is wrapped and tinted with label.color.
                // Color.parseColor accepts strings such as "#FF8800" and throws
                // IllegalArgumentException for a string it cannot parse.
                val unwrappedDrawable = holder.priceText.background
                val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(label.color))
                holder.priceText.background = wrappedDrawable
            }

            // An overlapping shift hides the label even when one was shown above, shows the error
            // image and switches to the overlap background.
            if (overlap) {
                ViewUtils.hide(holder.priceText)
                ViewUtils.show(holder.overlapErrorImage)
                holder.rootLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.shift_overlap_background
                    )
                )
            }
            // The badge appears only for a count of 2 or more; for example, count 3 shows "3" and
            // count 1 hides it.
            if (count > 1) {
                ViewUtils.show(holder.openShiftCountText)
                holder.openShiftCountText.text = count.toString()
            } else ViewUtils.hide(holder.openShiftCountText)


            // Only the day's last row drops the bottom line's margins. Assigning layoutParams back
            // to the view makes it request a new layout so the changed margins take effect.
            if (position == itemCount - 1) {
                (holder.bottomLine.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    0,
                    0,
                    0,
                    0
                )
                holder.bottomLine.layoutParams = holder.bottomLine.layoutParams
            }

            // The listener captures this shift and item, so a tap reports the values bound in this
            // pass.
            holder.itemView.setOnClickListener { view: View ->
                onShiftItemClicked(
                    this,
                    item,
                    holder,
                    view
                )
            }
        }
    }

    /**
     * View type 0 inflates a shift row; every other value inflates the empty-day row, and
     * getItemViewType only ever returns 1 as the other value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ShiftViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.single_shift_row,
                    parent,
                    false
                )
            )
            else -> NoShiftViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.no_shift_scheduled_list_item,
                    parent,
                    false
                )
            )
        }
    }

    class ShiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val startTimeText: TextView = itemView.findViewById(R.id.txtStart)
        val endTimeText: TextView = itemView.findViewById(R.id.txtEnd)
        val positionText: TextView = itemView.findViewById(R.id.txtPosition)
        val placeText: TextView = itemView.findViewById(R.id.txtPlace)
        val priceText: TextView = itemView.findViewById(R.id.txtPrice)
        val openShiftCountText: TextView = itemView.findViewById(R.id.txtOpenShiftCount)
        val overlapErrorImage: AppCompatImageView = itemView.findViewById(R.id.imgOverlapError)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }

    class NoShiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val noScheduleText: TextView = itemView.findViewById(R.id.txtNoSchedule)
        val addShiftImage: AppCompatImageView = itemView.findViewById(R.id.imgAddShift)
    }
}
