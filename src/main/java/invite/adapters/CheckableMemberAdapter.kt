/*
 * Shows members in a RecyclerView, each row with a name and a checkbox that mirrors the member's
 * own checked flag. The selection lives on the FlatMembersItem objects themselves, so the list
 * handed in carries the result back out. A row tap flips that flag and rebinds one row, while
 * assigning a new list rebinds every row.
 */
package invite.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem

class CheckableMemberAdapter(members: List<FlatMembersItem>) :
    RecyclerView.Adapter<CheckableMemberAdapter.CheckableMemberViewHolder>() {

    var members: List<FlatMembersItem> = members
        set(value) {
            field = value
            // Any assignment, even of the same list, redraws every row.
            notifyDataSetChanged()
        }

    /**
     * Mutates the item in place, so whoever holds the list sees the change without a callback.
     */
    private fun toggleChecked(member: FlatMembersItem, adapterPosition: Int) {
        member.checked = !member.checked
        notifyItemChanged(adapterPosition)
    }
    override fun onBindViewHolder(
        holder: CheckableMemberViewHolder,
        position: Int
    ) {
        val checkableMember = members[position]
        holder.title.text = checkableMember.name
        holder.checkBox.isChecked = checkableMember.checked
        // The listener is replaced on every bind, so a recycled view never toggles the member it
        // showed before.
        holder.itemView.setOnClickListener {
            // Reads adapterPosition at tap time instead of the bound position, since rows can
            // shift after binding.
            toggleChecked(checkableMember, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CheckableMemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.checkbox_tick_list_item, parent, false)

        return CheckableMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    class CheckableMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.checkBox)
    }
}
