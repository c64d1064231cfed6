/*
 * Shows a bottom sheet listing locations, with one Select button that returns the chosen location
 * through the callback. onCreate reads the screen height and caps the list at that height minus a
 * fixed spacer. It then expands the sheet and wires LocationListAdapter, whose lambda keeps the
 * latest choice in selectedLocation for onSelectClicked to read.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Location
import app.prefs.LabelManager
import app.timeentry.adapters.LocationListAdapter
import app.utils.KeyboardUtils

class LocationDialog(
    private val context: Context,
    private var locations: List<Location>,
    private var selectedLocation: Location?,
    private val callback: (Location) -> Unit
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    private var recyclerView: MaxHeightRecyclerView? = null
    private var selectButton: AppCompatButton? = null
    private var adapter: LocationListAdapter ? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView  = this.findViewById(R.id.recyclerView)
        selectButton  = this.findViewById(R.id.btnSelect)
        selectButton?.text = LabelManager.getLabel("select_location")

        val outMetrics = DisplayMetrics()
        // From API 30 the display comes from the context itself; on older versions the context is
        // cast to Activity, which throws if the dialog was built with a non-Activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = context.display
            display?.getRealMetrics(outMetrics)
        } else {
            @Suppress("DEPRECATION")
            val display = (context as Activity).windowManager.defaultDisplay
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
        }

        val heightSpace = KeyboardUtils.dpToPx(230f, context)
        // Example: a 2400 px screen and a 690 px spacer leave a 1710 px cap on the list.
        val height = outMetrics.heightPixels - heightSpace


        /**set max height for recycler view**/
        recyclerView?.setMaxHeight(height)
        (recyclerView?.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        val bottomSheet: FrameLayout? = findViewById(R.id.design_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.isFitToContents = true

        selectButton?.setOnClickListener {
            onSelectClicked(it)
        }

        recyclerView?.setHasFixedSize(true)


        // Only the id of the preselected location is given, so the adapter matches by id rather
        // than by object.
        val adapter = LocationListAdapter(locations, selectedLocation?.id) {
            location ->
            this.selectedLocation = location
        }

        this.adapter = adapter

        recyclerView?.adapter = adapter

    }

    private fun onSelectClicked(view: View) {
        // Nothing chosen means no callback, yet the sheet still closes.
        selectedLocation?.let {
            callback(it)
        }
        dismiss()
    }


}
