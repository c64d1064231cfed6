/*
 * Abstract data-binding base for the settings layout, holding typed references to an app bar
 * include, a header include, ten OvertimeItemBinding rows, and plain views such as dividers, the
 * scroll view and the FrameLayout container. A concrete subclass supplies every reference through
 * the protected constructor, taken from the views it maps out of the inflated tree. inflate goes
 * through inflateWithComponent with the default DataBindingComponent, and
 * ViewDataBinding.inflateInternal inflates R.layout.fragment_settings and returns the binding
 * created for it. The base does no work of its own; it only stores the references for callers and
 * the subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.solvinia.jallalin.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

  public final OvertimeItemBinding firstItem;

  public final OvertimeItemBinding secondItem;

  public final AppBarBinding appBar;

  public final View appBarDivider;

  public final ItemIconTextBinding headerItem;

  public final OvertimeItemBinding thirdItem;

  public final OvertimeItemBinding fourthItem;

  public final ScrollView scrollSettings;

  public final FrameLayout container;

  public final OvertimeItemBinding telneVo;

  public final OvertimeItemBinding sixthItem;

  public final OvertimeItemBinding timeOptions;

  public final OvertimeItemBinding eighthItem;

  public final OvertimeItemBinding ninthItem;

  public final View view2;

  public final View view3;

  public final View view6;

  public final OvertimeItemBinding tenthItem;

  /**
   * localFieldCount tells ViewDataBinding how many observed local fields to track; the concrete
   * subclass passes 12, one for each included binding. The parameters do not follow the field
   * declaration order, so adding one means keeping this signature and the subclass call in the
   * same positional order.
   */
  protected FragmentSettingsBinding(Object obj, View view, int localFieldCount, OvertimeItemBinding overtimeItemBinding, OvertimeItemBinding overtimeItemBinding2, AppBarBinding appBarBinding, View appBarDivider, ItemIconTextBinding itemIconTextBinding, OvertimeItemBinding overtimeItemBinding3, OvertimeItemBinding overtimeItemBinding4, ScrollView scrollView, FrameLayout frameLayout, OvertimeItemBinding overtimeItemBinding5, OvertimeItemBinding overtimeItemBinding6, OvertimeItemBinding overtimeItemBinding7, OvertimeItemBinding overtimeItemBinding8, OvertimeItemBinding overtimeItemBinding9, View view2, View view3, View view6, OvertimeItemBinding overtimeItemBinding10) {
    super(obj, view, localFieldCount);
    this.firstItem = overtimeItemBinding;
    this.secondItem = overtimeItemBinding2;
    this.appBar = appBarBinding;
    this.appBarDivider = appBarDivider;
    this.headerItem = itemIconTextBinding;
    this.thirdItem = overtimeItemBinding3;
    this.fourthItem = overtimeItemBinding4;
    this.scrollSettings = scrollView;
    this.container = frameLayout;
    this.telneVo = overtimeItemBinding5;
    this.sixthItem = overtimeItemBinding6;
    this.timeOptions = overtimeItemBinding7;
    this.eighthItem = overtimeItemBinding8;
    this.ninthItem = overtimeItemBinding9;
    this.view2 = view2;
    this.view3 = view3;
    this.view6 = view6;
    this.tenthItem = overtimeItemBinding10;
  }

  /**
   * Still the path that inflate uses; the cast holds only when the binding produced for
   * R.layout.fragment_settings is a FragmentSettingsBinding.
   */
  @Deprecated
  public static FragmentSettingsBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
    return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_settings, viewGroup, attachToParent, obj);
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds, which may be null if none was
   * set.
   */
  public static FragmentSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
