/*
 * Shows a bottom sheet that lists color codes and keeps the code the user taps in the list.
 * Tapping the Select title passes that code to the caller's callback. The adapter's click lambda
 * only records the choice, and onSelectClicked delivers it and then always dismisses.
 */
package app.colors

import invite.adapters.ColorCodeAdapter
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import app.prefs.LabelManager
import app.utils.KeyboardUtils

class ColorCodeDialog(
    mContext: Context, private var colorCodes: MutableList<String>,
    private val onColorSelected: (String) -> Unit
) : BottomSheetDialog(
    mContext, R.style.AppBottomSheetDialogTheme
) {

    private val context = mContext
    private var selectTitle: TextView? = null
    private var colorList: MaxHeightRecyclerView? = null
    private var selectedColor: String? = null
    /**
     * The adapter callback only stores the pending choice; nothing reaches onColorSelected until
     * Select is tapped.
     */
    private val adapter: ColorCodeAdapter = ColorCodeAdapter(colorCodes) {
        selectedColor = it
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorList = findViewById(R.id.rcvColorCodes)
        selectTitle = findViewById(R.id.txtSelect)
        selectTitle?.text = LabelManager.getLabel("Select")
        findViewById<TextView>(R.id.txtPositionColorCode)?.text = LabelManager.getLabel("position_color_code")
        // The dialog's sheet container; expanding it and skipping the collapsed state makes the
        // sheet open at full height and go straight to hidden when dragged down.
        val bottomSheet: FrameLayout = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).setState(
            BottomSheetBehavior.STATE_EXPANDED
        )
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)

        val displayMetrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Keep the list 200dp shorter than the screen
        val screenHeight = displayMetrics.heightPixels - KeyboardUtils.dpToPx(200f, context)
        // If dpToPx returns 400 on a 2000px-tall display, the list is capped at 1600px and scrolls
        // past that.
        colorList?.setMaxHeight(screenHeight)
        colorList?.adapter = adapter
        selectTitle?.setOnClickListener {
            onSelectClicked(it)
        }
    }

    private fun onSelectClicked(it: View?) {
        // selectedColor is still null if no item was tapped, so the sheet closes without calling
        // back.
        selectedColor?.let { onColorSelected(it) }
        dismiss()
    }

}
