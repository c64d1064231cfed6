/*
 * Declares the binding surface for an alert preferences screen. It exposes public references to
 * the included app bar, two headers, two expandable shift reminder rows, nine checkbox rows, three
 * plain views and a description text, plus seven nullable Boolean flags that a concrete subclass
 * turns into row visibility. Every view field is final and set once by the protected constructor,
 * so these references stay fixed for the life of the binding. Callers get an instance through
 * inflate, which hands layout inflation to the data binding library, and then push state through
 * the abstract setters.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AlertPreferencesBinding extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final CheckboxRowBinding checkboxRowOne;

  public final CheckboxRowBinding checkboxRowTwo;

  public final CheckboxRowBinding checkboxRowThree;

  public final View clockedFor24HoursDivider;

  public final Header58Binding headerTwo;

  public final View rowLine;

  public final CheckboxRowBinding checkboxRowFour;

  public final CheckboxRowBinding checkboxRowFive;

  public final ExpandableRowBinding shiftReminderTwo;

  public final Header58Binding headerOne;

  public final ExpandableRowBinding shiftReminderOne;

  public final CheckboxRowBinding checkboxRowSix;

  public final TextView txtNotifyDescription;

  public final CheckboxRowBinding checkboxRowSeven;

  public final View whenATemplateIsModifiedDivider;

  public final CheckboxRowBinding checkboxRowEight;

  public final CheckboxRowBinding checkboxRowNine;

  /**
   * The seven flags below are boxed Booleans, so each stays null until its setter runs; the shown
   * subclass treats null as false.
   */
  protected Boolean firstReminderEnabled;

  protected Boolean secondReminderEnabled;

  protected Boolean thirdReminderEnabled;

  protected Boolean dailyEnabled;

  protected Boolean weeklyEnabled;

  protected Boolean monthlyEnabled;

  protected Boolean alertsEnabled;

  /**
   * Receives every child view or included binding already resolved by the caller and stores it as
   * is; _localFieldCount is forwarded unchanged to the base class, and the shown subclass passes
   * 14.
   */
  protected AlertPreferencesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, CheckboxRowBinding checkboxRowOne, CheckboxRowBinding checkboxRowTwo,
      CheckboxRowBinding checkboxRowThree, View clockedFor24HoursDivider,
      Header58Binding headerTwo, View rowLine, CheckboxRowBinding checkboxRowFour,
      CheckboxRowBinding checkboxRowFive, ExpandableRowBinding shiftReminderTwo, Header58Binding headerOne,
      ExpandableRowBinding shiftReminderOne, CheckboxRowBinding checkboxRowSix,
      TextView txtNotifyDescription, CheckboxRowBinding checkboxRowSeven,
      View whenATemplateIsModifiedDivider, CheckboxRowBinding checkboxRowEight,
      CheckboxRowBinding checkboxRowNine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.checkboxRowOne = checkboxRowOne;
    this.checkboxRowTwo = checkboxRowTwo;
    this.checkboxRowThree = checkboxRowThree;
    this.clockedFor24HoursDivider = clockedFor24HoursDivider;
    this.headerTwo = headerTwo;
    this.rowLine = rowLine;
    this.checkboxRowFour = checkboxRowFour;
    this.checkboxRowFive = checkboxRowFive;
    this.shiftReminderTwo = shiftReminderTwo;
    this.headerOne = headerOne;
    this.shiftReminderOne = shiftReminderOne;
    this.checkboxRowSix = checkboxRowSix;
    this.txtNotifyDescription = txtNotifyDescription;
    this.checkboxRowSeven = checkboxRowSeven;
    this.whenATemplateIsModifiedDivider = whenATemplateIsModifiedDivider;
    this.checkboxRowEight = checkboxRowEight;
    this.checkboxRowNine = checkboxRowNine;
  }

  /**
   * In the shown subclass each setter stores its flag, marks it dirty and schedules a rebind, so
   * the matching row's visibility changes only when bindings execute, not inside the setter.
   */
  public abstract void setDailyEnabled(Boolean dailyEnabled);

  public abstract void setFirstReminderEnabled(Boolean firstReminderEnabled);

  public abstract void setSecondReminderEnabled(Boolean secondReminderEnabled);

  public abstract void setThirdReminderEnabled(Boolean thirdReminderEnabled);

  public abstract void setAlertsEnabled(Boolean alertsEnabled);

  public abstract void setWeeklyEnabled(Boolean weeklyEnabled);

  public abstract void setMonthlyEnabled(Boolean monthlyEnabled);

  /**
   * Overload that supplies the library's default binding component and otherwise behaves like the
   * four-argument form.
   */
  public static AlertPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the fragment_alert_preferences layout and returns its binding typed as this class,
    // so that layout has to be bound to a subclass of AlertPreferencesBinding.
    return ViewDataBinding.inflateInternal(inflater, com.solvinia.jallalin.R.layout.fragment_alert_preferences, root, attachToRoot, component);
  }
}
