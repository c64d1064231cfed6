/*
 * A bottom-sheet dialog that lets the user pick one weekday from a list. showWithDays must run
 * before the dialog is created, because onCreate reads weekdays and selectedDay, which are
 * lateinit, to build the adapter. Taps in the list only update selectedDay here. The choice
 * reaches onDaySelected only when the select button is pressed, which also dismisses the sheet.
 */
package app.overtime2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.Weekday

class WeekdayPickerDialog(mContext: Context,
                          private val onDaySelected: (Weekday) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme), DialogInterface.OnCancelListener {
    /**
     * Set by showWithDays to the caller's own list instance; reading it before that throws.
     */
    private lateinit var weekdays: ArrayList<Weekday>
    private lateinit var selectedDay: Weekday
    private var recyclerView: RecyclerView? = null
    private var selectButton: Button? = null
    private var adapter: WeekdayAdapter? = null

    private val dialogContext: Context = mContext

    private fun onSelectClicked(view: View) {
        onDaySelected(selectedDay)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = findViewById(R.id.recyclerView)
        selectButton = findViewById(R.id.btnSelect)

        // design_bottom_sheet is the frame the Material bottom sheet places content in; the !!
        // throws if it is not found.
        val bottomSheetInternal: FrameLayout = this.findViewById(
            R.id.design_bottom_sheet
        )!!

        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        // Opens fully expanded, and skipCollapsed makes a drag down hide the sheet instead of
        // stopping at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        selectButton?.setOnClickListener { onSelectClicked(it) }
        recyclerView?.setHasFixedSize(true)
        // The adapter's callback keeps the latest tap in selectedDay, which onSelectClicked later
        // reports.
        adapter = WeekdayAdapter(weekdays, selectedDay) { day -> selectedDay = day }
        recyclerView?.setAdapter(adapter)
    }
    
    fun showWithDays(startDay: Weekday, weekdays: ArrayList<Weekday>) {
        this.weekdays = weekdays
        this.selectedDay = startDay

        // With an empty list the dialog is never shown, so onCreate does not run for that call.
        if (weekdays.isNotEmpty()) {
            super.show()
        }
    }
    
    override fun onCancel(dialog: DialogInterface) {
    }
}
