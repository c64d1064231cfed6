/*
 * Declares the typed view holder for the fragment_add_edit_availability layout. It has one final
 * field per view or included layout binding, each filled once by the constructor, plus one layout
 * variable of type AvailabilityRequest. Callers obtain an instance through inflate, which asks the
 * data binding runtime to inflate the layout and build the binding. After that, views are reached
 * directly through the fields, and a request object is handed to the layout through
 * setAvailabilityRequest. The class is abstract, so how a new request reaches the views is left to
 * the concrete instance that inflate returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.availability.AvailabilityRequest;
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar;

/**
 * Abstract over ViewDataBinding so that rebind scheduling and observer tracking stay in the base
 * class. This type only exposes the layout's views and its variable accessors.
 */
public abstract class AddEditAvailabilityBinding extends ViewDataBinding {
  @NonNull
  public final View allDayBottomDivider;

  @NonNull
  public final View availabilityLine;

  @NonNull
  public final SwitchCompat availabilitySwitch;

  /**
   * appBar holds the binding of an included layout rather than a View, so the views inside it are
   * reached through appBar's own fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatButton btnAddAvailability;

  @NonNull
  public final AppCompatButton btnRemoveAvailability;

  @NonNull
  public final View calendarDivider;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final View dividerRole;

  @NonNull
  public final View dateErrorView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final AppCompatImageView imgDeletePeriod;

  @NonNull
  public final AppCompatImageView imgDeleteTime;

  @NonNull
  public final ImageView validIconStart;

  @NonNull
  public final ImageView validIconEnd;

  @NonNull
  public final View lineStart;

  @NonNull
  public final View lineSunday;

  @NonNull
  public final View periodBottomDivider;

  @NonNull
  public final View periodErrorView;

  @NonNull
  public final AppCompatRadioButton firstRadio;

  @NonNull
  public final View locationDivider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout radioButtonsLayout;

  @NonNull
  public final RadioGroup rgRepeat;

  @NonNull
  public final View roleDivider;

  @NonNull
  public final View repeatsBottomDivider;

  @NonNull
  public final View separator2;

  @NonNull
  public final SwitchCompat allDaySwitch;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final View timeBottomDivider;

  @NonNull
  public final View timeDivider;

  @NonNull
  public final View timeErrorView;

  @NonNull
  public final View topSeparator4;

  @NonNull
  public final TextView startDateLabel;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final AppCompatEditText repeatsInput;

  @NonNull
  public final TextView repeatLabel;

  @NonNull
  public final TextView txtPeriod;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView txtSetPeriod;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final View viewLineEnd;

  @NonNull
  public final AppCompatRadioButton secondRadio;

  @NonNull
  public final View weeklyDivider;

  /**
   * WeekCalendar comes from a separate calendar library; this class only stores the reference and
   * configures nothing on it.
   */
  @NonNull
  public final WeekCalendar weekCalendar;

  /**
   * Backing field for the layout variable. It is protected so a subclass can write it from
   * setAvailabilityRequest, and getAvailabilityRequest reads it back.
   */
  protected AvailabilityRequest mAvailabilityRequest;

