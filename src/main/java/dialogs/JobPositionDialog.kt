/*
 * Shows a bottom sheet where the user picks one job position from a list and, for open shifts,
 * sets a shift count with plus and minus controls. onCreate binds the views, sets their text
 * through LabelManager and sizes the sheet from the screen height. It then hands the list to
 * JobPositionAdapter, whose selection lambda writes into selectedJobPosition. The Select button
 * passes the current shiftCount and that position to the callback as a pair; Not now closes
 * without calling it.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.JobPosition
import app.prefs.LabelManager
import app.timeentry.adapters.JobPositionAdapter
import app.ui.extensions.ViewUtils
import app.utils.KeyboardUtils

class JobPositionDialog (
    private val context: Context,
    private val jobPositions: List<JobPosition>,
    private var selectedJobPosition: JobPosition?,
    private val isOpenShift: Boolean,
    private var shiftCount: Int,
    private val callback: (Pair<Int, JobPosition>) -> Unit
): BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {
    private var recyclerView: MaxHeightRecyclerView? = null
    private var selectButton: AppCompatButton? = null
    private var notNowButton: AppCompatButton? = null
    private var adapter: JobPositionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView  = this.findViewById(R.id.recyclerView)
        selectButton  = this.findViewById(R.id.btnSelect)
        notNowButton  = this.findViewById(R.id.btnNotNow)

        val label = LabelManager

        val txtNumberOfShifts:TextView? = this.findViewById(R.id.txtNumberOfShifts)
        txtNumberOfShifts?.text = label.getLabel("number_of_shifts")
        val txtOpenShifts:TextView? = this.findViewById(R.id.txtOpenShifts)
        txtOpenShifts?.text = label.getLabel("open_shifts")

        notNowButton?.text = label.getLabel("not_now").uppercase(label.getLocale())
        selectButton?.text = label.getLabel("Select").uppercase(label.getLocale())

        val numberOfShifts: TextView? = this.findViewById(R.id.numberOfShifts)

        /**show update shift view if this is open job**/
        val openShiftLayout: ConstraintLayout? = this.findViewById(R.id.openShiftLayout)
        val txtJobPositions: TextView? = this.findViewById(R.id.txtPositions)
        txtJobPositions?.text = label.getLabel("select_position")

        val bottomSheet: FrameLayout? = findViewById(R.id.design_bottom_sheet)
        // BottomSheetDialog wraps its content in the Material container with this id; the non-null
        // assertion throws if that view is absent, before any listener is set.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isFitToContents = true


        val outMetrics = DisplayMetrics()
        val display = window?.windowManager?.defaultDisplay
        display?.getMetrics(outMetrics)

        // Room left outside the list, in dp: 205 by default, 340 when the open-shift controls are
        // shown.
        var heightSpacer = 205f
        if (isOpenShift) {
            openShiftLayout?.let {
                ViewUtils.show(it)
            }
            numberOfShifts?.text = shiftCount.toString()
            heightSpacer =340f
        }
        val recyclerHeightSpacer = openShiftLayout?.measuredHeight ?: 0
        val spacer = KeyboardUtils.dpToPx(heightSpacer, context)
        // Example: a 2000 px tall display, openShiftLayout measuring 0 and a spacer of 600 px give
        // 1400 px, from which the title height is then subtracted.
        val contentPadding = outMetrics.heightPixels - recyclerHeightSpacer - spacer
        val peekHeight = contentPadding - txtJobPositions!!.measuredHeight

        // The same value caps the list height below, so the sheet's peek and the list's maximum
        // height match.
        bottomSheetBehavior.peekHeight = peekHeight

        /**set max height for recycler view**/
        recyclerView?.setMaxHeight(peekHeight)

        /** Decrement the shift count **/
        val imgMinus:ImageView? = this.findViewById(R.id.imgMinus)
        imgMinus?.setOnClickListener{
            decrementShifts(numberOfShifts, it)
        }
        /** Increment the shift count **/
        val imgPlus:ImageView? = this.findViewById(R.id.imgPlus)
        imgPlus?.setOnClickListener{
            incrementShifts(numberOfShifts, it)
        }

        notNowButton?.setOnClickListener {
            onNotNowClicked(it)
        }


        selectButton?.setOnClickListener {
            onSelectClicked(it)
        }

        recyclerView?.setHasFixedSize(true)
        // The adapter gets the current selection so it can start with it marked; its lambda only
        // records the choice, and nothing is sent until Select.
        val adapter = JobPositionAdapter(jobPositions, selectedJobPosition) {
            jobPosition ->
            this.selectedJobPosition = jobPosition
        }

        this.adapter = adapter

        recyclerView?.adapter = adapter

    }
    private fun decrementShifts(numberOfShift: TextView?, view : View) {
        // Keeps the count at 1 or more: at 1 a tap does nothing.
        if (shiftCount > 1) {
            shiftCount--
            numberOfShift?.text = shiftCount.toString()
        }
    }

    private fun incrementShifts(numberOfShift: TextView?, view : View) {
        // No upper bound is applied here.
        shiftCount++
        numberOfShift?.text = shiftCount.toString()
    }
    private fun onNotNowClicked(view: View) {
        dismiss()
    }

    private fun onSelectClicked(view: View) {
        // With no position chosen the callback is skipped, but the dialog still closes.
        selectedJobPosition?.let {
            callback(Pair(shiftCount, it))
        }
        dismiss()
    }
}
