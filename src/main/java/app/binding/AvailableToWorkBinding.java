/*
 * Looks up the four child views of a fragment_available_to_work layout by id and keeps them as
 * fields, with a RelativeLayout as the root. Both inflate and inflateWithParent end in bind, and
 * callers that already have the inflated view can call bind directly. If any view is absent, bind
 * fails at once and names the resource of the first view it could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public final class AvailableToWorkBinding {

    private final RelativeLayout rootView;

    public final LinearLayout noMembersAvailable;

    public final RecyclerView rcvMembers;

    public final TextView txtNoShiftDescription;

    public final TextView txtNoShiftTitle;

    private AvailableToWorkBinding(RelativeLayout rootView, LinearLayout noMembersAvailable, RecyclerView rcvMembers, TextView txtNoShiftDescription, TextView txtNoShiftTitle) {
        this.rootView = rootView;
        this.noMembersAvailable = noMembersAvailable;
        this.rcvMembers = rcvMembers;
        this.txtNoShiftDescription = txtNoShiftDescription;
        this.txtNoShiftTitle = txtNoShiftTitle;
    }

    public static AvailableToWorkBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of the block leaves id
        // naming the first view that came back null. The lookups run in field order, so a layout
        // missing both rcvMembers and txtNoShiftTitle reports rcvMembers.
        missingId: {
            id = R.id.noMembersAvailable;
            LinearLayout noMembersAvailable = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.noMembersAvailable);
            if (noMembersAvailable == null) {
                break missingId;
            }
            id = R.id.rcvMembers;
            RecyclerView rcvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rcvMembers);
            if (rcvMembers == null) {
                break missingId;
            }
            id = R.id.txtNoShiftDescription;
            TextView txtNoShiftDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtNoShiftDescription);
            if (txtNoShiftDescription == null) {
                break missingId;
            }
            id = R.id.txtNoShiftTitle;
            TextView txtNoShiftTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtNoShiftTitle);
            if (txtNoShiftTitle == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root view is not a RelativeLayout.
            return new AvailableToWorkBinding((RelativeLayout) rootView, noMembersAvailable, rcvMembers, txtNoShiftDescription, txtNoShiftTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static AvailableToWorkBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static AvailableToWorkBinding inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets its layout params, but attaching is done
        // separately below. When attachToParent is true, parent must be non-null, or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_available_to_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

}
