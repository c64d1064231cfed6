/*
 * Bottom sheet that holds a list whose height is capped at the display height minus 200 dp and
 * that opens fully expanded. onCreate measures the display, caps the list and stores the sheet
 * behavior. The dialog registers itself as its own show listener, so onShow applies the expanded
 * state again each time the sheet appears.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import app.utils.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView

class RecyclerBottomSheetDialog(private val mContext: Context): BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme), DialogInterface.OnShowListener {

    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setOnShowListener(this)

        val recyclerView = findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
        val metrics = DisplayMetrics()
        // On API 30 and above, the real display metrics come from the context. Older versions use
        // the window manager, which requires the context to be an Activity and otherwise throws a
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = mContext.display
            display?.getRealMetrics(metrics)
        } else {
            @Suppress("DEPRECATION")
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        }

        // The cap leaves 200 dp, converted to pixels by dpToPx, above the list. Change animations
        // are turned off so that updated rows redraw without a fade.
        val maxHeight = metrics.heightPixels - KeyboardUtils.dpToPx(200f, mContext)
        recyclerView?.setMaxHeight(maxHeight)
        (recyclerView?.itemAnimator as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)

        val parent = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Stored in a field so that onShow can reach the same behavior.
        behavior = BottomSheetBehavior.from(parent!!)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        behavior?.skipCollapsed = true

    }

    /**
     * The expanded state is applied on every show, so a sheet that is shown again also opens
     * expanded.
     */
    override fun onShow(di: DialogInterface) {
        behavior?.state = (BottomSheetBehavior.STATE_EXPANDED)
        behavior?.skipCollapsed = true

    }

}
