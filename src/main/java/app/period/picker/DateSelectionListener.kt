/*
 * Keeps a comma-joined date TextView and the fragment's availabilityRequest.dates in step with the
 * calendar's select and deselect callbacks. Selecting appends an "MMM dd" label, adds the
 * "yyyy-MM-dd" string to the request, darkens the text and clears the field's error highlight.
 * Deselecting removes the label and its separator, restores a placeholder label when the text
 * empties, and removes the date string. The visible text and the request list are updated
 * separately.
 */
package app.period.picker

import android.view.View
import android.widget.TextView
import com.solvinia.weeklyhorizontalcalendar.OnDateClickListener as DateSelectionCallback
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import app.validation.FieldErrorHighlighter
import com.solvinia.jallalin.R
import java.util.Date

class DateSelectionListener(view: View, fragment: AddAvailabilityFragment) : DateSelectionCallback {
    private val view = view;
    private val fragment = fragment;

    override fun onDateDeselected(date: Date) {
        val dateToDisplay = DateUtils.formatDate(date, "MMM dd")

        // The ", date" form is tried first so the separator goes with it: for "Jan 03, Jan 05",
        // deselecting Jan 05 leaves "Jan 03"; a first-position date falls to the next branch.
        if (view.findViewById<TextView>(ViewIds.txtDate).text.contains(", $dateToDisplay")) {
            view.findViewById<TextView>(ViewIds.txtDate).text =
                view.findViewById<TextView>(ViewIds.txtDate).text.toString()
                    .replace(", $dateToDisplay", "")
        }
        else if (view.findViewById<TextView>(ViewIds.txtDate).text.contains(dateToDisplay)) {
            view.findViewById<TextView>(ViewIds.txtDate).text =
                view.findViewById<TextView>(ViewIds.txtDate).text.toString()
                    .replace(dateToDisplay, "")
        }
        // Drop a separator left behind by the removed date
        if (view.findViewById<TextView>(ViewIds.txtDate).text.toString().trim().endsWith(",")) {
            view.findViewById<TextView>(ViewIds.txtDate).text =
                view.findViewById<TextView>(ViewIds.txtDate).text.toString()
                    .replaceFirst(", ", "")
        }
        // An empty field gets the placeholder label back in blueberry; onDateSelected later strips
        // that placeholder.
        if (view.findViewById<TextView>(ViewIds.txtDate).text.isEmpty()) {
            view.findViewById<TextView>(ViewIds.txtDate).text = LabelManager.getLabel("shift_select_dates")
            ViewUtils.setTextColorRes(view.findViewById<TextView>(ViewIds.txtDate), fragment.mContext, R.color.blueberry)
        }

        // Uses the same "yyyy-MM-dd" format as onDateSelected, so the removed string matches the
        // one added.
        fragment.availabilityRequest.dates -= DateUtils.formatDate(date, "yyyy-MM-dd")
    }

    override fun onDateSelected(date: Date, position: Int) {
        val dateToDisplay = DateUtils.formatDate(date, "MMM dd")

        // While the placeholder shows, the text is not empty, so ", Jan 05" is appended to it and
        // the next step strips "placeholder, ", leaving "Jan 05".
        if (view.findViewById<TextView>(ViewIds.txtDate).text.isEmpty()) {
            view.findViewById<TextView>(ViewIds.txtDate).append(dateToDisplay)
        }
        else {
            view.findViewById<TextView>(ViewIds.txtDate).append(", $dateToDisplay")
        }

        view.findViewById<TextView>(ViewIds.txtDate).text =
            view.findViewById<TextView>(ViewIds.txtDate).text.toString()
                .replace(LabelManager.getLabel("shift_select_dates") + ", ", "")


        // The darker colour distinguishes real dates from the blueberry placeholder.
        ViewUtils.setTextColorRes(view.findViewById<TextView>(ViewIds.txtDate), fragment.mContext, R.color.raisin_black)

        fragment.availabilityRequest.dates += DateUtils.formatDate(date, "yyyy-MM-dd")
        // Once a date is chosen, the error state is cleared on the label, text, error view and
        // both dividers.
        FieldErrorHighlighter.clearError(
            fragment.mContext,
            view.findViewById<TextView>(ViewIds.dateLabel),
            view.findViewById<TextView>(ViewIds.txtDate),
            view.findViewById<View>(ViewIds.dateErrorView),
            view.findViewById<View>(ViewIds.calendarDivider),
            view.findViewById<View>(ViewIds.bottomDivider)
        )
    }
}
