/*
 * Wraps the inflated confirm-dialog layout and holds direct references to its two buttons,
 * guideline, title and description texts and the overlap-error block, so callers read fields
 * instead of repeating lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated view to bind directly. bind resolves every child once and fails at binding time
 * with the resource name of the first view it cannot find, so a layout edit that drops or renames
 * one of these views shows up immediately.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class BasicConfirmDialogBinding {
    /**
     * The layout's top-level view, returned by getRoot; bind casts the view it receives to
     * ConstraintLayout, so the layout root must be one.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton btnCancel;

    public final AppCompatButton btnSubmit;

    public final Guideline guideline;

    public final AppCompatImageView imgOverlapError;

    public final RelativeLayout overlapErrorLayout;

    public final TextView txtDescription;

    public final TextView txtOverlapDescription;

    public final TextView txtOverlapTitle;

    public final TextView txtTitle;

    private BasicConfirmDialogBinding(ConstraintLayout rootView, AppCompatButton btnCancel, AppCompatButton btnSubmit, Guideline guideline, AppCompatImageView imgOverlapError, RelativeLayout overlapErrorLayout, TextView txtDescription, TextView txtOverlapDescription, TextView txtOverlapTitle, TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.guideline = guideline;
        this.imgOverlapError = imgOverlapError;
        this.overlapErrorLayout = overlapErrorLayout;
        this.txtDescription = txtDescription;
        this.txtOverlapDescription = txtOverlapDescription;
        this.txtOverlapTitle = txtOverlapTitle;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BasicConfirmDialogBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the layout is inflated detached and the root's layout params are
        // not resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static BasicConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the layout root, and bind needs the root;
        // attaching is then done by hand. A null parent with attachToParent true throws on
        // addView.
        View root = inflater.inflate(R.layout.basic_confirm_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BasicConfirmDialogBinding bind(View view) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block on a null leaves id
        // naming the view that was missing; the order of steps only decides which missing view is
        // reported first.
        missingId: {
            id = R.id.btnCancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(view, R.id.btnSubmit);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.imgOverlapError;
            AppCompatImageView imgOverlapError = ViewBindings.findChildViewById(view, R.id.imgOverlapError);
            if (imgOverlapError == null) {
                break missingId;
            }

            id = R.id.overlapErrorLayout;
            RelativeLayout overlapErrorLayout = ViewBindings.findChildViewById(view, R.id.overlapErrorLayout);
            if (overlapErrorLayout == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(view, R.id.txtDescription);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtOverlapDescription;
            TextView txtOverlapDescription = ViewBindings.findChildViewById(view, R.id.txtOverlapDescription);
            if (txtOverlapDescription == null) {
                break missingId;
            }

            id = R.id.txtOverlapTitle;
            TextView txtOverlapTitle = ViewBindings.findChildViewById(view, R.id.txtOverlapTitle);
            if (txtOverlapTitle == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(view, R.id.txtTitle);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast fails if the passed view is
            // not a ConstraintLayout.
            return new BasicConfirmDialogBinding((ConstraintLayout) view, btnCancel, btnSubmit, guideline, imgOverlapError, overlapErrorLayout, txtDescription, txtOverlapDescription, txtOverlapTitle, txtTitle);
        }
        // getResourceName gives the full package:type/name form, so a missing txtTitle is reported
        // as "Missing required view with ID: <package>:id/txtTitle".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
