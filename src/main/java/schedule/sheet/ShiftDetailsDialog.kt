/*
 * Shows the details of one shift in a bottom sheet and turns the user's taps into calls on the
 * ShiftAdapterListener. onCreate looks up the views and writes the fixed labels, and onShow starts
 * the shimmer placeholder and hides the request panel. showDetails later fills the sheet from a
 * ShiftDetailsResponse, stops the shimmer and attaches listeners that capture that response. The
 * main button runs onActionClick, which only acts once the shimmer is gone and picks its steps
 * from the response flags. Most actions dismiss the sheet and pass the shift id to the listener,
 * while the type "my" case instead slides in the request panel, which hideRequestLayout slides
 * away again.
 */
package schedule.sheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import app.dialogs.ConfirmationDialog
import app.ui.extensions.hide
import app.ui.extensions.loadImage
import app.ui.extensions.show
import app.logging.Logger
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import fennelia.ShiftAdapterListener
import app.utils.KeyboardUtils

/**
 * Built with the app's bottom sheet theme; every listener call made from this sheet carries the
 * shift id of the response passed to showDetails.
 */
class ShiftDetailsDialog(
    private val context: Context,
    private val callback: ShiftAdapterListener
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme), DialogInterface.OnShowListener {
    /**
     * View references are looked up in onCreate and are all nullable, so calls made before
     * onCreate, or on a layout without one of the ids, skip them through the safe calls.
     */
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var publishButton: AppCompatButton? = null
    private var requestBackground: RelativeLayout? = null
    private var requestLayout: ConstraintLayout? = null
    private var dateView: TextView? = null
    private var nameView: TextView? = null
    private var clockInView: TextView? = null
    private var clockOutView: TextView? = null
    private var initialsView: TextView? = null
    private var avatarView: ImageView? = null
    private var locationView: TextView? = null
    private var detailsView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var bottomSheetLayout: FrameLayout? = null

    /**
     * Trade row: closes the sheet first, then reports the shift id through onShiftUpdated. The
     * cover, drop and edit handlers below follow the same dismiss-then-report order, each with its
     * own listener method.
     */
    private fun onTradeClick(shiftDetails: ShiftDetailsResponse, view: View) {
        dismiss()
        callback.onShiftUpdated(shiftDetails.id)
    }

    private fun onCoverClick(shiftDetails: ShiftDetailsResponse, view: View) {
        dismiss()
        callback.onShiftRefreshed(shiftDetails.id)
    }

    private fun onDropClick(shiftDetails: ShiftDetailsResponse, view: View) {
        dismiss()
        callback.onShiftAdded(shiftDetails.id)
    }

    /**
     * Wired to the edit button (btnEdit) in showDetails, not to publishButton.
     */
    private fun onPublishClick(shiftDetails: ShiftDetailsResponse, view: View) {
        dismiss()
        callback.onShiftDismissed(shiftDetails.id)
    }

    /**
     * Slides the request panel out with the top_to_bottom animation, and fillAfter holds it at its
     * end position. Only when the animation ends are the panel views hidden, the trade, cover and
     * drop rows made unclickable and the main button re-enabled, which undoes what the type "my"
     * branch of onActionClick set up.
     */
    private fun hideRequestLayout(view: View) {
        val bottomToTop = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom)
        bottomToTop.fillAfter = true
        bottomToTop.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                requestBackground?.hide()
                requestLayout?.hide()
                setActionsClickable(false)
                setPublishEnabled(true)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })
        requestLayout?.startAnimation(bottomToTop)
    }

    private fun setPublishEnabled(isEnabled: Boolean) {
        publishButton?.isEnabled = isEnabled
    }

    /**
     * Looks the three action rows up on each call and asserts they exist, so the layout must
     * contain all three ids or this throws.
     */
    private fun setActionsClickable(isClickable: Boolean) {
        findViewById<View>(ViewIds.tradeShiftLayout)!!.isClickable = isClickable
        findViewById<View>(ViewIds.coverShiftLayout)!!.isClickable = isClickable
        findViewById<View>(ViewIds.dropShiftLayout)!!.isClickable = isClickable
    }

    /**
     * Runs only after showDetails has hidden the shimmer, so taps during loading do nothing.
     * Inside apply the receiver is the shimmer view, which is why the dialog's context is named
     * explicitly. The four checks are independent: with several flags true, each matching branch
     * runs in turn, e.g. canTake and canReplace together both open the confirmation and call
     * onShiftMoved.
     */
    private fun onActionClick(shiftDetails: ShiftDetailsResponse, view: View) {
        shimmerLayout?.apply {
            if (!isShimmerVisible) {
                // Taking a shift asks for confirmation first; only the positive button disables
                // the main button, reports onShiftRemoved and closes the sheet.
                if (shiftDetails.canTake) {
                    // Inflated without a parent and set as the confirmation dialog's content just
                    // before it is shown.
                    val view = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val labelManager = LabelManager.instance
                    ConfirmationDialog(
                        context = this@ShiftDetailsDialog.context,
                        title = labelManager.getLabel("take_shift_title"),
                        description = labelManager.getLabel("take_shift_description"),
                        negativeButtonText = labelManager.getLabel("not_now"),
                        positiveButtonText = labelManager.getLabel("take_now"),
                        callback = {
                            setPublishEnabled(false)
                            callback.onShiftRemoved(shiftDetails.id)
                            dismiss()
                        }
                    ).also {
                        it.setContentView(view)
                        it.show()
                    }
                }

                if (shiftDetails.canReplace) {
                    setPublishEnabled(false)
                    dismiss()
                    callback.onShiftMoved(shiftDetails.id)
                }

                // For canPublish the sheet is dismissed after onShiftCleared in every case; for
                // types other than "member" dismiss is also called before the listener.
                if (shiftDetails.canPublish) {
                    setPublishEnabled(false)
                    if(shiftDetails.type != "member") {
                        dismiss()
                    }
                    callback.onShiftCleared(shiftDetails.id)
                    dismiss()
                }

                // A type "my" shift keeps the sheet open: the main button is disabled, the request
                // panel slides up and stays there through fillAfter, and the trade, cover and drop
                // rows become clickable until hideRequestLayout reverses these steps.
                if (shiftDetails.type == "my") {
                    setPublishEnabled(false)
                    requestBackground?.show()
                    requestLayout?.show()
                    val bottomToTop = AnimationUtils.loadAnimation(this@ShiftDetailsDialog.context, R.anim.bottom_to_top)
                    bottomToTop.fillAfter = true
                    requestLayout?.startAnimation(bottomToTop)
                    setActionsClickable(true)
                }
            }
        }
    }

    /**
     * Fills the sheet from one response, and must run after onCreate because the view fields are
     * null before then. Each call replaces every listener, so taps act on the response from the
     * latest call.
     */
    fun showDetails(shiftDetails: ShiftDetailsResponse) {
        shimmerLayout?.hideShimmer()

        dateView?.text = shiftDetails.date
        nameView?.text = shiftDetails.name
        clockInView?.text = shiftDetails.startTime
        clockOutView?.text = shiftDetails.endTime
        initialsView?.text = shiftDetails.initials
        // txtNextDay is toggled in both directions, so its visibility depends only on this
        // response.
        if (shiftDetails.isNextDay) {
            findViewById<TextView>(ViewIds.txtNextDay)!!.show()
        } else {
            findViewById<TextView>(ViewIds.txtNextDay)!!.hide()
        }
        findViewById<View>(ViewIds.tradeShiftLayout)!!.setOnClickListener {
            onTradeClick(shiftDetails, it)
        }
        findViewById<View>(ViewIds.coverShiftLayout)!!.setOnClickListener {
            onCoverClick(shiftDetails, it)
        }
        findViewById<View>(ViewIds.dropShiftLayout)!!.setOnClickListener {
            onDropClick(shiftDetails, it)
        }
        findViewById<AppCompatButton>(ViewIds.btnEdit)!!.setOnClickListener {
            onPublishClick(shiftDetails, it)
        }

        // Without an avatar the initials show over a plain oval; otherwise the image is loaded and
        // the initials hidden. canTake later replaces either with the open-shifts icon.
        if (shiftDetails.avatar == null) {
            initialsView?.show()
            avatarView?.setImageResource(R.drawable.oval_background_4dp_stroke)
        } else {
            initialsView?.hide()
            avatarView?.let {
                it.loadImage(context, shiftDetails.avatar)
            }
        }

        // With a null or empty location the location line is hidden and the name gets fixed
        // margins of 24dp left, 0 top, 16dp right and 40dp bottom, each converted to pixels
        // through dpToPx.
        if (shiftDetails.location.isNullOrEmpty()) {
            locationView?.hide()

            val params = nameView?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                KeyboardUtils.dpToPx(24.0f, context),
                0,
                KeyboardUtils.dpToPx(16.0f, context),
                KeyboardUtils.dpToPx(40.0f, context)
            )
            nameView?.layoutParams = params
        } else {
            locationView?.text = shiftDetails.location
        }

        // Rows in order: total hours with the shift's label, one per break, the wage if present,
        // and the note last. Example: two breaks and a wage give five rows. A null note still adds
        // a row, which DetailAdapter shows as the no_notes label in grey.
        mutableListOf(
            Detail(
                icon = R.drawable.ic_settings_hours,
                title = shiftDetails.totalHours,
                label = shiftDetails.label
            )
        ).apply {
            shiftDetails.breaks.forEach {
                add(Detail(icon = R.drawable.ic_break_light, title = it.breakDescription))
            }

            shiftDetails.wage?.let {
                add(Detail(icon = R.drawable.ic_wages, title = it))
            }
            add(Detail(icon = R.drawable.ic_notes_light, title = shiftDetails.note))
        }.also {
            detailsView?.adapter = DetailAdapter(context, it)
        }

        // Re-enabled on every call, undoing any disable left from an earlier action. The text
        // checks run in order and each overwrites the last, so canTake wins over canRequest, then
        // canReplace, then canPublish; with canPublish and canTake both true the button reads
        // take_shift.
        setPublishEnabled(true)
        if (shiftDetails.canPublish) {
            publishButton?.text = LabelManager.instance.getLabel("publish")
        }

        if (shiftDetails.canReplace) {
            publishButton?.text = LabelManager.instance.getLabel("replace")
        }

        if (shiftDetails.canRequest) {
            publishButton?.text = LabelManager.instance.getLabel("request")
            // The request panel's close button gets a listener only for shifts with canRequest.
            closeButton?.setOnClickListener {
                hideRequestLayout(it)
            }
        }

        if (shiftDetails.canTake) {
            publishButton?.text = LabelManager.instance.getLabel("take_shift")
            initialsView?.hide()
            avatarView?.setImageResource(R.drawable.ic_open_shifts)
        }

        publishButton?.setOnClickListener {
            onActionClick(shiftDetails, it)
        }

        // Sets the sheet to expanded again now that its content has been filled.
        bottomSheetLayout?.let { BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED) }

        if(shiftDetails.canEdit) findViewById<AppCompatButton>(ViewIds.btnEdit)?.show() else findViewById<AppCompatButton>(ViewIds.btnEdit)?.hide()

        // The main button shows only when at least one of its four actions applies; when hidden,
        // the text set by onCreate or an earlier call stays on it.
        val shouldShowPublishBtn = shiftDetails.canPublish || shiftDetails.canReplace || shiftDetails.canRequest || shiftDetails.canTake
        if(shouldShowPublishBtn) publishButton?.show() else publishButton?.hide()

        // An overlapError fills the title and message of the overlap banner; without one the
        // banner is hidden.
        if(shiftDetails.overlapError == null) {
            findViewById<RelativeLayout>(ViewIds.overlapErrorLayout)!!.hide()
        } else {
            findViewById<RelativeLayout>(ViewIds.overlapErrorLayout)!!.show()
            findViewById<TextView>(ViewIds.overlapErrorTitle)!!.text = shiftDetails.overlapError.title
            findViewById<TextView>(ViewIds.overlapErrorMessage)!!.text = shiftDetails.overlapError.message
        }

        // Anchors the edit and action buttons depending on which of them is visible
        try {
            val clRoot = findViewById<ConstraintLayout>(R.id.root)
            val constraintSet = ConstraintSet()
            constraintSet.clone(clRoot)
            // Edit only: its end is pinned to the root end with 16dp. Main button only: its start
            // is pinned to the root start with 16dp. Both visible, or neither: the two sit either
            // side of the guideline, 6dp from it each. applyTo runs last, so if anything before it
            // throws, the exception is logged and the previous constraints stay.
            if(shiftDetails.canEdit && !shouldShowPublishBtn) {
                constraintSet.connect(R.id.btnEdit, ConstraintSet.END, R.id.root, ConstraintSet.END, KeyboardUtils.dpToPx(16.0f, context))
            } else if(!shiftDetails.canEdit && shouldShowPublishBtn) {
                constraintSet.connect(R.id.btnPublish, ConstraintSet.START, R.id.root, ConstraintSet.START, KeyboardUtils.dpToPx(16.0f, context))
            } else {
                constraintSet.connect(R.id.btnEdit, ConstraintSet.END, R.id.guideline, ConstraintSet.START, KeyboardUtils.dpToPx(6.0f, context))
                constraintSet.connect(R.id.btnPublish, ConstraintSet.START, R.id.guideline, ConstraintSet.END, KeyboardUtils.dpToPx(6.0f, context))
            }
            constraintSet.applyTo(clRoot)
        } catch (ex: Exception) {
            Logger.logError(ex)
        }
    }

    /**
     * Overwrites only the name text; a later showDetails call sets it again from the response.
     */
    fun setNameText(name: String) {
        nameView?.text = name
    }

    /**
     * Registers this dialog as its own show listener so onShow runs each time it appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnShowListener(this)
        setCancelable(true)

        // design_bottom_sheet is the Material container of the sheet; starting expanded with
        // skipCollapsed means dragging down closes the sheet instead of stopping at the collapsed
        // height.
        bottomSheetLayout = findViewById(R.id.design_bottom_sheet)
        bottomSheetLayout?.let {
            BottomSheetBehavior.from(it).also { bottomSheetBehaviour ->
                bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehaviour.setSkipCollapsed(true)
            }
        }
        publishButton = findViewById(R.id.btnPublish)
        requestBackground = findViewById(R.id.requestLayoutBackground)
        requestLayout = findViewById(R.id.requestLayout)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        dateView = findViewById(R.id.txtDate)
        nameView = findViewById(R.id.txtName)
        clockInView = findViewById(R.id.txtClockedInTime)
        clockOutView = findViewById(R.id.txtClockedOutTime)
        initialsView = findViewById(R.id.txtInitials)
        avatarView = findViewById(R.id.avatar)
        locationView = findViewById(R.id.txtLocation)
        detailsView = findViewById(R.id.rcvDetails)
        closeButton = findViewById(R.id.imgCloseRequestLayout)

        // The fixed texts come from LabelManager; publishButton starts with the publish label
        // until showDetails picks its text.
        findViewById<TextView>(R.id.txtClockedInLabel)?.text = LabelManager.instance.getLabel("start_time_label")
        findViewById<TextView>(R.id.txtEndTimeLabel)?.text = LabelManager.instance.getLabel("end_time")

        findViewById<TextView>(R.id.txtRequest)?.text = LabelManager.instance.getLabel("request")
        findViewById<AppCompatButton>(R.id.btnEdit)?.text = LabelManager.instance.getLabel("edit")
        publishButton?.text = LabelManager.instance.getLabel("publish")

        // The three action rows share the inner ids actionIcon and actionTitle, so each is looked
        // up inside its own row.
        findViewById<View>(ViewIds.tradeShiftLayout)!!.findViewById<ImageView>(ViewIds.actionIcon).setImageResource(R.drawable.ic_trade_shift_black)
        findViewById<View>(ViewIds.coverShiftLayout)!!.findViewById<ImageView>(ViewIds.actionIcon).setImageResource(R.drawable.ic_cover_shift_black)
        findViewById<View>(ViewIds.dropShiftLayout)!!.findViewById<ImageView>(ViewIds.actionIcon).setImageResource(R.drawable.ic_drop_shift_black)

        findViewById<View>(ViewIds.tradeShiftLayout)!!.findViewById<TextView>(ViewIds.actionTitle).text = LabelManager.instance.getLabel("trade_shift")
        findViewById<View>(ViewIds.coverShiftLayout)!!.findViewById<TextView>(ViewIds.actionTitle).text = LabelManager.instance.getLabel("request_cover")
        findViewById<View>(ViewIds.dropShiftLayout)!!.findViewById<TextView>(ViewIds.actionTitle).text = LabelManager.instance.getLabel("drop_shift")
    }

    /**
     * Every time the sheet appears the shimmer starts again and the request panel is hidden, so
     * onActionClick ignores taps until showDetails hides the shimmer.
     */
    override fun onShow(dialog: DialogInterface?) {
        shimmerLayout?.showShimmer(true)
        requestBackground?.hide()
        requestLayout?.hide()
    }
}
