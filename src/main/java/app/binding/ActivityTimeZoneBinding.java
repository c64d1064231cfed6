/*
 * Turns an inflated time-zone screen layout into an object with one typed field per required child
 * view. Both inflate overloads inflate the layout without attaching it, add it to the parent by
 * hand if asked, and then pass the root to bind. bind looks up the app bar, divider, list,
 * progress bar, search view and empty-results text in that order. It wraps the app bar in its own
 * AppBarBinding and throws as soon as one view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityTimeZoneBinding  {
    private final ConstraintLayout rootLayout;
    public final AppBarBinding appBarBinding;
    public final View appBarDivider;
    public final RecyclerView locationsList;
    public final ProgressBar progressBar;
    public final SearchView searchView;
    public final TextView txtNoResults;
    private ActivityTimeZoneBinding(ConstraintLayout rootLayout, AppBarBinding appBarBinding, View appBarDivider, RecyclerView locationsList, ProgressBar progressBar, SearchView searchView, TextView txtNoResults) {
        this.rootLayout = rootLayout;
        this.appBarBinding = appBarBinding;
        this.appBarDivider = appBarDivider;
        this.locationsList = locationsList;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.txtNoResults = txtNoResults;
    }
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    public static ActivityTimeZoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ActivityTimeZoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which bind needs; the parent is still passed so the root's layout
        // params are generated from it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ActivityTimeZoneBinding bind(View rootView) {
        int id;
        // id is reassigned just before each lookup, so when any lookup returns null the nested ifs
        // fall through to the break with id naming that view; for example, a layout lacking the
        // list leaves id at R.id.locationsList.
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                AppBarBinding appBarBinding = AppBarBinding.bind(appBar);
                id = R.id.appBarDivider;
                View appBarDivider = ViewBindings.findChildViewById(rootView, id);
                if (appBarDivider != null) {
                    id = R.id.locationsList;
                    RecyclerView locationsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (locationsList != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.searchEditText;
                            // The search view is found under the searchEditText id, not an id
                            // matching the field name.
                            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                            if (searchView != null) {
                                id = R.id.txtNoResults;
                                TextView txtNoResults = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (txtNoResults != null) {
                                    // Every required view was found; the root itself must be a
                                    // ConstraintLayout or this cast throws.
                                    return new ActivityTimeZoneBinding((ConstraintLayout) rootView, appBarBinding, appBarDivider, locationsList, progressBar, searchView, txtNoResults);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
