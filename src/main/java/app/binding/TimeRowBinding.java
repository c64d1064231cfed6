/*
 * Binds a time row layout by looking up its child views and keeping them in final fields. The
 * constructor is private, so the static bind method is the only way to build one. bind searches
 * below rootView for each required id in a fixed order and either returns a fully populated
 * instance or throws. Every public field is therefore non-null once bind returns, and the root is
 * kept privately as a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class TimeRowBinding {
    /**
     * Kept privately; bind casts the passed root to this type.
     */
    private final ConstraintLayout rootLayout;

    public final ImageView arrow;

    public final View dateBottomDivider;

    public final View dateDivider;

    public final View dateErrorView;

    public final TextView dateLabel;

    public final View dateTimeBottomDivider;

    public final View dateTimeTopDivider;

    public final ImageView imgAdd;

    public final AppCompatImageView imgDelete;

    public final AppCompatImageView imgNightShift;

    public final View timeDivider;

    public final View timeErrorView;

    public final TextView txtDate;

    public final TextView txtEndTime;

    public final TextView txtStartTime;

    public final TextView txtTime;

    /**
     * Takes the views already checked by bind, so no argument here is null.
     */
    private TimeRowBinding(@NonNull ConstraintLayout rootLayout, ImageView arrow,
            View dateBottomDivider, View dateDivider, View dateErrorView, TextView dateLabel,
            View dateTimeBottomDivider, View dateTimeTopDivider, ImageView imgAdd,
            AppCompatImageView imgDelete, AppCompatImageView imgNightShift, View timeDivider,
            View timeErrorView, TextView txtDate, TextView txtEndTime, TextView txtStartTime,
            TextView txtTime) {
        this.rootLayout = rootLayout;
        this.arrow = arrow;
        this.dateBottomDivider = dateBottomDivider;
        this.dateDivider = dateDivider;
        this.dateErrorView = dateErrorView;
        this.dateLabel = dateLabel;
        this.dateTimeBottomDivider = dateTimeBottomDivider;
        this.dateTimeTopDivider = dateTimeTopDivider;
        this.imgAdd = imgAdd;
        this.imgDelete = imgDelete;
        this.imgNightShift = imgNightShift;
        this.timeDivider = timeDivider;
        this.timeErrorView = timeErrorView;
        this.txtDate = txtDate;
        this.txtEndTime = txtEndTime;
        this.txtStartTime = txtStartTime;
        this.txtTime = txtTime;
    }

    @NonNull
    public static TimeRowBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it; only
        // the success path returns from inside the block.
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the id that
            // was not found.
            id = R.id.arrow;
            // findChildViewById searches the views below rootView rather than rootView itself; a
            // null result ends the search.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // Example: if arrow is found but no view has dateBottomDivider, id now holds
            // R.id.dateBottomDivider, the break skips every later lookup, and the exception names
            // that resource.
            id = R.id.dateBottomDivider;
            View dateBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (dateBottomDivider == null) {
                break missingId;
            }

            id = R.id.dateDivider;
            View dateDivider = ViewBindings.findChildViewById(rootView, id);
            if (dateDivider == null) {
                break missingId;
            }

            id = R.id.dateErrorView;
            View dateErrorView = ViewBindings.findChildViewById(rootView, id);
            if (dateErrorView == null) {
                break missingId;
            }

            id = R.id.dateLabel;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.dateTimeBottomDivider;
            View dateTimeBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeBottomDivider == null) {
                break missingId;
            }

            id = R.id.dateTimeTopDivider;
            View dateTimeTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (dateTimeTopDivider == null) {
                break missingId;
            }

            id = R.id.imgAdd;
            ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.imgDelete;
            // This lookup is typed as AppCompatImageView, narrower than the ImageView used for
            // arrow and imgAdd, so a view of another type under this id fails with a
            // ClassCastException at this assignment.
            AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            id = R.id.imgNightShift;
            AppCompatImageView imgNightShift = ViewBindings.findChildViewById(rootView, id);
            if (imgNightShift == null) {
                break missingId;
            }

            id = R.id.timeDivider;
            View timeDivider = ViewBindings.findChildViewById(rootView, id);
            if (timeDivider == null) {
                break missingId;
            }

            id = R.id.timeErrorView;
            View timeErrorView = ViewBindings.findChildViewById(rootView, id);
            if (timeErrorView == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtEndTime;
            TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
            if (txtEndTime == null) {
                break missingId;
            }

            id = R.id.txtStartTime;
            TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
            if (txtStartTime == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of another type fails with a
            // ClassCastException even when every child was found.
            return new TimeRowBinding((ConstraintLayout) rootView, arrow, dateBottomDivider,
                    dateDivider, dateErrorView, dateLabel, dateTimeBottomDivider, dateTimeTopDivider,
                    imgAdd, imgDelete, imgNightShift, timeDivider, timeErrorView, txtDate, txtEndTime,
                    txtStartTime, txtTime);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, not the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
