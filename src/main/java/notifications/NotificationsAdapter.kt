/*
 * Shows a RecyclerView list that mixes section headers and notification rows, all drawn from one
 * mutable list of ItemsItem. An entry's header field picks its view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. Each notification row first
 * resets the visibility of its views, then picks a built-in icon or a Glide-loaded avatar by
 * iconType and tints its background by seen state. A tap tints the row and passes its notification
 * to the callback. addNotifications appends entries and replaceNotifications swaps out the whole
 * list.
 */
package notifications

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.notification.ItemsItem
import com.solvinia.jallalin.network.notification.Notification
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

/**
 * The adapter keeps the caller's list reference and changes it in place through addAll and clear,
 * so the caller sees every change made here.
 */
class NotificationsAdapter(
    private val context: Context,
    private val notifications: MutableList<ItemsItem>,
    private val callback: (Notification?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType and onCreateViewHolder must agree on these two values.
     */
    companion object {
        private const val HEADER_ITEM = 0
        private const val NOTIFICATION_ITEM = 1
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backgroundImage: ImageView = itemView.findViewById(R.id.imgBackground)
        val memberImage: ImageView = itemView.findViewById(R.id.imageMember)
        val notificationText: TextView = itemView.findViewById(R.id.txtNotifications)
        val descriptionText: TextView = itemView.findViewById(R.id.txtDescription)
        val initialsText: TextView = itemView.findViewById(R.id.txtInitials)
        val arrowImage: AppCompatImageView = itemView.findViewById(R.id.imgArrow)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.txtName)
        val bottomLine: View = itemView.findViewById(R.id.bottomLine)
    }

    /**
     * lastPosition is the size before the append. With 5 entries and 3 new ones, the range
     * inserted starts at 5 with a count of 3. An empty argument gives a count of 0.
     */
    fun addNotifications(notifications: List<ItemsItem>) {
        val lastPosition = this.notifications.size
        this.notifications.addAll(notifications)
        notifyItemRangeInserted(lastPosition, notifications.size)
    }

    /**
     * Every position may change, so the whole list is refreshed instead of a range.
     */
    fun replaceNotifications(notifications: List<ItemsItem>) {
        this.notifications.clear()
        this.notifications.addAll(notifications)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notifications.size

    /**
     * Any non-null header makes the entry a header row, even if it also carries a notification.
     */
    override fun getItemViewType(position: Int): Int =
        if (notifications[position].header != null) HEADER_ITEM else NOTIFICATION_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = notifications[position]
        when {
            holder is HeaderViewHolder -> {
                // header is non-null here, because the view type was chosen on that condition.
                holder.nameText.setText(item.header)
                ViewUtils.show(holder.bottomLine)
            }
            holder is NotificationViewHolder -> {
                val initials = item.notification?.user?.initials
                holder.initialsText.setText(initials)
                // Recycled holders keep the visibility from their last row, so initials and
                // background are hidden first and the iconType branches below show them again.
                ViewUtils.hide(holder.initialsText)
                ViewUtils.hide(holder.backgroundImage)

                // Types 0 and 6 need their data fields before the arrow is shown
                if (item.notification?.type == 0 && item.notification?.dataId == null) {
                    // If notification is null, both conditions are false and the arrow is shown.
                    // For type 6 with dataId set but dataValue null, the second branch also hides
                    // the arrow.
                    ViewUtils.makeInvisible(holder.arrowImage)
                } else if (item.notification?.type == 6 &&
                    (item.notification?.dataId == null || item.notification?.dataValue == null)
                ) {
                    ViewUtils.makeInvisible(holder.arrowImage)
                } else {
                    ViewUtils.show(holder.arrowImage)
                }

                // Cancels any avatar load still pending on this recycled view, so an earlier row's
                // image can't land in this row.
                Glide.with(context).clear(holder.memberImage)
                // A null iconType or any value outside 0 to 3 matches no branch. The background
                // then stays hidden, and memberImage keeps whatever visibility it had before.
                when (item.notification?.iconType) {
                    0 -> {
                        ViewUtils.show(holder.backgroundImage)
                        ViewUtils.show(holder.memberImage)
                        holder.memberImage.setImageResource(R.drawable.ic_schedule_notification)
                    }
                    1 -> {
                        ViewUtils.show(holder.backgroundImage)
                        ViewUtils.show(holder.memberImage)
                        holder.memberImage.setImageResource(R.drawable.ic_open_shift_notification)
                    }
                    2 -> {
                        ViewUtils.show(holder.backgroundImage)
                        ViewUtils.show(holder.memberImage)
                        holder.memberImage.setImageResource(
                            R.drawable.ic_availability_notification
                        )
                    }
                    3 -> {
                        val avatar = item.notification?.user?.avatar

                        // With no avatar, the initials are shown over the background and the image
                        // slot keeps its space but stays blank.
                        if (avatar == null) {
                            ViewUtils.show(holder.backgroundImage)
                            ViewUtils.makeInvisible(holder.memberImage)
                            ViewUtils.show(holder.initialsText)
                        } else {
                            ViewUtils.hide(holder.initialsText)

                            // The avatar is circle-cropped, gives up after 10000 ms, and shows the
                            // profile placeholder while loading. The signature keys the cache on
                            // the avatar value.
                            Glide.with(context)
                                .load(avatar)
                                .apply(RequestOptions.circleCropTransform())
                                .timeout(10000)
                                .placeholder(R.drawable.ic_profile_photo)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false leaves failure handling to Glide's
                                        // default behavior.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // memberImage is made visible only once a drawable has
                                        // actually arrived.
                                        ViewUtils.show(
                                            (holder as NotificationViewHolder).memberImage
                                        )
                                        // Returning false lets Glide still set the drawable into
                                        // memberImage.
                                        return false
                                    }
                                })
                                .signature(ObjectKey(avatar))
                                .into(holder.memberImage)
                        }
                    }
                }

                holder.notificationText.setText(item.notification?.message)
                holder.descriptionText.setText(item.notification?.date)

                // seen true gives lotion, while false or null gives white. Both branches are
                // needed because a recycled row may carry the other color.
                if (item.notification?.seen == true) {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.lotion
                        )
                    )
                } else {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }

                // The listener is set again on every bind, so it captures this position's item.
                // The tap applies the seen color at once, and the callback may receive null.
                holder.itemView.setOnClickListener {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.lotion
                        )
                    )
                    callback(item.notification)
                }
            }
        }
    }

    /**
     * HEADER_ITEM inflates the header layout and every other type inflates a notification row.
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_ITEM)
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.header_my_request,
                    parent,
                    false
                )
            )
        else
            NotificationViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.notifications_list_item,
                    parent,
                    false
                )
            )
    }
}
