/*
 * Lists members by name in a RecyclerView where tapping a row's delete icon puts that row into an
 * open state showing its delete button. Only one row stays open: selectedPosition remembers it,
 * and opening another row resets the old one through the attached RecyclerView. Tapping delete
 * disables the button and hands the member and row to the callback. removeItem and setMembers both
 * redraw the whole list.
 */
package invite.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.extensions.ViewUtils

import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.jobPosition.MembersItem

class PositionListAdapter(
    private val context: Context,
    private var members: MutableList<MembersItem>,
    private val callback: (MemberPositionAdapterCallback) -> Unit
) :
    RecyclerView.Adapter<PositionListAdapter.PositionViewHolder>() {

    /**
     * Adapter position of the open row; -1 until the first icon tap.
     */
    private var selectedPosition = -1
    /**
     * Set in onAttachedToRecyclerView and used only to find the previously opened row, so icon
     * taps depend on the adapter being attached first.
     */
    private lateinit var recyclerView: RecyclerView


    /**
     * Looks the item up by index, removes it by equality and redraws everything, which also moves
     * the last-row divider.
     */
    fun removeItem(adapterPosition: Int) {
        val item = members[adapterPosition]
        members.remove(item)
        notifyDataSetChanged()
    }

    fun setMembers(members: MutableList<MembersItem>){
        this.members = members
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: PositionViewHolder,
        position: Int
    ) {
        val member = members[position]
        holder.title.text = member.name
        // Each bind resets the row to its closed, enabled state, because a recycled holder may
        // still be open or disabled from an earlier item.
        holder.deleteButton.isEnabled = true
        holder.deleteIcon.visibility = View.VISIBLE
        holder.divider.visibility = View.VISIBLE
        // With 3 members, only the row at position 2 loses its divider.
        if (position == itemCount - 1) {
            holder.divider.visibility = View.GONE
        }
        ViewUtils.clearHorizontalConstraints(
            holder.customPositionLayout,
            holder.customPosition
        )
        holder.deleteIcon.setOnClickListener {
            holder.deleteIcon.visibility = View.GONE
            // Applies 80f horizontal margins through ViewUtils; clearHorizontalConstraints below
            // is what undoes this open state.
            ViewUtils.setHorizontalMargins(
                holder.customPositionLayout,
                context, holder.customPosition,
                80f
            )
            // Close the row that was opened before, if it is another one
            if (selectedPosition != holder.adapterPosition) {
                // The old row may have scrolled off screen, leaving no holder; it is then reset
                // when onBindViewHolder next binds it.
                val oldHolder =
                    recyclerView.findViewHolderForAdapterPosition(selectedPosition) as PositionViewHolder?
                if (oldHolder != null) {
                    oldHolder.deleteIcon.visibility = View.VISIBLE
                    ViewUtils.clearHorizontalConstraints(
                        oldHolder.customPositionLayout,
                        oldHolder.customPosition
                    )
                }
            }
            selectedPosition = holder.adapterPosition
            }

        holder.deleteButton.setOnClickListener{
            // Disabled at once so repeat taps cannot fire the callback twice; the next bind
            // enables it again.
            holder.deleteButton.isEnabled = false
            // The row index is read at tap time, in the same form removeItem takes.
            callback.invoke(MemberPositionAdapterCallback(member.id, member.userPositionId, holder.adapterPosition))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PositionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.position_list_item, parent, false)
        return PositionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    class PositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val divider: View = itemView.findViewById(R.id.line)
        val deleteIcon: ImageView = itemView.findViewById(R.id.imgDelete)
        val deleteButton: TextView = itemView.findViewById(R.id.btnDelete)
        val customPositionLayout: ConstraintLayout = itemView.findViewById(R.id.customPositionLayout)
        val customPosition: ConstraintLayout = itemView.findViewById(R.id.customPosition)
    }
}
