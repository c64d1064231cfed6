package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar;

/**
 * A view binding for the activity_add_shift layout file.
 */
public final class ActivityAddShiftBinding {
    /**
     * The root layout of the binding.
     */
    private final ConstraintLayout rootView;

    public final AddNewItemBinding2 addMembers;

    public final AppBarBinding appBar;

    public final View appBarDivider;

    public final AppCompatButton btnAddShift;

    public final AppCompatButton btnSaveShiftAsTemplate;

    public final ConstraintLayout calendarHeader;

    public final FragmentContainerView fragmentContainerView;

    public final ImageView imgLeftArrow;

    public final ImageView imgRightArrow;

    public final LinearLayout linearOverlapError;

    public final DateItemBinding locationLayout;

    public final NestedScrollView nestedScrollView;

    public final ProgressBar progressBar;

    public final RecyclerView rcvBreaks;

    public final RecyclerView rcvMembers;

    public final ConstraintLayout rootLayout;

    public final TimeRowBinding shiftDateTimeLayout;

    public final View topDivider;

    public final TextView txtDates;

    public final TextView txtErrorMessage;

    public final TextView txtMembersErrorMessage;

    public final TextView txtTimeOverlap;

    public final TextView txtViewExistingEntries;

    public final TextView txtWhoIsWorking;

    public final WeekCalendar weekCalendar;

    /**
     * Constructs a new instance of this class with the given root layout and views.
     *
     * @param rootView                The root layout of the binding.
     * @param addMembers        The AddNewItemBinding2 for the add members view.
     * @param appBar            The AppBarBinding for the app bar view.
     * @param appBarDivider           The view for the app bar divider.
     * @param btnAddShift             The view for the add shift button.
     * @param btnSaveShiftAsTemplate  The view for the save shift as template button.
     * @param calendarHeader          The view for the calendar header.
     * @param fragmentContainerView    The view for the fragment container.
     * @param imgLeftArrow            The view for the left arrow.
     * @param imgRightArrow           The view for the right arrow.
     * @param linearOverlapError      The view for the linear overlap error.
     * @param locationLayout         The DateItemBinding for the location view.
     * @param nestedScrollView         The view for the nested scroll view.
     * @param progressBar             The view for the progress bar.
     * @param rcvBreaks               The view for the recycler view breaks.
     * @param rcvMembers              The view for the recycler view members.
     * @param rootLayout              The view for the root layout.
     * @param shiftDateTimeLayout     The TimeRowBinding for the shift date and time view.
     * @param topDivider              The view for the top divider.
     * @param txtDates                The view for the dates text.
     * @param txtErrorMessage          The view for the error message text.
     * @param txtMembersErrorMessage    The view for the error message for the members section.
     * @param txtTimeOverlap           The view for the time overlap text.
     * @param txtViewExistingEntries   The view for the view existing entries text.
     * @param txtWhoIsWorking          The view for the who is working text.
     * @param weekCalendar             The WeekCalendar view.
     */
    private ActivityAddShiftBinding(ConstraintLayout rootView, AddNewItemBinding2 addMembers, AppBarBinding appBar, View appBarDivider, AppCompatButton btnAddShift, AppCompatButton btnSaveShiftAsTemplate, ConstraintLayout calendarHeader, FragmentContainerView fragmentContainerView, ImageView imgLeftArrow, ImageView imgRightArrow, LinearLayout linearOverlapError, DateItemBinding locationLayout, NestedScrollView nestedScrollView, ProgressBar progressBar, RecyclerView rcvBreaks, RecyclerView rcvMembers, ConstraintLayout rootLayout, TimeRowBinding shiftDateTimeLayout, View topDivider, TextView txtDates, TextView txtErrorMessage, TextView txtMembersErrorMessage, TextView txtTimeOverlap, TextView txtViewExistingEntries, TextView txtWhoIsWorking, WeekCalendar weekCalendar) {
        this.rootView = rootView;
        this.addMembers = addMembers;
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.btnAddShift = btnAddShift;
        this.btnSaveShiftAsTemplate = btnSaveShiftAsTemplate;
        this.calendarHeader = calendarHeader;
        this.fragmentContainerView = fragmentContainerView;
        this.imgLeftArrow = imgLeftArrow;
        this.imgRightArrow = imgRightArrow;
        this.linearOverlapError = linearOverlapError;
        this.locationLayout = locationLayout;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.rcvBreaks = rcvBreaks;
        this.rcvMembers = rcvMembers;
        this.rootLayout = rootLayout;
        this.shiftDateTimeLayout = shiftDateTimeLayout;
        this.topDivider = topDivider;
        this.txtDates = txtDates;
        this.txtErrorMessage = txtErrorMessage;
        this.txtMembersErrorMessage = txtMembersErrorMessage;
        this.txtTimeOverlap = txtTimeOverlap;
        this.txtViewExistingEntries = txtViewExistingEntries;
        this.txtWhoIsWorking = txtWhoIsWorking;
        this.weekCalendar = weekCalendar;
    }

