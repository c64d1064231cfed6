/*
 * Declares the view references of the fragment_add_edit_wage layout and two factories that inflate
 * it. The three-argument inflate supplies DataBindingUtil's default component to the four-argument
 * one, which asks ViewDataBinding.inflateInternal for the concrete binding of that layout. Fields
 * are final and set once by the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.solvinia.jallalin.R;

@SuppressWarnings("unused")
public abstract class FragmentAddEditWageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView effectiveFromLabel;

  /**
   * This is a nested binding rather than a plain view, like appBar, timeOffRow and wageRateRow, so
   * its own views are reached through this field.
   */
  @NonNull
  public final ItemRowBinding effectiveFromRow;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemEmptyStateBinding timeOffRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView txtRemoveWage;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final DollarAmountBinding wageRateRow;

  protected FragmentAddEditWageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppBarBinding appBar, View topLine, View bottomLine,
                                       TextView effectiveFromLabel, ItemRowBinding effectiveFromRow,
                                       FragmentContainerView fragmentContainer,
                                       ItemEmptyStateBinding timeOffRow, ProgressBar progressBar,
                                       View rowDivider, View bottomDivider, TextView txtRemoveWage,
                                       View view4, View view5, DollarAmountBinding wageRateRow) {
    // _localFieldCount tells ViewDataBinding how many observed slots to keep;
    // FragmentAddEditWageBindingImpl passes 4, one per nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
    this.effectiveFromLabel = effectiveFromLabel;
    this.effectiveFromRow = effectiveFromRow;
    this.fragmentContainer = fragmentContainer;
    this.timeOffRow = timeOffRow;
    this.progressBar = progressBar;
    this.rowDivider = rowDivider;
    this.bottomDivider = bottomDivider;
    this.txtRemoveWage = txtRemoveWage;
    this.view4 = view4;
    this.view5 = view5;
    this.wageRateRow = wageRateRow;
  }

  @NonNull
  public static FragmentAddEditWageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a custom component need only the inflater, the parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This form is for callers that pass their own component; it is marked deprecated, so new code
   * can use the three-argument form.
   */
  @Deprecated
  @NonNull
  public static FragmentAddEditWageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; root may be
    // null when the caller attaches the view later.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_edit_wage, root, attachToRoot, component);
  }
}