  /**
   * Each argument is stored unchanged in the field of the same name. Because many parameters share
   * the type View, passing them by position in the wrong order would compile and silently swap
   * views.
   */
  protected AddEditAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View allDayBottomDivider, View availabilityLine, SwitchCompat availabilitySwitch,
      AppBarBinding appBar, View bottomLine, ImageView arrow, View bottomDivider,
      AppCompatButton btnAddAvailability, AppCompatButton btnRemoveAvailability, View calendarDivider,
      ConstraintLayout bottom, View dividerRole, View dateErrorView, TextView dateLabel,
      ConstraintLayout contentLayout, View dateDivider, AppCompatImageView imgDeletePeriod,
      AppCompatImageView imgDeleteTime, ImageView validIconStart, ImageView validIconEnd,
      View lineStart, View lineSunday, View periodBottomDivider, View periodErrorView,
      AppCompatRadioButton firstRadio, View locationDivider, ProgressBar progressBar,
      ConstraintLayout radioButtonsLayout, RadioGroup rgRepeat, View roleDivider, View repeatsBottomDivider,
      View separator2, SwitchCompat allDaySwitch, ScrollView scrollContainer,
      View timeBottomDivider, View timeDivider, View timeErrorView, View topSeparator4,
      TextView startDateLabel, TextView txtDate, TextView tvHours, TextView endDateLabel,
      TextView txtEndTime, AppCompatEditText repeatsInput, TextView repeatLabel, TextView txtPeriod,
      TextView durationLabel, TextView txtSetPeriod, TextView txtStartTime, TextView txtTime,
      View viewLineEnd, AppCompatRadioButton secondRadio, View weeklyDivider,
      WeekCalendar weekCalendar) {
    // ViewDataBinding uses _localFieldCount to size its table of observable fields that the
    // binding can watch, so it must match what the concrete binding registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayBottomDivider = allDayBottomDivider;
    this.availabilityLine = availabilityLine;
    this.availabilitySwitch = availabilitySwitch;
    this.appBar = appBar;
    this.bottomLine = bottomLine;
    this.arrow = arrow;
    this.bottomDivider = bottomDivider;
    this.btnAddAvailability = btnAddAvailability;
    this.btnRemoveAvailability = btnRemoveAvailability;
    this.calendarDivider = calendarDivider;
    this.bottom = bottom;
    this.dividerRole = dividerRole;
    this.dateErrorView = dateErrorView;
    this.dateLabel = dateLabel;
    this.contentLayout = contentLayout;
    this.dateDivider = dateDivider;
    this.imgDeletePeriod = imgDeletePeriod;
    this.imgDeleteTime = imgDeleteTime;
    this.validIconStart = validIconStart;
    this.validIconEnd = validIconEnd;
    this.lineStart = lineStart;
    this.lineSunday = lineSunday;
    this.periodBottomDivider = periodBottomDivider;
    this.periodErrorView = periodErrorView;
    this.firstRadio = firstRadio;
    this.locationDivider = locationDivider;
    this.progressBar = progressBar;
    this.radioButtonsLayout = radioButtonsLayout;
    this.rgRepeat = rgRepeat;
    this.roleDivider = roleDivider;
    this.repeatsBottomDivider = repeatsBottomDivider;
    this.separator2 = separator2;
    this.allDaySwitch = allDaySwitch;
    this.scrollContainer = scrollContainer;
    this.timeBottomDivider = timeBottomDivider;
    this.timeDivider = timeDivider;
    this.timeErrorView = timeErrorView;
    this.topSeparator4 = topSeparator4;
    this.startDateLabel = startDateLabel;
    this.txtDate = txtDate;
    this.tvHours = tvHours;
    this.endDateLabel = endDateLabel;
    this.txtEndTime = txtEndTime;
    this.repeatsInput = repeatsInput;
    this.repeatLabel = repeatLabel;
    this.txtPeriod = txtPeriod;
    this.durationLabel = durationLabel;
    this.txtSetPeriod = txtSetPeriod;
    this.txtStartTime = txtStartTime;
    this.txtTime = txtTime;
    this.viewLineEnd = viewLineEnd;
    this.secondRadio = secondRadio;
    this.weeklyDivider = weeklyDivider;
    this.weekCalendar = weekCalendar;
  }

  /**
   * Abstract, so nothing happens at this level; the concrete binding decides how the value is
   * stored and when the views refresh. Null is accepted.
   */
  public abstract void setAvailabilityRequest(@Nullable AvailabilityRequest availabilityRequest);

  @Nullable
  public AvailabilityRequest getAvailabilityRequest() {
    return mAvailabilityRequest;
  }

  /**
   * Convenience overload that uses the process-wide default binding component. That component is
   * null unless one was registered through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static AddEditAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass an explicit binding component; it is marked deprecated in favour of
   * the three-argument overload.
   */
  @NonNull
  @Deprecated
  public static AddEditAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding created for it, and the
    // cast assumes that binding is this type. With attachToRoot true and a non-null root, the
    // inflated view is added to root as LayoutInflater does.
    return (AddEditAvailabilityBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_add_edit_availability, root, attachToRoot, component);
  }
}
