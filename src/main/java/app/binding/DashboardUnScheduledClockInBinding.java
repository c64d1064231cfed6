/*
 * Abstract base for the unscheduled clock-in dashboard binding: it declares the public view and
 * include fields the layout exposes and stores them once from its constructor. The static inflate
 * methods inflate fragment_dashboard_un_scheduled_clock_in through the data binding library, which
 * supplies the concrete instance. The subclass in this package builds the field values from its
 * mapped slot array.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.customClasses.Circle;

public abstract class DashboardUnScheduledClockInBinding extends ViewDataBinding {
  public final TextView btnClockInOut;

  public final Chronometer chronometer;

  public final FrameLayout overlayLayout;

  public final ConstraintLayout rootLayout;

  public final ImageView imgNotification;

  public final Circle imgStatus;

  public final SimpleRowBinding noInternetLayout;

  public final NoSubscriptionBinding noSubscriptionLayout;

  public final Circle notificationCircle;

  public final ProgressBar progressBar;

  public final RecyclerView rcvShifts;

  public final TextView txtSubtitle;

  public final TextView txtNotifications;

  public final TextView txtReminder;

  public final TextView txtTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and goes straight to
   * ViewDataBinding; the subclass passes 2, one for each included binding.
   */
  protected DashboardUnScheduledClockInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClockInOut, Chronometer chronometer, FrameLayout overlayLayout,
      ConstraintLayout rootLayout, ImageView imgNotification, Circle imgStatus,
      SimpleRowBinding noInternetLayout, NoSubscriptionBinding noSubscriptionLayout,
      Circle notificationCircle, ProgressBar progressBar, RecyclerView rcvShifts, TextView txtSubtitle,
      TextView txtNotifications, TextView txtReminder, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClockInOut = btnClockInOut;
    this.chronometer = chronometer;
    this.overlayLayout = overlayLayout;
    this.rootLayout = rootLayout;
    this.imgNotification = imgNotification;
    this.imgStatus = imgStatus;
    this.noInternetLayout = noInternetLayout;
    this.noSubscriptionLayout = noSubscriptionLayout;
    this.notificationCircle = notificationCircle;
    this.progressBar = progressBar;
    this.rcvShifts = rcvShifts;
    this.txtSubtitle = txtSubtitle;
    this.txtNotifications = txtNotifications;
    this.txtReminder = txtReminder;
    this.txtTitle = txtTitle;
  }

  public static DashboardUnScheduledClockInBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent, which is null unless one has been
    // set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component, passed as Object.
   */
  @Deprecated
  public static DashboardUnScheduledClockInBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot behaves as in LayoutInflater; the result is typed as this class, so the binding
    // produced for this layout must extend it.
    return ViewDataBinding.<DashboardUnScheduledClockInBinding>inflateInternal(inflater, R.layout.fragment_dashboard_un_scheduled_clock_in, root, attachToRoot, component);
  }
}
