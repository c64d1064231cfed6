/*
 * Declares the view references of the shift details layout: a nested app bar binding, a header
 * container, a RecyclerView and a shimmer layout. It also holds the shiftDetails value that
 * ShiftDetailsBindingImpl reads to fill five labels. All view fields are final and are set once by
 * the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse;

@SuppressWarnings("unused")
public abstract class ShiftDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final View divider;

  /**
   * In ShiftDetailsBindingImpl, shimmerLayout is the outermost view of the tree, while header is
   * one of the views found by id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout header;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvDetails;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final TextView clockedInLabel;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView timeValue;

  /**
   * Read by ShiftDetailsBindingImpl.executeBindings; while it is null, every bound label receives
   * null.
   */
  protected ShiftDetailsResponse shiftDetails;

  protected ShiftDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppBarBinding appBar, View appBarDivider, View divider,
                                ConstraintLayout header, RecyclerView rcvDetails,
                                ShimmerFrameLayout shimmerLayout, TextView startTimeLabel,
                                TextView clockedInLabel, TextView endTimeLabel, TextView titleLabel,
                                TextView dateValue, TextView timeValue) {
    // ViewDataBinding gets the component, the root and the observed field count first;
    // ShiftDetailsBindingImpl passes 1, for the app bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.divider = divider;
    this.header = header;
    this.rcvDetails = rcvDetails;
    this.shimmerLayout = shimmerLayout;
    this.startTimeLabel = startTimeLabel;
    this.clockedInLabel = clockedInLabel;
    this.endTimeLabel = endTimeLabel;
    this.titleLabel = titleLabel;
    this.dateValue = dateValue;
    this.timeValue = timeValue;
  }
}
