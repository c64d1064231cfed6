/*
 * Abstract data-binding base for a time-sheet detail layout. It holds typed references to an app
 * bar include, a summary include, two icons, two dividers, a progress bar, a list and eleven text
 * views, plus the TimeSheetDetailsResponse model the layout binds. A concrete subclass supplies
 * every view through the constructor and implements bind for the model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse;

public abstract class FragmentTimeSheetDetailsBinding extends ViewDataBinding {

  public final AppBarBinding appBarLayout;

  public final TextView amountText;

  public final TextView breakText;

  public final TextView dateText;

  public final View firstDivider;

  public final ImageView iconPrimary;

  public final ImageView iconSecondary;

  public final TextView locationText;

  public final TextView noteText;

  public final ProgressBar progressBar;

  public final TextView rateText;

  /**
   * Bound model for the layout's expressions; it starts null until it is assigned.
   */
  protected TimeSheetDetailsResponse details;

  public final ConstraintLayout rootLayout;

  public final View secondDivider;

  public final TextView statusText;

  public final SummaryBaseBinding toolbarInclude;

  public final TextView hoursText;

  public final TextView titleText;

  public final RecyclerView timesheetList;

  public final TextView totalText;

  public final TextView roleText;

  /**
   * The eleven text views arrive as textView through textView11 and are stored in the order
   * assigned below, which differs from the field declaration order. Callers must pass them
   * positionally in that sequence; for example, textView goes to titleText and textView11 goes to
   * amountText.
   */
  protected FragmentTimeSheetDetailsBinding(Object obj, View view, int localFieldCount, AppBarBinding appBarBinding, View view2, View view3, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, SummaryBaseBinding summaryBaseBinding, ProgressBar progressBar, RecyclerView recyclerView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11) {
    super(obj, view, localFieldCount);
    this.appBarLayout = appBarBinding;
    this.firstDivider = view2;
    this.secondDivider = view3;
    this.rootLayout = constraintLayout;
    this.iconPrimary = imageView;
    this.iconSecondary = imageView2;
    this.titleText = textView;
    this.toolbarInclude = summaryBaseBinding;
    this.progressBar = progressBar;
    this.timesheetList = recyclerView;
    this.dateText = textView2;
    this.hoursText = textView3;
    this.totalText = textView4;
    this.breakText = textView5;
    this.statusText = textView6;
    this.noteText = textView7;
    this.rateText = textView8;
    this.locationText = textView9;
    this.roleText = textView10;
    this.amountText = textView11;
  }

  /**
   * Left abstract, so how the response reaches the views is decided by the subclass.
   */
  public abstract void bind(TimeSheetDetailsResponse timeSheetDetailsResponse);
}
