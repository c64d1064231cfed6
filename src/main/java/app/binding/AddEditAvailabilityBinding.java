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

public abstract class AddEditAvailabilityBinding extends ViewDataBinding {
  @NonNull
  public final View allDayDivider;

  @NonNull
  public final View availabilityLine;

  @NonNull
  public final SwitchCompat availabilitySwitch;

  @NonNull
  public final AppBarBinding includedToolbar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final View calendarDivider;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final View dividerRole;

  @NonNull
  public final View dividerStartEnd;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dateDivider;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final ImageView imageValidEmail;

  @NonNull
  public final ImageView imageValidPassword;

  @NonNull
  public final View lineStart;

  @NonNull
  public final View lineSunday;

  @NonNull
  public final View lineMonday;

  @NonNull
  public final View lineTuesday;

  @NonNull
  public final AppCompatRadioButton rbDaily;

  @NonNull
  public final View locationDivider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RadioGroup rgRepeat;

  @NonNull
  public final View roleDivider;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final SwitchCompat switchAllDay;

  @NonNull
  public final ScrollView topScrollView;

  @NonNull
  public final View topSeparator1;

  @NonNull
  public final View topSeparator2;

  @NonNull
  public final View topSeparator3;

  @NonNull
  public final View topSeparator4;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final AppCompatEditText etNotes;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvTimezone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewLineEnd;

  @NonNull
  public final AppCompatRadioButton weekly;

  @NonNull
  public final View weeklyDivider;

  @NonNull
  public final WeekCalendar weekCalendar;

  protected AvailabilityRequest availabilityRequest;

  protected AddEditAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View allDayDivider, View availabilityLine, SwitchCompat availabilitySwitch,
      AppBarBinding includedToolbar, View bottomLine, ImageView imgIcon, View buttonDivider,
      AppCompatButton btnCancel, AppCompatButton btnSave, View calendarDivider,
      ConstraintLayout bottom, View dividerRole, View dividerStartEnd, TextView tvRole,
      ConstraintLayout contentLayout, View dateDivider, AppCompatImageView iconStart,
      AppCompatImageView iconEnd, ImageView imageValidEmail, ImageView imageValidPassword,
      View lineStart, View lineSunday, View lineMonday, View lineTuesday,
      AppCompatRadioButton rbDaily, View locationDivider, ProgressBar progressBar,
      ConstraintLayout root, RadioGroup rgRepeat, View roleDivider, View separator1,
      View separator2, SwitchCompat switchAllDay, ScrollView topScrollView,
      View topSeparator1, View topSeparator2, View topSeparator3, View topSeparator4,
      TextView tvEndDate, TextView tvEndTime, TextView tvHours, TextView tvLocation,
      TextView tvMinutes, AppCompatEditText etNotes, TextView tvRepeat, TextView tvStartDate,
      TextView tvStartTimeLabel, TextView tvTimezone, TextView tvTitle, TextView tvValue,
      View viewLineEnd, AppCompatRadioButton weekly, View weeklyDivider,
      WeekCalendar weekCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayDivider = allDayDivider;
    this.availabilityLine = availabilityLine;
    this.availabilitySwitch = availabilitySwitch;
    this.includedToolbar = includedToolbar;
    this.bottomLine = bottomLine;
    this.imgIcon = imgIcon;
    this.buttonDivider = buttonDivider;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.calendarDivider = calendarDivider;
    this.bottom = bottom;
    this.dividerRole = dividerRole;
    this.dividerStartEnd = dividerStartEnd;
    this.tvRole = tvRole;
    this.contentLayout = contentLayout;
    this.dateDivider = dateDivider;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.imageValidEmail = imageValidEmail;
    this.imageValidPassword = imageValidPassword;
    this.lineStart = lineStart;
    this.lineSunday = lineSunday;
    this.lineMonday = lineMonday;
    this.lineTuesday = lineTuesday;
    this.rbDaily = rbDaily;
    this.locationDivider = locationDivider;
    this.progressBar = progressBar;
    this.root = root;
    this.rgRepeat = rgRepeat;
    this.roleDivider = roleDivider;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.switchAllDay = switchAllDay;
    this.topScrollView = topScrollView;
    this.topSeparator1 = topSeparator1;
    this.topSeparator2 = topSeparator2;
    this.topSeparator3 = topSeparator3;
    this.topSeparator4 = topSeparator4;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvHours = tvHours;
    this.tvLocation = tvLocation;
    this.tvMinutes = tvMinutes;
    this.etNotes = etNotes;
    this.tvRepeat = tvRepeat;
    this.tvStartDate = tvStartDate;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvTimezone = tvTimezone;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewLineEnd = viewLineEnd;
    this.weekly = weekly;
    this.weeklyDivider = weeklyDivider;
    this.weekCalendar = weekCalendar;
  }

  public abstract void setAvailabilityRequest(@Nullable AvailabilityRequest availabilityRequest);

  @NonNull
  public static AddEditAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AddEditAvailabilityBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_add_edit_availability, root, attachToRoot, component);
  }
}
