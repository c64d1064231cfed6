/*
 * Shows a shift's members in a RecyclerView, in one of two modes chosen at construction. With a
 * selection callback (the secondary constructor), a tap records the member's id, calls back and
 * rebinds every row so that only the chosen row shows the action icon. Otherwise each tap either
 * reports an event through clockOutEventCallback or steps the member to its next position, and the
 * icon removes the row. Callers read the edited list back with getMembers and check getPosition
 * before saving. setPositionsForMember, replaceMembers and setShiftMembers push in data loaded
 * later, matching members by id.
 */
package app.timeentry.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clock.ClockOutEvent
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.shiftMembers.ShiftMember

/**
 * The members of a shift being added or edited (a tap on a member without a position reports
 * [ClockOutEvent.NoPositions], a tap on one with several moves to its next position, the icon
 * removes it), or, built from a list and a selection callback, a list to pick one member from.
 */
class ShiftMemberAdapter(
    private val thisActivity: Activity?,
    members: ArrayList<ShiftMember>,
    private var shiftMembers: List<ShiftMember>,
    private val singleSelection: Boolean = false,
    private val clockOutEventCallback: (ClockOutEvent) -> Unit
) : RecyclerView.Adapter<ShiftMemberAdapter.MemberViewHolder>() {

    /**
     * The caller's ArrayList is kept as it is, not copied, so removals and position changes made
     * here are visible to whoever holds that list.
     */
    private val members: MutableList<ShiftMember> = members
    private var onMemberSelected: ((ShiftMember) -> Unit)? = null
    /**
     * Id of the member picked in selection mode; null until the first tap, so at first no row
     * shows the icon.
     */
    private var selectedId: Int? = null

    /**
     * Copies the list and passes singleSelection = true with a no-op event callback. Because
     * onMemberSelected is then non-null, every bind takes the selection branch.
     */
    constructor(members: List<ShiftMember>, onMemberSelected: (ShiftMember) -> Unit) :
        this(null, ArrayList(members), members, true, {}) {
        this.onMemberSelected = onMemberSelected
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtInitials: TextView = itemView.findViewById(R.id.txtInitials)
        val txtName: TextView = itemView.findViewById(R.id.txtName)
        val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
        val imgAction: ImageView = itemView.findViewById(R.id.imgNavigateToMember)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.member_list_item, parent, false)
    )

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        holder.txtInitials.text = member.initials
        holder.txtName.text = member.name
        // Shows the name of the position whose id matches positionId. When positionId is null or
        // matches nothing, the member's own description is shown instead.
        holder.txtDescription.text =
            member.positions.firstOrNull { it.id == member.positionId }?.name ?: member.description
        // Mirrors hasPositionError, which getPosition and setPositionsForMember set and a position
        // change clears.
        holder.txtDescription.isActivated = member.hasPositionError
        if (onMemberSelected != null) {
            if (member.id == selectedId) ViewUtils.show(holder.imgAction) else ViewUtils.hide(holder.imgAction)
            holder.itemView.setOnClickListener {
                selectedId = member.id
                onMemberSelected?.invoke(member)
                // Rebinds every row, because the row selected before must hide its icon too and
                // its adapter position is not tracked.
                notifyDataSetChanged()
            }
            // Returns early so that selection-mode rows get none of the remove or position-cycling
            // listeners below.
            return
        }
        if (singleSelection) ViewUtils.hide(holder.imgAction) else ViewUtils.show(holder.imgAction)
        holder.imgAction.setOnClickListener {
            // Looks the member up at click time instead of using the bound position, since earlier
            // removals shift indexes. A second tap after removal finds -1 and does nothing.
            val index = members.indexOf(member)
            if (index >= 0) {
                members.removeAt(index)
                notifyItemRemoved(index)
            }
        }
        holder.itemView.setOnClickListener {
            when {
                // Invites are checked first, so an invited member reports Pending and never cycles
                // positions, even if it has some.
                member.invite -> clockOutEventCallback(ClockOutEvent.Pending)
                member.positions.isEmpty() ->
                    clockOutEventCallback(ClockOutEvent.NoPositions(member.id ?: 0, member.companyId ?: 0))
                else -> {
                    // Worked example: positions with ids 5, 7 and 9. If positionId is 7, the index
                    // is 1 and next is 2, so 9 is chosen. If it is 9, next is 3, and 3 % 3 = 0
                    // wraps to 5. A null or unmatched positionId gives -1 + 1 = 0, the first
                    // position.
                    val next = member.positions.indexOfFirst { it.id == member.positionId } + 1
                    member.positionId = member.positions[next % member.positions.size].id
                    member.hasPositionError = false
                    // Uses bindingAdapterPosition rather than the position captured at bind, since
                    // removals may have moved this row.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Returns the live list itself. Changes made through it are not announced to the RecyclerView.
     */
    fun getMembers(): MutableList<ShiftMember> = members

    /** Index of the first member still without a position (now marked), or -1. */
    fun getPosition(): Int {
        // Only the first member with no position is flagged per call. Flags set by earlier calls
        // stay until that member's position changes.
        val index = members.indexOfFirst { it.positionId == null }
        if (index >= 0) {
            members[index].hasPositionError = true
            notifyItemChanged(index)
        }
        return index
    }

    fun addMembers(added: List<ShiftMember>) {
        // A member whose id is already listed is skipped, so a repeated add does not duplicate
        // rows.
        added.filter { member -> members.none { it.id == member.id } }.forEach { members.add(it) }
        notifyDataSetChanged()
    }

    /**
     * Replaces the member by id and never inserts one; an unknown id is ignored.
     */
    fun replaceMembers(updated: ShiftMember) {
        val index = members.indexOfFirst { it.id == updated.id }
        if (index >= 0) {
            members[index] = updated
            notifyItemChanged(index)
        }
    }

    fun setShiftMembers(shiftMembers: List<ShiftMember>) {
        this.shiftMembers = shiftMembers
        // Only members already in the list are refreshed; new ones in shiftMembers are not added.
        shiftMembers.forEach { replaceMembers(it) }
    }

    fun setPositionsForMember(memberId: Int, positions: List<UserPosition>) {
        val index = members.indexOfFirst { it.id == memberId }
        if (index < 0) return
        val member = members[index]
        member.positionCount = positions.size
        // An existing positionId is kept; otherwise the first loaded position is used. With an
        // empty list, positionId stays null and the error flag below turns on.
        if (member.positionId == null) member.positionId = positions.firstOrNull()?.positionId
        member.hasPositionError = member.positionId == null
        notifyItemChanged(index)
    }
}
