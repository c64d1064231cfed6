/*
 * Gives Android views, text views and fragment managers small helpers: visibility switches, colour
 * and margin setters, locale-aware capitalising, duration and elapsed-time formatting, snackbars
 * with custom layouts, and round image loading through Glide. The capitalising helpers read their
 * locale from LabelManager.instance, so that object must be ready before they run. Both fragment
 * helpers commit a transaction and then register a one-shot lifecycle callback, so a Reloadable
 * parent of the new fragment reloads when that fragment detaches. The ViewUtils object at the end
 * forwards each of its calls to the matching extension, with the receiver as the first argument.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.events.Reloadable
import app.prefs.LabelManager
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import com.solvinia.jallalin.R
import com.bumptech.glide.load.DataSource
import androidx.core.text.HtmlCompat
import app.utils.KeyboardUtils
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

/**
 * @return This string lower-cased with its first character upper-cased.
 */
fun String.capitalize(): String = lowercase(LabelManager.instance.locale).let {
    // Only the first char is uppercased after the whole string is lowercased in the label locale,
    // so "hELLO wORLD" becomes "Hello world".
    if (it.isNotEmpty()) it[0].uppercase() + it.substring(1) else ""
}

/**
 * Splitting on single spaces keeps the empty pieces between double spaces, so "aa  bb" gives "Aa
 * Bb"; trim then drops outer spaces, so " x" splits to "" and "x" and ends as "X".
 */
fun String.capitalizeWords(): String = lowercase(LabelManager.instance.locale).split(" ")
    .joinToString(" ", transform = { word ->
        if (word.isNotEmpty()) word[0].uppercase() + word.substring(1) else word
    }).trim()

/**
 * false gives GONE, so the view takes no layout space; makeInvisible keeps the space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Removes the item's current start and end constraints and ties both sides to the layout's own
 * sides with zero margin; with the default bias of 0.5 this centres an item whose width is
 * wrap_content.
 */
fun ConstraintLayout.clearHorizontalConstraints(item: View) {
    ConstraintSet().apply {
        // Cloning copies the layout's current constraints into the set, so the edits below start
        // from what is on screen and only the item's horizontal sides change; the item needs a
        // view id, because the set keys constraints by id.
        clone(this@clearHorizontalConstraints)

        clear(item.id, ConstraintSet.START)
        clear(item.id, ConstraintSet.END)
        connect(item.id, ConstraintSet.START, this@clearHorizontalConstraints.id, ConstraintSet.START, 0)
        connect(item.id, ConstraintSet.END, this@clearHorizontalConstraints.id, ConstraintSet.END, 0)

        // Must come before applyTo, so the transition captures the old positions and animates the
        // item from them to the new ones.
        TransitionManager.beginDelayedTransition(this@clearHorizontalConstraints)

        applyTo(this@clearHorizontalConstraints)
    }
}

/**
 * The start side gets margin 0 and the end side gets margin converted by KeyboardUtils.dpToPx, so
 * only the end side is offset.
 */
fun ConstraintLayout.setHorizontalMargins(context: Context, item: View, margin: Float) {
    ConstraintSet().apply {
        clone(this@setHorizontalMargins)

        connect(item.id, ConstraintSet.START, this@setHorizontalMargins.id, ConstraintSet.START, 0)
        connect(item.id, ConstraintSet.END, this@setHorizontalMargins.id, ConstraintSet.END, KeyboardUtils.dpToPx(margin, context))

        TransitionManager.beginDelayedTransition(this@setHorizontalMargins)

        applyTo(this@setHorizontalMargins)
    }
}

/**
 * setMargins sets all four sides, so left, right and bottom become 0 and any margins from XML are
 * lost; the cast throws ClassCastException if the parent's params are not MarginLayoutParams.
 */
fun TextView.setTopMargin(context: Context, margin: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(0, KeyboardUtils.dpToPx(margin, context), 0, 0)
    }.also {
        // Reassigning the params makes the view request a new layout with the changed margin.
        layoutParams = it
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * ContextCompat.getColor resolves the resource to an ARGB int across API levels; the two setters
 * below work the same way.
 */
fun TextView.setTextColorRes(context: Context, colorRes: Int) =
        setTextColor(ContextCompat.getColor(context, colorRes))

fun View.setBackgroundColorRes(context: Context, colorRes: Int) =
        setBackgroundColor(ContextCompat.getColor(context, colorRes))

fun TextView.setHintColorRes(context: Context, colorRes: Int) =
        setHintTextColor(ContextCompat.getColor(context, colorRes))

/**
 * Helper method to add a fragment.
 *
 * @param containerId        layout id
 * @param fragment           Fragment New fragment to be added.
 * @param fragmentTag        String Tag which could be used with the fragment.
 * @param addToBackStack     Boolean Flag to identify whether fragment needs to be added into back stack.
 */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment, fragmentTag: String, addToBackStack: Boolean = false) {
    // The tag is set on the fragment, so findFragmentByTag can find it, and it also names the
    // back-stack entry.
    val transaction = beginTransaction()
    with(transaction) {
        add(containerId, fragment, fragmentTag)
        if (addToBackStack) this.addToBackStack(fragmentTag)
        // commit only schedules the transaction for a later main-thread pass, and it throws
        // IllegalStateException once the host's state is saved.
        commit()
    }
    // The callback is registered right after commit; because commit is asynchronous, the callback
    // is in place before the fragment can attach or detach.
    reloadOnClose(fragment)
}

