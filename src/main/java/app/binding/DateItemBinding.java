/*
 * Binds a row view's child views to typed fields so callers reach them without repeated lookups.
 * The static bind method looks up each required child by id under the given root, casts the root
 * itself to a ConstraintLayout, and hands everything to the private constructor. If any lookup
 * comes back null, it throws with the missing id's resource name instead of returning a partly
 * filled object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class DateItemBinding {
    /**
     * Holds the same object as the public container field, since bind passes the cast root for
     * both.
     */
    private final ConstraintLayout rootView;

    public final View bottomDivider;

    public final View dateDivider;

    public final TextView dateLabel;

    public final ConstraintLayout container;

    public final ImageView imgAdd;

    public final ImageView imgDelete;

    public final TextView txtDate;

    private DateItemBinding(ConstraintLayout rootView, View bottomDivider, View dateDivider, TextView dateLabel,
            ConstraintLayout container, ImageView imgAdd, ImageView imgDelete, TextView txtDate) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.dateDivider = dateDivider;
        this.dateLabel = dateLabel;
        this.container = container;
        this.imgAdd = imgAdd;
        this.imgDelete = imgDelete;
        this.txtDate = txtDate;
    }

    public static DateItemBinding bind(View rootView) {
        int id;
        // Labeled block: a failed lookup falls out of the block with id still holding the id just
        // tried, so the code after it can name exactly which view was missing. Lookups run in a
        // fixed order (bottomDivider, dateDivider, dateLabel, imgAdd, imgDelete, txtDate), so if
        // several are absent only the first is reported.
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = R.id.dateDivider;
                View dateDivider = ViewBindings.findChildViewById(rootView, id);
                if (dateDivider != null) {
                    id = R.id.dateLabel;
                    TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
                    if (dateLabel != null) {
                        // The root is cast rather than looked up; a root that is not a
                        // ConstraintLayout fails here with ClassCastException, not with the
                        // missing-view exception below.
                        ConstraintLayout container = (ConstraintLayout) rootView;
                        id = R.id.imgAdd;
                        ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
                        if (imgAdd != null) {
                            id = R.id.imgDelete;
                            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
                            if (imgDelete != null) {
                                id = R.id.txtDate;
                                TextView txtDate = ViewBindings.findChildViewById(rootView, id);
                                if (txtDate != null) {
                                    return new DateItemBinding((ConstraintLayout) rootView, bottomDivider, dateDivider,
                                            dateLabel, container, imgAdd, imgDelete, txtDate);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
