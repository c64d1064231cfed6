/*
 * Shows a RecyclerView list that mixes time-header rows with team-member rows, picking the row
 * kind from whether an item carries a time label. onCreateViewHolder inflates a layout for the
 * view type, and onBindViewHolder fills it from the item at that position. Member avatars load
 * through Glide, and otherwise the member's initials are shown. Tapping a member row passes its
 * item to the callback given at construction.
 */
package app.lanrilin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.extensions.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.teamActivity.LanriLinItem

class LanriLinAdapter(
    private val context: Context,
    lanriLinItems: List<LanriLinItem>,
    private val callback: (LanriLinItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by every count, type and bind call; setItems swaps in a new list.
     */
    private var lanriLinItems: List<LanriLinItem> = lanriLinItems

    private fun onMemberClicked(lanriLinAdapter: LanriLinAdapter, lanriLinItem: LanriLinItem, view: View) {
        callback(lanriLinItem)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so row types and the last-row divider follow
     * the new list.
     */
    fun setItems(lanriLinItems: List<LanriLinItem>) {
        this.lanriLinItems = lanriLinItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = lanriLinItems.size

    // Items without a time label are member rows (1), the others are time headers (0)
    override fun getItemViewType(position: Int): Int =
        if (lanriLinItems[position].timeLabel == null) 1 else 0

    /**
     * The holder's class, set by onCreateViewHolder from getItemViewType, decides which fields are
     * filled.
     */
    override fun onBindViewHolder(holderC: RecyclerView.ViewHolder, i: Int) {
        val item: LanriLinItem = lanriLinItems[i]
        when (holderC) {
            is MemberViewHolder -> {
                // A member item with no member also hides the arrow, because the safe call yields
                // null.
                if (item.member?.shiftId == null) {
                    ViewUtils.hide(holderC.navigateView)
                } else {
                    ViewUtils.show(holderC.navigateView)
                }
                holderC.initialsView.text = item.member?.initials
                holderC.nameView.text = item.member?.name
                holderC.descriptionView.text = item.member?.label
                // This row never shows the "you" marker, so it is hidden on every bind, including
                // in recycled rows.
                ViewUtils.hide(holderC.youView)
                // With no avatar, any pending Glide load on the recycled image view is cleared
                // first, so an older request cannot fill this row later.
                if (item.member?.avatar.isNullOrEmpty()) {
                    ViewUtils.show(holderC.initialsView)
                    Glide.with(context).clear(holderC.avatarView)
                    holderC.avatarView.setImageResource(R.drawable.viewpager_indicator_unselected)
                } else {
                    ViewUtils.hide(holderC.initialsView)
                    // The double-bang calls below cannot fail, because this branch runs only when
                    // member and avatar are both non-null and non-empty. The signature ties the
                    // cached image to the avatar string, the circle crop shapes it, and white
                    // shows until it loads or the 10-second timeout passes.
                    Glide.with(context)
                        .load(item.member?.avatar)
                        .apply(RequestOptions.circleCropTransform())
                        .timeout(10000)
                        .placeholder(R.color.white)
                        .listener(AvatarLoadListener())
                        .signature(ObjectKey(item.member!!.avatar!!))
                        .into(holderC.avatarView)
                }

                // The listener is set again on each bind, so a recycled view reports its current
                // item.
                holderC.itemView.setOnClickListener {
                    onMemberClicked(this, item, it)
                }

                // Only the final row drops its divider; with 5 items, position 4 hides it. Other
                // positions show it again because views are recycled.
                if (i == this.lanriLinItems.size - 1) {
                    ViewUtils.hide(holderC.bottomLine)
                } else {
                    ViewUtils.show(holderC.bottomLine)
                }

            }
            is TimeLabelViewHolder -> holderC.timeLabelView.text = item.timeLabel
        }
    }

    /**
     * Type 0 gets the header layout, and any other type gets a member row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 0) TimeLabelViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.header_row_shift_list_lotion,
                viewGroup, false
            )
        ) else MemberViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.member_list_item,
                viewGroup, false
            )
        )
    }

    companion object {}

    class TimeLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeLabelView: TextView = itemView.findViewById(R.id.txtShiftDetail)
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

    /**
     * Both callbacks return false, so Glide still handles the target itself, setting the image or
     * the failure result.
     */
    class AvatarLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(
            drawable: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