/**
 * Hands the screen added to a fragment's own manager on to that fragment: when the screen closes, a [Reloadable]
 * opener reloads, as BaseFragment does for a target (a target must live in the same manager, the opener doesn't).
 */
private fun FragmentManager.reloadOnClose(fragment: Fragment) =
    registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            // Callbacks fire for every fragment of this manager, so any fragment other than this
            // exact instance is ignored.
            if (f !== fragment) return
            // Unregistering on the first detach makes the hook one-shot; each later add or replace
            // registers a fresh callback.
            fm.unregisterFragmentLifecycleCallbacks(this)
            (f.parentFragment as? Reloadable)?.reload()
        }
    }, false)

/**
 * Helper method to replace a fragment.
 *
 * @param containerId        layout id
 * @param fragment           Fragment New fragment to be added.
 * @param fragmentTag        String Tag which could be used with the fragment.
 * @param addToBackStack     Boolean Flag to identify whether fragment needs to be added into back stack.
 */
fun FragmentManager.replaceFragment(containerId: Int,
                                    fragment: Fragment,
                                    fragmentTag: String = "",
                                    addToBackStack: Boolean = false) {
    // replace removes every fragment in the container before adding this one; here fragmentTag
    // only names the back-stack entry and is never set on the fragment.
    val transaction = beginTransaction()
    with(transaction) {
        replace(containerId, fragment)
        if (addToBackStack) this.addToBackStack(fragmentTag)
        commit()
    }
    reloadOnClose(fragment)
}

/**
 * Reads "H:M" text and ignores anything after the second colon, so "2:30" gives "2h:30m", "2:05"
 * gives "2h:5m", "0:45" gives "45 min", "3:00" gives "3h", and "5" gives "5h" because the missing
 * minutes stay at 0.
 */
fun String.formatDuration(): String {
    val duration: List<String> = split(":")
    var hours = 0
    var minutes = 0
    // Parsing stops at the first failure, so with "x:30" the minutes are never read and the result
    // is "0 min".
    try {
        hours = duration[0].toInt()
        minutes = duration[1].toInt()
    } catch (e: Exception) {
    }
    // Branches are tested in order; a negative hour matches none of the first three branches, so
    // "-1:30" falls to "0h".
    return when {
        hours > 0 && minutes > 0 -> "${hours}h:${minutes}m"
        hours == 0 -> "$minutes min"
        hours > 0 && minutes == 0 -> "${hours}h"
        else -> "0h"
    }
}

fun toSpannedHtml(text: String): Spanned {
    // Legacy mode separates block elements such as paragraphs with blank lines; the returned
    // Spanned keeps the styling spans for a TextView.
    return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * Builds a snackbar with empty text, hides its built-in text view and puts the inflated error
 * layout in front, so the custom title and description show in its place.
 */
fun View.showErrorSnackbar(title: String?, description: String?, duration: Int) {
    val parent = this
    val snackbar = Snackbar.make(parent, "", duration)

    // Inflated with no parent, so the root's own layout_ attributes are ignored and addView gives
    // it the SnackbarLayout's default params.
    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.snackbar_error_layout, null)
    val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
    val textView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
    // INVISIBLE rather than GONE, so the built-in text view still keeps its space in the snackbar.
    textView.visibility = View.INVISIBLE

    val txtTitle = view.findViewById<View>(R.id.txtTitle) as TextView
    val txtDescription = view.findViewById<View>(R.id.txtDescription) as TextView

    txtTitle.text = title
    // The description view is shown only when a description is given; otherwise it keeps the
    // visibility from the layout file.
    description?.let {
        txtDescription.visibility = View.VISIBLE
        txtDescription.text = description
    }

    snackbarLayout.setPadding(0, 0, 0, 0)

    // Index 0 puts the custom view first in the snackbar layout's child order, ahead of its own
    // content.
    snackbarLayout.addView(view, 0)
    snackbar.show()
}

/**
 * Takes the same steps as showErrorSnackbar but inflates the success layout and takes the parent
 * as a plain argument rather than as receiver.
 */
