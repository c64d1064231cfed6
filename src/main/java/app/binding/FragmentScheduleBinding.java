/*
 * Gives typed access to the schedule screen's views. The inflate methods build the layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order and wraps the two
 * included layouts in their own binding objects. It throws a NullPointerException naming the first
 * view it cannot find, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvinia.jallalin.R;
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar;

import androidx.viewbinding.ViewBindings;

public final class FragmentScheduleBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root after binding.
   */
  private final ConstraintLayout rootView;

  /**
   * This field and noSubscriptionLayout hold nested binding objects for included layouts, not raw
   * views, so their children are reached through them.
   */
  public final AppBarBinding appBar;

  public final NoSubscriptionBinding noSubscriptionLayout;

  public final FrameLayout scheduleRoot;

  public final TabLayout tabLayout;

  public final View tabLayoutDivider;

  public final View topLine;

  public final ViewPager2 viewPager;

  public final LinearLayout warningsLayout;

  public final WeekCalendar weekCalendar;

  private FragmentScheduleBinding(ConstraintLayout rootView, AppBarBinding appBar,
      NoSubscriptionBinding noSubscriptionLayout, FrameLayout scheduleRoot,
      TabLayout tabLayout, View tabLayoutDivider, View topLine,
      ViewPager2 viewPager, LinearLayout warningsLayout,
      WeekCalendar weekCalendar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.noSubscriptionLayout = noSubscriptionLayout;
    this.scheduleRoot = scheduleRoot;
    this.tabLayout = tabLayout;
    this.tabLayoutDivider = tabLayoutDivider;
    this.topLine = topLine;
    this.viewPager = viewPager;
    this.warningsLayout = warningsLayout;
    this.weekCalendar = weekCalendar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentScheduleBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach set to true would
    // return the parent instead of the layout's own root, which bind needs. When attachToParent is
    // true the view is added by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScheduleBinding bind(View rootView) {
    // id is set before each lookup, so after any failed lookup it still names the view that was
    // missing.
    int id;
    // Every break, and every fall-through from the two nested ifs, leaves this block and reaches
    // the error path below.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        // The included layout is bound at once, so a view missing inside it fails in
        // AppBarBinding.bind before the later lookups run.
        AppBarBinding binding_appBar = AppBarBinding.bind(appBar);
        id = R.id.noSubscriptionLayout;
        View noSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
        if (noSubscriptionLayout != null) {
          NoSubscriptionBinding binding_noSubscriptionLayout = NoSubscriptionBinding.bind(noSubscriptionLayout);
          id = R.id.scheduleRoot;
          // These casts assume the layout's view types; a view of another type raises
          // ClassCastException, not the missing-view message.
          FrameLayout scheduleRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
          if (scheduleRoot == null) {
            break missingId;
          }
          id = R.id.tabLayout;
          TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
          if (tabLayout == null) {
            break missingId;
          }
          id = R.id.tabLayoutDivider;
          View tabLayoutDivider = ViewBindings.findChildViewById(rootView, id);
          if (tabLayoutDivider == null) {
            break missingId;
          }
          id = R.id.topLine;
          View topLine = ViewBindings.findChildViewById(rootView, id);
          if (topLine == null) {
            break missingId;
          }
          id = R.id.viewPager;
          ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
          if (viewPager == null) {
            break missingId;
          }
          id = R.id.warningsLayout;
          LinearLayout warningsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if (warningsLayout == null) {
            break missingId;
          }
          id = R.id.weekCalendar;
          WeekCalendar weekCalendar = (WeekCalendar) ViewBindings.findChildViewById(rootView, id);
          if (weekCalendar == null) {
            break missingId;
          }
          // The root is cast to ConstraintLayout, so bind only works on a root view of that type.
          return new FragmentScheduleBinding((ConstraintLayout) rootView, binding_appBar,
              binding_noSubscriptionLayout, scheduleRoot, tabLayout, tabLayoutDivider, topLine,
              viewPager, warningsLayout, weekCalendar);
        }
      }
    }
    // For example, if no tabLayout is found, id is still R.id.tabLayout and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
