/*
 * Holds the views of fragment_time_options as public final fields set once by the protected
 * constructor, and several of these fields are nested bindings for included layouts. The static
 * inflate methods hand inflation to the data binding library, which creates the binding registered
 * for the layout, so callers obtain an instance through inflate rather than by constructing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class TimeOptionsBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  /**
   * Three fields share the Header58Binding type, one per header: timesheetRoundingHeader,
   * timeFormatHeader and timeZoneHeader.
   */
  @NonNull
  public final Header58Binding timesheetRoundingHeader;

  /**
   * roundingRow and timeZoneRow are both ExpandableItemBinding instances.
   */
  @NonNull
  public final ExpandableItemBinding roundingRow;

  @NonNull
  public final Header58Binding timeFormatHeader;

  @NonNull
  public final Header58Binding timeZoneHeader;

  @NonNull
  public final ExpandableItemBinding timeZoneRow;

  @NonNull
  public final TextView txtTimeZoneDescription;

  @NonNull
  public final TextView txtRoundingDescription;

  @NonNull
  public final TextView txtDecimalHoursDescription;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckboxRowBinding useDecimalHoursRow;

  protected TimeOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Header58Binding timesheetRoundingHeader, ExpandableItemBinding roundingRow,
      Header58Binding timeFormatHeader, Header58Binding timeZoneHeader, ExpandableItemBinding timeZoneRow,
      TextView txtTimeZoneDescription, TextView txtRoundingDescription, TextView txtDecimalHoursDescription, View divider,
      CheckboxRowBinding useDecimalHoursRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.timesheetRoundingHeader = timesheetRoundingHeader;
    this.roundingRow = roundingRow;
    this.timeFormatHeader = timeFormatHeader;
    this.timeZoneHeader = timeZoneHeader;
    this.timeZoneRow = timeZoneRow;
    this.txtTimeZoneDescription = txtTimeZoneDescription;
    this.txtRoundingDescription = txtRoundingDescription;
    this.txtDecimalHoursDescription = txtDecimalHoursDescription;
    this.divider = divider;
    this.useDecimalHoursRow = useDecimalHoursRow;
  }

  @NonNull
  public static TimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so it gives the same result as the four-argument form
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the library unchanged, so attaching to root is left to
    // inflateInternal rather than done here.
    return ViewDataBinding.<TimeOptionsBinding>inflateInternal(inflater, R.layout.fragment_time_options, root, attachToRoot, component);
  }
}
