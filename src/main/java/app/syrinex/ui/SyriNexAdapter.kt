/*
 * Shows a shift-trade list built from one flat list of ShiftTradersResponse items, where each
 * item's viewType picks a header, a shift row or a no-workers placeholder. Because getItemViewType
 * returns the position, onCreateViewHolder looks up the item at that index to choose a layout.
 * Tapping a shift row toggles its checkbox and records the shift id in selectedIds, which callers
 * read. setShifts replaces the whole list and rebinds everything. The placeholder stretches to
 * fill the list's free height once layout has run, which needs the RecyclerView reference saved
 * when the adapter is attached.
 */
package app.syrinex.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.R.id as ViewIds
import com.solvinia.jallalin.network.shiftTraders.ShiftTradersResponse

class SyriNexAdapter(private val context: Context, data: List<ShiftTradersResponse>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var recyclerView: RecyclerView

    private var shifts = data

    /**
     * Ids of the checked shift rows, added and removed by the row click listeners and read from
     * outside the adapter.
     */
    val selectedIds: MutableList<Int> = mutableListOf()

    fun setShifts(data: List<ShiftTradersResponse>) {
        shifts = data
        // The whole list is rebound because the new data may differ in length and in the view type
        // of every position.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = shifts.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shift = shifts[position].shift
        when (holder) {
            is ShiftHeaderHolder -> {
                holder.nameView.text = shifts[position].header
                ViewUtils.show(holder.iconView)
                // Only the header at position 0 gets the will-not-work icon; a header at any other
                // position shows the will-work icon.
                when (position) {
                    0 -> holder.iconView.setImageResource(R.drawable.ic_will_not_work)
                    else -> holder.iconView.setImageResource(R.drawable.ic_will_work)
                }
            }
            is ShiftRowHolder -> {
                // A row item without a shift is left exactly as the holder last showed it.
                if (shift == null) {
                    return
                }
                ViewUtils.hide(holder.topLine)
                ViewUtils.hide(holder.noteIcon)
                ViewUtils.hide(holder.approvedButton)

                ViewUtils.show(holder.wageView)
                ViewUtils.hide(holder.requestedView)

                holder.nameView.text = shift?.name
                holder.dateView.text = shift?.date
                holder.startView.text = shift?.startTime
                holder.endView.text = shift?.endTime
                holder.positionView.text = shift?.position
                // The length is taken after trimming, so a blank location such as three spaces
                // gives 0 and hides the place line; a null location gives null and goes to the
                // else branch.
                when (shift?.location?.trim()?.length) {
                    0 -> {
                        ViewUtils.hide(holder.placeView)
                        // With the place line gone, the position text is moved down by 19 dp of
                        // top margin.
                        ViewUtils.setTopMargin(holder.positionView, context, 19f)
                    }
                    else -> {
                        ViewUtils.show(holder.placeView)
                        holder.placeView.text = shift?.location
                    }
                }

                holder.wageView.text = shift?.hoursAndWage
                holder.initialsView.text = shift?.initials
                // The row at position 1 hides the requested-by block and sets no click listener,
                // so it cannot be selected; every other row shows the checkbox, name and avatar
                // and can be toggled.
                when (position) {
                    1 -> ViewUtils.hide(holder.requestedByLayout)
                    else -> {
                        ViewUtils.show(holder.requestedByLayout)
                        ViewUtils.show(holder.checkBox)
                        ViewUtils.show(holder.nameView)
                        ViewUtils.show(holder.lineView)

                        // Without an avatar, the initials are drawn on a plain background; with
                        // one, the initials are hidden and the image is loaded instead.
                        if (shift?.avatar == null) {
                            holder.initialsView.visibility = View.VISIBLE
                            holder.profileImage.setImageResource(R.drawable.shift_member_initials_background)
                        } else {
                            holder.profileImage.visibility = View.VISIBLE
                            holder.initialsView.visibility = View.GONE
                            ViewUtils.loadImage(holder.profileImage, context, shift.avatar)
                        }

                        // The listener closes over this bind's shift, so a recycled row adds or
                        // removes the id of the shift it now shows.
                        holder.itemView.setOnClickListener {
                            holder.checkBox.isChecked = !holder.checkBox.isChecked

                            if (holder.checkBox.isChecked) {
                                selectedIds.add(shift.id)
                            } else {
                                // remove takes out the first matching id from the list.
                                selectedIds.remove(shift.id)
                            }
                        }
                    }
                }
            }
            is NoWorkersHolder -> {
                holder.titleView.text = LabelManager.getLabel("no_workers_available")
                holder.descriptionView.text = LabelManager.getLabel("no_workers_available_description")

                // Posted 50 ms later on the main thread so the item and list have been laid out
                // and their heights and bottoms are known.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                    fillRemainingHeight(holder)
                }, 50)
            }
        }
    }

    // Stretches the item so it fills the space left below it in the list.
    private fun fillRemainingHeight(holder: NoWorkersHolder) {
        val recyclerViewHeight = recyclerView.height
        val bottomOfItem = holder.itemView.bottom
        // For example, a list 1200 px tall with the item ending at 900 px leaves 300 px; an item
        // 200 px tall then gets a minimum height of 500 px.
        val remainingHeight = recyclerViewHeight - bottomOfItem

        // When the item already reaches or passes the list's bottom, its height stays as it is.
        if (remainingHeight > 0) {
            holder.itemView.minimumHeight = holder.itemView.height + remainingHeight
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The position argument is really the view type, which equals the item's position, so this
        // reads the viewType of the item being created.
        return when (shifts[position].viewType) {
            0 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.header_58_without_bottom_margin, parent, false)
                ShiftHeaderHolder(view)
            }
            1 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.team_request_list_item, parent, false)
                ShiftRowHolder(view)
            }
            2 -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.no_workers_layout, parent, false)
                NoWorkersHolder(view)
            }
            else -> throw NotImplementedError()
        }
    }

    // The view type is the position itself, so onCreateViewHolder can look up the item's layout type.
    override fun getItemViewType(position: Int) = position

    class ShiftHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(ViewIds.txtName)
        val iconView: ImageView = itemView.findViewById(ViewIds.icon)
    }

    class ShiftRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topLine: View = itemView.findViewById(ViewIds.topLine)
        val positionView: TextView = itemView.findViewById(ViewIds.txtPosition)
        val placeView: TextView = itemView.findViewById(ViewIds.txtPlace)
        val checkBox: AppCompatCheckBox = itemView.findViewById(ViewIds.checkBox)
        val approvedButton: TextView = itemView.findViewById(ViewIds.btnApproved)
        val wageView: TextView = itemView.findViewById(ViewIds.txtWage)
        val noteIcon: ImageView = itemView.findViewById(ViewIds.iconNote)
        val requestedView: TextView = itemView.findViewById(ViewIds.txtRequested)
        val nameView: TextView = itemView.findViewById(ViewIds.txtName)
        val dateView: TextView = itemView.findViewById(ViewIds.txtDate)
        val startView: TextView = itemView.findViewById(ViewIds.txtStart)
        val endView: TextView = itemView.findViewById(ViewIds.txtEnd)
        val profileImage: AppCompatImageView = itemView.findViewById(ViewIds.profileImage)
        val initialsView: TextView = itemView.findViewById(ViewIds.txtInitials)

        val lineView: View = itemView.findViewById(ViewIds.line)
        val requestedByLayout: ConstraintLayout = itemView.findViewById(ViewIds.requestedByLayout)
    }

    class NoWorkersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.txtTitle)
        val descriptionView: TextView = itemView.findViewById(ViewIds.txtDescription)
    }

    companion object SyriNexCompanion
}
