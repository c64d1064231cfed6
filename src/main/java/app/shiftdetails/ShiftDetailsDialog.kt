/*
 * A bottom sheet that shows one shift's details or a "no shift" message, with a shimmer
 * placeholder while it waits. onCreate looks up all views once and opens the sheet fully expanded.
 * Each time the dialog appears, onShow starts the shimmer, hides the request layouts and
 * noShiftLayout, and shows mainLayout. The caller then calls either showShift or showNoShift, and
 * both stop the shimmer. showShift never toggles mainLayout or noShiftLayout itself, so it relies
 * on onShow having run first.
 */
package app.shiftdetails

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import schedule.sheet.Detail
import schedule.sheet.DetailAdapter
import app.utils.KeyboardUtils

class ShiftDetailsDialog(
    private val context: Context
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme),
    DialogInterface.OnShowListener {

    /**
     * Started in onShow and stopped by whichever of showShift or showNoShift the caller picks.
     */
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var requestLayoutBackground: RelativeLayout? = null
    private var requestLayout: ConstraintLayout? = null

    private var txtDate: TextView? = null
    private var txtName: TextView? = null
    private var txtClockedInTime: TextView? = null
    private var txtClockedOutTime: TextView? = null
    private var txtInitials: TextView? = null
    private var avatar: ImageView? = null
    private var txtLocation: TextView? = null
    private var rcvDetails: RecyclerView? = null
    private var designBottomSheet: FrameLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is its own show listener, so onShow resets the layout every time the sheet
        // appears, not only on first creation.
        setOnShowListener(this)
        setCancelable(true)

        designBottomSheet = findViewById(R.id.design_bottom_sheet)

        // design_bottom_sheet is the Material container. Expanding it and skipping the collapsed
        // state means the sheet opens at full height and a downward drag dismisses it rather than
        // stopping halfway.
        designBottomSheet?.let { tab ->
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(tab)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
        }

        requestLayoutBackground = findViewById(R.id.requestLayoutBackground)
        requestLayout = findViewById(R.id.requestLayout)
        shimmerLayout = findViewById(R.id.shimmerLayout)

        txtDate = findViewById(R.id.txtDate)
        txtName = findViewById(R.id.txtName)
        txtClockedInTime = findViewById(R.id.txtClockedInTime)
        txtClockedOutTime = findViewById(R.id.txtClockedOutTime)
        txtInitials = findViewById(R.id.txtInitials)
        avatar = findViewById(R.id.avatar)
        txtLocation = findViewById(R.id.txtLocation)
        rcvDetails = findViewById(R.id.rcvDetails)
    }

    override fun onShow(dialog: DialogInterface?) {
        shimmerLayout?.showShimmer(true)
        requestLayoutBackground?.let {
            ViewUtils.hide(it)
        }
        requestLayout?.let {
            ViewUtils.hide(it)
        }

        // These lookups use !!, so the content layout must contain noShiftLayout and mainLayout,
        // or a NullPointerException is thrown here.
        ViewUtils.hide(findViewById<View>(ViewIds.noShiftLayout)!!)

        ViewUtils.show(findViewById<View>(ViewIds.mainLayout)!!)
    }

    fun showShift(shiftDetails: ShiftDetailsResponse) {
        shimmerLayout?.hideShimmer()
        txtDate?.text = shiftDetails.date
        txtName?.text = shiftDetails.name
        txtClockedInTime?.text = shiftDetails.startTime
        txtClockedOutTime?.text = shiftDetails.endTime
        txtInitials?.text = shiftDetails.initials

        // With no avatar, the initials text is shown over a plain oval drawable. Otherwise the
        // initials are hidden and the image is loaded into the same ImageView.
        if (shiftDetails.avatar == null) {
            txtInitials?.let {
                ViewUtils.show(it)
            }
            avatar?.setImageResource(R.drawable.oval_background_4dp_stroke)

        } else {
            txtInitials?.let {
                ViewUtils.hide(it)
            }
            avatar?.let {
                ViewUtils.loadImage(it, context, shiftDetails.avatar)
            }
        }

        // A null or "" location hides the location line and gives txtName margins of left 24dp,
        // top 0, right 16dp and bottom 40dp, each converted to pixels for the current density.
        if (shiftDetails.location.isNullOrEmpty()) {
            txtLocation?.let { txtLocation ->
                ViewUtils.hide(txtLocation)
            }
            val lp = txtName?.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(
                KeyboardUtils.dpToPx(24F, context), 0,
                KeyboardUtils.dpToPx(16F, context),
                KeyboardUtils.dpToPx(40F, context)
            )
            txtName?.layoutParams = lp
        } else {
            txtLocation?.text = shiftDetails.location
        }

        // Rows are built in a fixed order: hours with label, one row per break, an optional wage,
        // then the note. For example, two breaks and no wage give four rows: hours, break, break,
        // note.
        val details = mutableListOf<Detail>()

        details.add(Detail(R.drawable.ic_settings_hours, shiftDetails.totalHours, shiftDetails.label))

        shiftDetails.breaks.forEach { breaksItem ->
            details.add(Detail(R.drawable.ic_break_light, breaksItem.breakDescription))
        }

        shiftDetails.wage?.let { wage ->
            details.add(Detail(R.drawable.ic_wages, wage))
        }

        details.add(Detail(R.drawable.ic_notes_light, shiftDetails.note))

        // Each call installs a fresh adapter, replacing any list from an earlier call.
        rcvDetails?.adapter = DetailAdapter(context, details)

        // The sheet is expanded again once the detail rows are in place.
        designBottomSheet?.let { tab ->
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(tab)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Replaces the whole detail area with the no-shift layout, whose text comes from LabelManager
     * keys rather than the response.
     */
    fun showNoShift() {
        shimmerLayout?.hideShimmer()
        requestLayoutBackground?.let {
            ViewUtils.hide(it)
        }
        requestLayout?.let {
            ViewUtils.hide(it)
        }

        ViewUtils.hide(findViewById<View>(ViewIds.mainLayout)!!)
        ViewUtils.show(findViewById<View>(ViewIds.noShiftLayout)!!)

        // The no-shift layout's image is hidden, so only the title and message remain visible.
        ViewUtils.hide(findViewById<View>(ViewIds.noShiftLayout)!!.findViewById<AppCompatImageView>(ViewIds.image))
        findViewById<View>(ViewIds.noShiftLayout)!!.findViewById<TextView>(ViewIds.txtTitle).text = LabelManager.getLabel("shift_not_available")
        findViewById<View>(ViewIds.noShiftLayout)!!.findViewById<TextView>(ViewIds.txtMessage).text = LabelManager.getLabel("shift_has_been_deleted")
    }


}
