/*
 * Binds member rows showing a name, a label and either a round avatar loaded by Glide or the
 * member's initials, and turns the final row into an invite row showing a plus. Tapping a member
 * row passes that member to the callback; tapping the invite row passes null. setItems replaces
 * the whole list and redraws every row.
 */
package app.lanrilin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.teamActivity.AvailableToWorkItem

/**
 * Members available to work today; the last row (the list's last item, added twice by
 * AvailableToWorkFragment) invites new members and reports null.
 */
class AvailableToWorkAdapter(
    private val context: Context,
    private var members: List<AvailableToWorkItem>,
    private val callback: (AvailableToWorkItem?) -> Unit
) : RecyclerView.Adapter<AvailableToWorkAdapter.MemberViewHolder>() {

    fun setItems(members: List<AvailableToWorkItem>) {
        this.members = members
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.member_list_item, parent, false))

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        // Rows are recycled, so each view that one branch changes is set again by the other; these
        // two are hidden in every case.
        ViewUtils.hide(holder.youView)
        ViewUtils.hide(holder.navigateView)
        // The last item is never shown: its row becomes the invite row, so a list of n items shows
        // n − 1 members, and an empty list shows no rows.
        if (position == members.size - 1) {
            ViewUtils.show(holder.initialsView)
            holder.initialsView.text = "+"
            holder.nameView.text = LabelManager.getLabel("invite_members")
            holder.descriptionView.text = ""
            // Any pending avatar load is cancelled first; otherwise a late image for a recycled
            // member row could land on the invite row.
            Glide.with(context).clear(holder.avatarView)
            holder.avatarView.setImageResource(R.drawable.viewpager_indicator_unselected)
            ViewUtils.hide(holder.bottomLine)
            holder.itemView.setOnClickListener { callback(null) }
            return
        }
        val member = members[position]
        holder.nameView.text = member.name
        holder.descriptionView.text = member.label
        holder.initialsView.text = member.initials
        // A null or empty avatar falls back to the initials over a placeholder drawable.
        if (member.avatar.isNullOrEmpty()) {
            ViewUtils.show(holder.initialsView)
            Glide.with(context).clear(holder.avatarView)
            holder.avatarView.setImageResource(R.drawable.viewpager_indicator_unselected)
        } else {
            ViewUtils.hide(holder.initialsView)
            // The request times out after 10,000 ms, and a white placeholder fills the view until
            // the image arrives.
            Glide.with(context).load(member.avatar).apply(RequestOptions.circleCropTransform())
                .timeout(10000).placeholder(R.color.white).into(holder.avatarView)
        }
        // Shown again here because the invite branch hides it.
        ViewUtils.show(holder.bottomLine)
        holder.itemView.setOnClickListener { callback(member) }
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: AppCompatImageView = itemView.findViewById(R.id.imageMember)
        val initialsView: TextView = itemView.findViewById(R.id.txtInitials)
        val nameView: TextView = itemView.findViewById(R.id.txtName)
        val descriptionView: TextView = itemView.findViewById(R.id.txtDescription)
        val youView: TextView = itemView.findViewById(R.id.txtYou)
        val navigateView: ImageView = itemView.findViewById(R.id.imgNavigateToMember)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }
}
