/*
 * Holds direct references to every view of the timesheet report layout, found once by id, with no
 * data binding variables or update logic. inflate creates the layout and hands its root to bind.
 * bind looks up each required view in a fixed order, wraps the included app bar in its own
 * AppBarBinding, and either builds the holder through the private constructor or throws an error
 * naming the first id it could not find. Once built, the object never changes, since every field
 * is final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvinia.jallalin.R;
import androidx.viewbinding.ViewBindings;

/**
 * Final and without setters, so a holder stays tied to the one view tree it was bound against; a
 * new tree needs a new call to bind.
 */
public final class TimesheetReportBinding {
  /**
   * The same view passed to bind, cast to ConstraintLayout; it is private and reached only through
   * getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the view found under R.id.appBar, so the app bar's own children are
   * reached through this object, not as fields here.
   */
  public final AppBarBinding appBar;

  public final SwitchCompat emailReportSwitch;

  public final AppCompatImageView firstPayrollArrow;

  /**
   * Filled from R.id.firstPayrollClosesOnDivider, not from an id matching its name, so renaming
   * that id in the layout means editing the matching lookup in bind.
   */
  public final View firstPayrollDivider;

  public final AppCompatImageView includeHoursArrow;

  public final ConstraintLayout includeHoursLayout;

  public final AppCompatImageView payrollClosesOnArrow;

  public final ConstraintLayout payrollLayout;

  public final ProgressBar progressBar;

  public final TextView reportsDescription;

  public final AppCompatImageView scheduleArrow;

  public final AppCompatImageView secondPayrollArrow;

  public final ConstraintLayout semiMonthlyLayout;

  public final AppCompatImageView startDayArrow;

  public final View startDayDivider;

  public final TextView txtEmailReport;

  public final TextView txtEmailReportDescription;

  public final TextView txtFirstPayrollClosesOn;

  public final TextView txtFirstPayrollClosesOnLabel;

  public final TextView txtIncludeHoursEnd;

  public final TextView txtIncludeHoursForLabel;

  public final TextView txtIncludeHoursStart;

  public final TextView txtPayrollClosesOn;

  public final TextView txtPayrollClosesOnLabel;

  public final TextView txtPayrollPeriodLabel;

  public final TextView txtSchedule;

  public final TextView txtScheduleLabel;

  public final TextView txtSecondPayrollClosesOn;

  public final TextView txtSecondPayrollClosesOnLabel;

  public final TextView txtStartDay;

