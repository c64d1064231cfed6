/*
 * Holds references to the close icon and the two texts of the unpublished-shifts notice, resolved
 * by bind from an already inflated view. Lookups run in order and stop at the first absent child,
 * throwing with that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class UnpublishedShiftsBinding {
    private final RelativeLayout rootView;

    public final AppCompatImageView imgCloseView;

    /**
     * Not looked up by ID: bind assigns the passed root view itself, so container and rootView are
     * the same object.
     */
    public final RelativeLayout container;

    public final TextView txtUnpublishedShiftsAvailable;

    public final TextView txtUnpublishedShiftsAvailableDescription;

    private UnpublishedShiftsBinding(RelativeLayout rootView, AppCompatImageView imgCloseView, TextView txtUnpublishedShiftsAvailable, TextView txtUnpublishedShiftsAvailableDescription, RelativeLayout container) {
        this.rootView = rootView;
        this.imgCloseView = imgCloseView;
        this.txtUnpublishedShiftsAvailable = txtUnpublishedShiftsAvailable;
        this.txtUnpublishedShiftsAvailableDescription = txtUnpublishedShiftsAvailableDescription;
        this.container = container;
    }

    public static UnpublishedShiftsBinding bind(View view) {
        int id;
        // id is assigned before each lookup so that, after a break, it names the child that was
        // not found.
        missingId: {
            id = R.id.imgCloseView;
            AppCompatImageView imgCloseView = ViewBindings.findChildViewById(view, R.id.imgCloseView);
            if (imgCloseView == null) {
                break missingId;
            }

            id = R.id.txtUnpublishedShiftsAvailable;
            TextView txtUnpublishedShiftsAvailable = ViewBindings.findChildViewById(view, R.id.txtUnpublishedShiftsAvailable);
            if (txtUnpublishedShiftsAvailable == null) {
                break missingId;
            }

            id = R.id.txtUnpublishedShiftsAvailableDescription;
            TextView txtUnpublishedShiftsAvailableDescription = ViewBindings.findChildViewById(view, R.id.txtUnpublishedShiftsAvailableDescription);
            if (txtUnpublishedShiftsAvailableDescription == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout; any other root type raises
            // ClassCastException here.
            RelativeLayout container = (RelativeLayout) view;

            return new UnpublishedShiftsBinding((RelativeLayout) view, imgCloseView, txtUnpublishedShiftsAvailable, txtUnpublishedShiftsAvailableDescription, container);
        }
        // If imgCloseView is absent, for example, the message ends with the full name from
        // getResourceName, in package:id/imgCloseView form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