fun showSuccessSnackbar(parent: View, title: String?, description: String?, duration: Int) {
    val snackbar = Snackbar.make(parent, "", duration)

    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.snackbar_success_layout, null)
    val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
    val textView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
    textView.visibility = View.INVISIBLE


    val txtTitle = view.findViewById<View>(R.id.txtTitle) as TextView
    val txtDescription = view.findViewById<View>(R.id.txtDescription) as TextView

    txtTitle.text = title
    description?.let {
        txtDescription.visibility = View.VISIBLE
        txtDescription.text = description
    }

    snackbarLayout.setPadding(0, 0, 0, 0)

    snackbarLayout.addView(view, 0)
    snackbar.show()
}

/**
 * Formats a millisecond count as HH:mm:ss with at least two digits per field and no 24-hour cap,
 * dropping leftover milliseconds: 3723000 gives 1, 2 and 3, so "01:02:03", and 90000000 gives
 * "25:00:00".
 */
fun Long.formatElapsed(): String {
    val locTimeDiff = this
    var buffer: String
    var hour = (locTimeDiff / (1000 * 60 * 60))
    val minute = ((locTimeDiff - (1000L * 60 * 60 * hour)) / (1000 * 60))
    val second = ((locTimeDiff - (1000L * 60 * 60 * hour) - (1000L * 60 * minute)) / 1000)
    // Integer division truncates toward zero, so for a negative input every nonzero field is
    // negative and the sign is shown once: -61000 gives minute -1 and second -1, so "-00:01:01",
    // while -500 gives "00:00:00".
    val prefix = if (hour < 0 || minute < 0 || second < 0) "-" else ""
    hour = Math.abs(hour)
    val absMinute = Math.abs(minute)
    val absSecond = Math.abs(second)

    val hh = if (hour < 10) "0$hour" else "" + hour
    val mm = if (absMinute < 10) "0$absMinute" else "" + absMinute
    val ss = if (absSecond < 10) "0$absSecond" else "" + absSecond
    buffer = "$prefix$hh:$mm:$ss"

    return buffer
}

/**
 * Loads the URL into this view with a circle crop and a white colour while loading, and gives up
 * after a 10000 ms timeout; Glide.with(context) ties the request to that context's lifecycle where
 * it can, such as an Activity's.
 */
fun ImageView.loadImage(context: Context, utl: String) {
    val glideUrl = ObjectKey(utl)
    Glide.with(context)
            .load(utl)
            .apply(RequestOptions.circleCropTransform())
            .timeout(10_000)
            .placeholder(R.color.white)
            .listener(object : RequestListener<Drawable> {
                // Both callbacks return false, so Glide still does its default work: it sets the
                // image on success and the error or placeholder drawable on failure.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .signature(glideUrl)
            .into(this)
}

/** The functions above in the form `ViewUtils.f(receiver, …)` that most screens call them in. */
object ViewUtils {
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
    fun makeInvisible(view: View) = view.makeInvisible()
    fun capitalizeWords(text: String) = text.capitalizeWords()
    fun clearHorizontalConstraints(layout: ConstraintLayout, item: View) = layout.clearHorizontalConstraints(item)
    fun setHorizontalMargins(layout: ConstraintLayout, context: Context, item: View, margin: Float) = layout.setHorizontalMargins(context, item, margin)
    fun setTopMargin(view: TextView, context: Context, margin: Float) = view.setTopMargin(context, margin)
    fun setTextColorRes(view: TextView, context: Context, colorRes: Int) = view.setTextColorRes(context, colorRes)
    fun setBackgroundColorRes(view: View, context: Context, colorRes: Int) = view.setBackgroundColorRes(context, colorRes)
    fun setHintColorRes(view: TextView, context: Context, colorRes: Int) = view.setHintColorRes(context, colorRes)
    fun addFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, fragmentTag: String, addToBackStack: Boolean) =
        manager.addFragment(containerId, fragment, fragmentTag, addToBackStack)
    /**
     * Its defaults match replaceFragment's, so callers may omit the last two arguments;
     * addFragment here needs addToBackStack passed explicitly.
     */
    fun replaceFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, fragmentTag: String = "", addToBackStack: Boolean = false) =
        manager.replaceFragment(containerId, fragment, fragmentTag, addToBackStack)
    fun formatDuration(duration: String) = duration.formatDuration()
    fun toSpannedHtml(text: String) = app.ui.extensions.toSpannedHtml(text)
    fun showErrorSnackbar(parent: View, title: String?, description: String?, duration: Int) =
        parent.showErrorSnackbar(title, description, duration)
    fun showSuccessSnackbar(parent: View, title: String?, description: String?, duration: Int) =
        app.ui.extensions.showSuccessSnackbar(parent, title, description, duration)
    fun formatElapsed(millis: Long) = millis.formatElapsed()
    fun loadImage(view: ImageView, context: Context, url: String) = view.loadImage(context, url)
}
