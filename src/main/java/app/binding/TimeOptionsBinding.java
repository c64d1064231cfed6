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

  @NonNull
  public final Header58Binding headerOne;

  @NonNull
  public final ExpandableItemBinding rowOne;

  @NonNull
  public final Header58Binding headerTwo;

  @NonNull
  public final Header58Binding headerThree;

  @NonNull
  public final ExpandableItemBinding rowTwo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckboxRowBinding includedLayout;

  protected TimeOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Header58Binding headerOne, ExpandableItemBinding rowOne,
      Header58Binding headerTwo, Header58Binding headerThree, ExpandableItemBinding rowTwo,
      TextView txtTitle, TextView txtSubtitle, TextView txtHint, View divider,
      CheckboxRowBinding includedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.headerOne = headerOne;
    this.rowOne = rowOne;
    this.headerTwo = headerTwo;
    this.headerThree = headerThree;
    this.rowTwo = rowTwo;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtHint = txtHint;
    this.divider = divider;
    this.includedLayout = includedLayout;
  }

  @NonNull
  public static TimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimeOptionsBinding>inflateInternal(inflater, R.layout.fragment_time_options, root, attachToRoot, component);
  }
}
