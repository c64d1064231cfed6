/*
 * Binds the views of the activity_edit_shift layout by id lookup rather than by data binding.
 * inflate creates the layout and hands its root to bind, which finds each required child, wraps
 * included layouts in their own bindings and builds the holder. A missing view stops binding with
 * a NullPointerException that names the absent id. So if a layout change drops or renames any of
 * these ids, it fails at bind time rather than at first use.
 */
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

public final class EditShiftBinding {
  /**
   * This is the same ConstraintLayout as the public root field, and getRoot returns it.
   */
  private final ConstraintLayout rootView;

  /**
   * Included layouts are held as their own bindings rather than as raw views, as are
   * locationLayout and shiftDateTimeLayout.
   */
  public final AppBarBinding appBar;

  public final View appBarDivider;

  public final AppCompatButton btnDeleteShift;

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

  public final ConstraintLayout root;

  public final TimeRowBinding shiftDateTimeLayout;

  public final View topDivider;

  public final TextView txtDates;

  public final TextView txtErrorMessage;

  public final TextView txtTimeOverlap;

  public final TextView txtViewExistingEntries;

  public final TextView txtWhoIsWorking;

  public final WeekCalendar weekCalendar;

  /**
   * The constructor is private, so instances come only from bind, which checks every looked-up
   * argument for null first.
   */
  private EditShiftBinding(ConstraintLayout rootView, AppBarBinding appBar,
      View appBarDivider, AppCompatButton btnDeleteShift,
      ConstraintLayout calendarHeader, FragmentContainerView fragmentContainerView,
      ImageView imgLeftArrow, ImageView imgRightArrow,
      LinearLayout linearOverlapError, DateItemBinding locationLayout,
      NestedScrollView nestedScrollView, ProgressBar progressBar,
      RecyclerView rcvBreaks, RecyclerView rcvMembers,
      ConstraintLayout root, TimeRowBinding shiftDateTimeLayout,
      View topDivider, TextView txtDates, TextView txtErrorMessage,
      TextView txtTimeOverlap, TextView txtViewExistingEntries,
      TextView txtWhoIsWorking, WeekCalendar weekCalendar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.btnDeleteShift = btnDeleteShift;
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
    this.root = root;
    this.shiftDateTimeLayout = shiftDateTimeLayout;
    this.topDivider = topDivider;
    this.txtDates = txtDates;
    this.txtErrorMessage = txtErrorMessage;
    this.txtTimeOverlap = txtTimeOverlap;
    this.txtViewExistingEntries = txtViewExistingEntries;
    this.txtWhoIsWorking = txtWhoIsWorking;
    this.weekCalendar = weekCalendar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container.
   */
  public static EditShiftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditShiftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so bind gets the layout's
    // own root rather than the parent; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_edit_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in field order, and the first one that is not found ends the
   * labeled block; a view of the wrong type throws ClassCastException at its cast instead.
   */
  public static EditShiftBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that failed.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout's own bind runs at once, so a view missing inside it throws from that
      // bind before the remaining outer ids are checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.btnDeleteShift;
      AppCompatButton btnDeleteShift = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteShift == null) {
        break missingId;
      }

      id = R.id.calendarHeader;
      ConstraintLayout calendarHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.imgLeftArrow;
      ImageView imgLeftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLeftArrow == null) {
        break missingId;
      }

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.linearOverlapError;
      LinearLayout linearOverlapError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearOverlapError == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      View locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }
      DateItemBinding binding_locationLayout = DateItemBinding.bind(locationLayout);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvBreaks;
      RecyclerView rcvBreaks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvBreaks == null) {
        break missingId;
      }

      id = R.id.rcvMembers;
      RecyclerView rcvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvMembers == null) {
        break missingId;
      }

      // The root itself is not looked up; rootView must already be a ConstraintLayout, or this
      // cast throws.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.shiftDateTimeLayout;
      View shiftDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftDateTimeLayout == null) {
        break missingId;
      }
      TimeRowBinding binding_shiftDateTimeLayout = TimeRowBinding.bind(shiftDateTimeLayout);

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.txtDates;
      TextView txtDates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDates == null) {
        break missingId;
      }

      id = R.id.txtErrorMessage;
      TextView txtErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txtTimeOverlap;
      TextView txtTimeOverlap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOverlap == null) {
        break missingId;
      }

      id = R.id.txtViewExistingEntries;
      TextView txtViewExistingEntries = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtViewExistingEntries == null) {
        break missingId;
      }

      id = R.id.txtWhoIsWorking;
      TextView txtWhoIsWorking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWhoIsWorking == null) {
        break missingId;
      }

      id = R.id.weekCalendar;
      WeekCalendar weekCalendar = (WeekCalendar) ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, as both rootView and root.
      return new EditShiftBinding(root, binding_appBar, appBarDivider,
          btnDeleteShift, calendarHeader, fragmentContainerView, imgLeftArrow, imgRightArrow,
          linearOverlapError, binding_locationLayout, nestedScrollView, progressBar, rcvBreaks,
          rcvMembers, root, binding_shiftDateTimeLayout, topDivider, txtDates, txtErrorMessage,
          txtTimeOverlap, txtViewExistingEntries, txtWhoIsWorking, weekCalendar);
    }
    // Reached only through a break; getResourceName turns the saved id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
