/*
 * Shows a list of job positions in an expanded bottom sheet dialog and reports the user's choice
 * through callback. onCreate finds the views, labels the select button, opens the sheet fully and
 * attaches the adapter. A choice then reaches callback by one of two paths. The adapter's own
 * handler reports an empty id list with the flag true. The select button reports the adapter's
 * selectedIds with the flag false. Either path dismisses the dialog after calling callback.
 */
package app.jobposition2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.prefs.LabelManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.JobPosition

class JobPositionBottomSheet(
    mContext: Context,
    private val jobPositions: List<JobPosition>,
    private val callback: (List<Int>, Boolean) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {
    private val context: Context = mContext
    private var lastClickTime: Long = 0

    private var recyclerView: MaxHeightRecyclerView? = null
    private var selectButton: Button? = null

    private val adapter = JobPositionAdapter(context, jobPositions) {
        val ids : List<Int> = ArrayList()
        callback(ids, true)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView = findViewById(R.id.recyclerView)
        selectButton = findViewById(R.id.btnSelect)
        selectButton?.text = LabelManager.getLabel("select_position")

        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        // Starting expanded shows the whole list at once instead of the peek height, and being
        // hideable lets the user swipe the sheet away.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.isHideable = true

        selectButton?.setOnClickListener(this::onSelectClicked)
        recyclerView?.adapter = adapter
    }

    /**
     * lastClickTime is written on every tap, ignored or not. With taps at 5000 ms and 5600 ms, the
     * second is dropped, and a third at 6400 ms is also dropped, being only 800 ms after 5600.
     */
    private fun onSelectClicked(view : View?) {
        // Ignore clicks that follow the previous one within a second
        val elapsedTime = SystemClock.elapsedRealtime() - lastClickTime
        if (elapsedTime > 1000) {
            val ids = adapter.selectedIds
            // An empty selection neither calls callback nor dismisses, so the sheet stays open.
            if (ids.size > 0) {
                callback(ids, false)
                dismiss()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