    /**
     * Returns the root layout of the binding.
     *
     * @return The root layout of the binding.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views of the given root view and returns a new instance of this class.
     *
     * @param rootView The root view to bind.
     * @return A new instance of this class bound to the given root view.
     */
    public static ActivityAddShiftBinding bind(View rootView) {
        int id = R.id.addMembers;
        View addMembersView = ViewBindings.findChildViewById(rootView, id);
        if (addMembersView != null) {
            AddNewItemBinding2 addMembers = AddNewItemBinding2.bind(addMembersView);

            id = R.id.appBar;
            View appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView != null) {
                AppBarBinding appBar = AppBarBinding.bind(appBarView);

                id = R.id.appBarDivider;
                View appBarDivider = ViewBindings.findChildViewById(rootView, id);
                if (appBarDivider != null) {
                    id = R.id.btnAddShift;
                    AppCompatButton btnAddShift = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (btnAddShift != null) {
                        id = R.id.btnSaveShiftAsTemplate;
                        AppCompatButton btnSaveShiftAsTemplate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (btnSaveShiftAsTemplate != null) {
                            id = R.id.calendarHeader;
                            ConstraintLayout calendarHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (calendarHeader != null) {
                                id = R.id.fragmentContainerView;
                                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                if (fragmentContainerView != null) {
                                    id = R.id.imgLeftArrow;
                                    ImageView imgLeftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imgLeftArrow != null) {
                                        id = R.id.imgRightArrow;
                                        ImageView imgRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imgRightArrow != null) {
                                            id = R.id.linearOverlapError;
                                            LinearLayout linearOverlapError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (linearOverlapError != null) {
                                                id = R.id.locationLayout;
                                                View locationView = ViewBindings.findChildViewById(rootView, id);
                                                if (locationView != null) {
                                                    DateItemBinding locationLayout = DateItemBinding.bind(locationView);

                                                    id = R.id.nestedScrollView;
                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                    if (nestedScrollView != null) {
                                                        id = R.id.progressBar;
                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                        if (progressBar != null) {
                                                            id = R.id.rcvBreaks;
                                                            RecyclerView rcvBreaks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rcvBreaks != null) {
                                                                id = R.id.rcvMembers;
                                                                RecyclerView rcvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                if (rcvMembers != null) {
                                                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                    id = R.id.shiftDateTimeLayout;
                                                                    View shiftDateTimeView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (shiftDateTimeView != null) {
                                                                        TimeRowBinding shiftDateTimeLayout = TimeRowBinding.bind(shiftDateTimeView);

                                                                        id = R.id.topDivider;
                                                                        View topDivider = ViewBindings.findChildViewById(rootView, id);
                                                                        if (topDivider != null) {
                                                                            id = R.id.txtDates;
                                                                            TextView txtDates = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (txtDates != null) {
                                                                                id = R.id.txtErrorMessage;
                                                                                TextView txtErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtErrorMessage != null) {
                                                                                    id = R.id.txtMembersErrorMessage;
                                                                                    TextView txtMembersErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (txtMembersErrorMessage != null) {
                                                                                        id = R.id.txtTimeOverlap;
                                                                                        TextView txtTimeOverlap = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (txtTimeOverlap != null) {
                                                                                            id = R.id.txtViewExistingEntries;
                                                                                            TextView txtViewExistingEntries = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (txtViewExistingEntries != null) {
                                                                                                id = R.id.txtWhoIsWorking;
                                                                                                TextView txtWhoIsWorking = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txtWhoIsWorking != null) {
                                                                                                    id = R.id.weekCalendar;
                                                                                                    WeekCalendar weekCalendar = (WeekCalendar) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (weekCalendar != null) {
                                                                                                        return new ActivityAddShiftBinding(rootLayout, addMembers, appBar, appBarDivider, btnAddShift, btnSaveShiftAsTemplate, calendarHeader, fragmentContainerView, imgLeftArrow, imgRightArrow, linearOverlapError, locationLayout, nestedScrollView, progressBar, rcvBreaks, rcvMembers, rootLayout, shiftDateTimeLayout, topDivider, txtDates, txtErrorMessage, txtMembersErrorMessage, txtTimeOverlap, txtViewExistingEntries, txtWhoIsWorking, weekCalendar);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param inflater The layout inflater to use.
     * @return A new instance of this class bound to the inflated layout.
     */
    public static ActivityAddShiftBinding inflate(LayoutInflater inflater) {
        return inflateIntoGroup(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent and binds its views.
     *
     * @param inflater The layout inflater to use.
     * @param parent   The parent view to use.
     * @param attachToParent Whether to attach the new view to the parent view.
     * @return A new instance of this class bound to the inflated layout.
     */
    public static ActivityAddShiftBinding inflateIntoGroup(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_shift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