  public final TextView txtWorkWeekStartDay;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field of a built holder
   * is ever null. Arguments are matched by position and many are TextViews, so swapping two of
   * them still compiles but silently points fields at the wrong views.
   */
  private TimesheetReportBinding(ConstraintLayout rootView, AppBarBinding appBar,
      SwitchCompat emailReportSwitch, AppCompatImageView firstPayrollArrow,
      View firstPayrollDivider, AppCompatImageView includeHoursArrow,
      ConstraintLayout includeHoursLayout,
      AppCompatImageView payrollClosesOnArrow, ConstraintLayout payrollLayout,
      ProgressBar progressBar, TextView reportsDescription,
      AppCompatImageView scheduleArrow, AppCompatImageView secondPayrollArrow,
      ConstraintLayout semiMonthlyLayout, AppCompatImageView startDayArrow,
      View startDayDivider, TextView txtEmailReport,
      TextView txtEmailReportDescription, TextView txtFirstPayrollClosesOn,
      TextView txtFirstPayrollClosesOnLabel, TextView txtIncludeHoursEnd,
      TextView txtIncludeHoursForLabel, TextView txtIncludeHoursStart,
      TextView txtPayrollClosesOn, TextView txtPayrollClosesOnLabel,
      TextView txtPayrollPeriodLabel, TextView txtSchedule,
      TextView txtScheduleLabel, TextView txtSecondPayrollClosesOn,
      TextView txtSecondPayrollClosesOnLabel, TextView txtStartDay,
      TextView txtWorkWeekStartDay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emailReportSwitch = emailReportSwitch;
    this.firstPayrollArrow = firstPayrollArrow;
    this.firstPayrollDivider = firstPayrollDivider;
    this.includeHoursArrow = includeHoursArrow;
    this.includeHoursLayout = includeHoursLayout;
    this.payrollClosesOnArrow = payrollClosesOnArrow;
    this.payrollLayout = payrollLayout;
    this.progressBar = progressBar;
    this.reportsDescription = reportsDescription;
    this.scheduleArrow = scheduleArrow;
    this.secondPayrollArrow = secondPayrollArrow;
    this.semiMonthlyLayout = semiMonthlyLayout;
    this.startDayArrow = startDayArrow;
    this.startDayDivider = startDayDivider;
    this.txtEmailReport = txtEmailReport;
    this.txtEmailReportDescription = txtEmailReportDescription;
    this.txtFirstPayrollClosesOn = txtFirstPayrollClosesOn;
    this.txtFirstPayrollClosesOnLabel = txtFirstPayrollClosesOnLabel;
    this.txtIncludeHoursEnd = txtIncludeHoursEnd;
    this.txtIncludeHoursForLabel = txtIncludeHoursForLabel;
    this.txtIncludeHoursStart = txtIncludeHoursStart;
    this.txtPayrollClosesOn = txtPayrollClosesOn;
    this.txtPayrollClosesOnLabel = txtPayrollClosesOnLabel;
    this.txtPayrollPeriodLabel = txtPayrollPeriodLabel;
    this.txtSchedule = txtSchedule;
    this.txtScheduleLabel = txtScheduleLabel;
    this.txtSecondPayrollClosesOn = txtSecondPayrollClosesOn;
    this.txtSecondPayrollClosesOnLabel = txtSecondPayrollClosesOnLabel;
    this.txtStartDay = txtStartDay;
    this.txtWorkWeekStartDay = txtWorkWeekStartDay;
  }

