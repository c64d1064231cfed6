/*
 * View binding for the fragment_team_activity layout that does not extend ViewDataBinding. It
 * looks up ten required child views by ID and keeps them, along with the root, in final fields.
 * inflate inflates the layout without attaching it, adds it to the parent if asked, then hands it
 * to bind. bind checks each ID in turn and throws with the resource name of the first one that is
 * missing, so each view it finds directly is non-null. The unpublished-shifts view is wrapped in
 * its own nested binding through UnpublishedShiftsBinding.bind.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvinia.jallalin.R;

public final class TeamActivityBinding {
    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout headerLayout;

    public final AppCompatImageView closeImage;

    public final ProgressBar progressBar;

    public final SwipeRefreshLayout swipeRefresh;

    public final TabLayout tabLayout;

    public final TextView dateText;

    public final TextView titleText;

    public final UnpublishedShiftsBinding unpublishedShifts;

    public final ViewPager viewPager;

    private final ConstraintLayout rootView;

    private TeamActivityBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer,
                                ConstraintLayout headerLayout, AppCompatImageView closeImage,
                                ProgressBar progressBar, SwipeRefreshLayout swipeRefresh,
                                TabLayout tabLayout, TextView dateText, TextView titleText,
                                UnpublishedShiftsBinding unpublishedShifts, ViewPager viewPager) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.headerLayout = headerLayout;
        this.closeImage = closeImage;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabLayout;
        this.dateText = dateText;
        this.titleText = titleText;
        this.unpublishedShifts = unpublishedShifts;
        this.viewPager = viewPager;
    }

    public static TeamActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static TeamActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attach set to false and adds the view manually afterwards, so bind always
        // receives the layout root rather than the parent. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_team_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TeamActivityBinding bind(View rootView) {
        // id always holds the last ID tried, so after a break it identifies the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path, skipping every
        // later lookup.
        missingId:
        {
            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.imgClose;
            AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.unpublishedShiftsLayout;
            // Looked up as a plain View because it is then wrapped by its own binding class rather
            // than used directly.
            View unpublishedShifts = ViewBindings.findChildViewById(rootView, id);
            if (unpublishedShifts == null) {
                break missingId;
            }
            UnpublishedShiftsBinding binding_unpublishedShifts = UnpublishedShiftsBinding.bind(unpublishedShifts);

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, which throws ClassCastException if the layout
            // root is some other type.
            return new TeamActivityBinding((ConstraintLayout) rootView, fragmentContainer, headerLayout,
                    closeImage, progressBar, swipeRefresh, tabLayout, dateText, titleText,
                    binding_unpublishedShifts, viewPager);
        }
        // getResourceName turns the numeric ID into its readable resource name. For example, a
        // missing txtDate produces "Missing required view with ID: " followed by that view's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
