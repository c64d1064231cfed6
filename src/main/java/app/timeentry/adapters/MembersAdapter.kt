/*
 * Keeps its own selection list beside the shown members. Each tap toggles a member, and the owner
 * reads the result through getSelectedMembers.
 */
package app.timeentry.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import listeners.ParametrizedResultListener

/**
 * Members of the members picker (MembersDialog): a tap ticks a member (only one when [singleSelect]);
 * the `invite` entry asks the listener to invite new members instead.
 */
class MembersAdapter(
    private val context: Context,
    private var members: List<ShiftMember>,
    private val singleSelect: Boolean,
    private val listener: ParametrizedResultListener
) : RecyclerView.Adapter<MembersAdapter.MemberHolder>() {

    /**
     * Kept across setMembers, so members dropped from the shown list stay selected and are still
     * returned.
     */
    private val selected = mutableListOf<ShiftMember>()

    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val tickView: ImageView = itemView.findViewById(R.id.imgTick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemberHolder(LayoutInflater.from(context).inflate(R.layout.custom_filter_dialog_list_item, parent, false))

    override fun onBindViewHolder(holder: MemberHolder, position: Int) {
        val member = members[position]
        holder.nameView.text = member.name
        if (selected.contains(member)) ViewUtils.show(holder.tickView) else ViewUtils.hide(holder.tickView)
        holder.itemView.setOnClickListener {
            when {
                // The invite entry is never added to the selection; its tap only notifies the
                // listener.
                member.invite -> listener.onInviteNewMembers()
                selected.contains(member) -> selected.remove(member)
                else -> {
                    // In single mode a new tap replaces the pick. With A ticked, tapping B leaves
                    // only B, and tapping B again leaves nothing.
                    if (singleSelect) selected.clear()
                    selected.add(member)
                }
            }
            // Every tap rebinds the whole list, so the ticks on other rows update too.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = members.size

    fun setMembers(members: List<ShiftMember>) {
        this.members = members
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later taps do not change a list already handed out.
     */
    fun getSelectedMembers(): List<ShiftMember> = selected.toList()
}