  /**
   * Returns the view given to bind; after inflate, this is the newly inflated layout root.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TimesheetReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching with false lets the inflater create layout parameters suited
    // to parent without adding the view yet; the view is added below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_timesheet_report, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the ConstraintLayout root of this layout, with every listed id
   * somewhere beneath it. The lookups run in a fixed order and stop at the first miss, so when
   * several views are absent only the earliest one in this order is reported.
   */
  public static TimesheetReportBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block early and falls through to the error below; only a complete run
    // reaches the return at its end.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views below rootView and returns null when none has the id,
      // which is what triggers each break.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is created immediately, before the remaining lookups, so any exception
      // from AppBarBinding.bind surfaces before any later id is checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.emailReportSwitch;
      // The result is cast to the declared type on assignment, so a view that has this id but
      // another class throws ClassCastException here rather than the missing-id error.
      SwitchCompat emailReportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emailReportSwitch == null) {
        break missingId;
      }

      id = R.id.firstPayrollArrow;
      AppCompatImageView firstPayrollArrow = ViewBindings.findChildViewById(rootView, id);
      if (firstPayrollArrow == null) {
        break missingId;
      }

      id = R.id.firstPayrollClosesOnDivider;
      View firstPayrollDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstPayrollDivider == null) {
        break missingId;
      }

      id = R.id.includeHoursArrow;
      AppCompatImageView includeHoursArrow = ViewBindings.findChildViewById(rootView, id);
      if (includeHoursArrow == null) {
        break missingId;
      }

      id = R.id.includeHoursLayout;
      ConstraintLayout includeHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeHoursLayout == null) {
        break missingId;
      }

      id = R.id.payrollClosesOnArrow;
      AppCompatImageView payrollClosesOnArrow = ViewBindings.findChildViewById(rootView, id);
      if (payrollClosesOnArrow == null) {
        break missingId;
      }

      id = R.id.payrollLayout;
      ConstraintLayout payrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (payrollLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reportsDescription;
      TextView reportsDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportsDescription == null) {
        break missingId;
      }

      id = R.id.scheduleArrow;
      AppCompatImageView scheduleArrow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleArrow == null) {
        break missingId;
      }

      id = R.id.secondPayrollArrow;
      AppCompatImageView secondPayrollArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondPayrollArrow == null) {
        break missingId;
      }

      id = R.id.semiMonthlyLayout;
      ConstraintLayout semiMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (semiMonthlyLayout == null) {
        break missingId;
      }

      id = R.id.startDayArrow;
      AppCompatImageView startDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (startDayArrow == null) {
        break missingId;
      }

      id = R.id.startDayDivider;
      View startDayDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDayDivider == null) {
        break missingId;
      }

      id = R.id.txtEmailReport;
      TextView txtEmailReport = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailReport == null) {
        break missingId;
      }

      id = R.id.txtEmailReportDescription;
      TextView txtEmailReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailReportDescription == null) {
        break missingId;
      }

      id = R.id.txtFirstPayrollClosesOn;
      TextView txtFirstPayrollClosesOn = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstPayrollClosesOn == null) {
        break missingId;
      }

      id = R.id.txtFirstPayrollClosesOnLabel;
      TextView txtFirstPayrollClosesOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstPayrollClosesOnLabel == null) {
        break missingId;
      }

      id = R.id.txtIncludeHoursEnd;
      TextView txtIncludeHoursEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludeHoursEnd == null) {
        break missingId;
      }

      id = R.id.txtIncludeHoursForLabel;
      TextView txtIncludeHoursForLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludeHoursForLabel == null) {
        break missingId;
      }

      id = R.id.txtIncludeHoursStart;
      TextView txtIncludeHoursStart = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludeHoursStart == null) {
        break missingId;
      }

      id = R.id.txtPayrollClosesOn;
      TextView txtPayrollClosesOn = ViewBindings.findChildViewById(rootView, id);
      if (txtPayrollClosesOn == null) {
        break missingId;
      }

      id = R.id.txtPayrollClosesOnLabel;
      TextView txtPayrollClosesOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPayrollClosesOnLabel == null) {
        break missingId;
      }

      id = R.id.txtPayrollPeriodLabel;
      TextView txtPayrollPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPayrollPeriodLabel == null) {
        break missingId;
      }

      id = R.id.txtSchedule;
      TextView txtSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedule == null) {
        break missingId;
      }

      id = R.id.txtScheduleLabel;
      TextView txtScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtScheduleLabel == null) {
        break missingId;
      }

      id = R.id.txtSecondPayrollClosesOn;
      TextView txtSecondPayrollClosesOn = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondPayrollClosesOn == null) {
        break missingId;
      }

      id = R.id.txtSecondPayrollClosesOnLabel;
      TextView txtSecondPayrollClosesOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondPayrollClosesOnLabel == null) {
        break missingId;
      }

      id = R.id.txtStartDay;
      TextView txtStartDay = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDay == null) {
        break missingId;
      }

      // Last lookup. Adding a view to the holder means adding a lookup here, a constructor
      // parameter and a field, all kept in matching positions.
      id = R.id.txtWorkWeekStartDay;
      TextView txtWorkWeekStartDay = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkWeekStartDay == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast of rootView throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new TimesheetReportBinding((ConstraintLayout) rootView, binding_appBar,
          emailReportSwitch, firstPayrollArrow, firstPayrollDivider, includeHoursArrow,
          includeHoursLayout, payrollClosesOnArrow, payrollLayout, progressBar, reportsDescription,
          scheduleArrow, secondPayrollArrow, semiMonthlyLayout, startDayArrow, startDayDivider,
          txtEmailReport, txtEmailReportDescription, txtFirstPayrollClosesOn,
          txtFirstPayrollClosesOnLabel, txtIncludeHoursEnd, txtIncludeHoursForLabel,
          txtIncludeHoursStart, txtPayrollClosesOn, txtPayrollClosesOnLabel, txtPayrollPeriodLabel,
          txtSchedule, txtScheduleLabel, txtSecondPayrollClosesOn, txtSecondPayrollClosesOnLabel,
          txtStartDay, txtWorkWeekStartDay);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    // getResourceName returns the package:type/entry form, for example ending in id/txtSchedule
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
