/*
 * View binding for the time-entry overlap dialog layout. inflate builds it detached, adds it to
 * the parent when asked, and hands it to bind. bind resolves eight required children one after
 * another and throws with the resource name of the first one missing. The root view is cast to
 * ConstraintLayout and stored twice: as the private root returned by getRoot and as the public
 * dialogRoot field. The overlap list uses the app's MaxHeightRecyclerView, and the divider slot is
 * typed as the app's CustomButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.customClasses.CustomButton;
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView;

public final class TimeEntryOverlapDialogBinding {
  public final AppCompatButton btnCancel;

  public final AppCompatButton btnProceed;

  public final LinearLayout buttonsLayout;

  /**
   * Same object as rootLayout, reachable directly without calling getRoot.
   */
  public final ConstraintLayout dialogRoot;

  public final ImageView imgError;

  /**
   * Typed as a plain View, so any view type under this ID satisfies the lookup.
   */
  public final View imgHeader;

  private final ConstraintLayout rootLayout;

  public final MaxHeightRecyclerView rcvOverlaps;

  public final CustomButton regularDivider;

  /**
   * Filled from the view with ID textView30, not from an ID matching this field's name.
   */
  public final TextView textTitle;

  private TimeEntryOverlapDialogBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, LinearLayout linearLayout, ConstraintLayout constraintLayout2, ImageView imageView, View view, MaxHeightRecyclerView maxHeightRecyclerView, CustomButton customButton, TextView textView) {
    this.rootLayout = constraintLayout;
    this.btnCancel = appCompatButton;
    this.btnProceed = appCompatButton2;
    this.buttonsLayout = linearLayout;
    this.dialogRoot = constraintLayout2;
    this.imgError = imageView;
    this.imgHeader = view;
    this.rcvOverlaps = maxHeightRecyclerView;
    this.regularDivider = customButton;
    this.textTitle = textView;
  }

  /**
   * id is reassigned before each lookup, so the exception names exactly the first missing child;
   * for example, if both buttons and the button row exist but imgError does not, the message
   * carries the resource name of R.id.imgError.
   */
  public static TimeEntryOverlapDialogBinding bind(View view) {
    int id = R.id.btnCancel;
    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
    if (appCompatButton != null) {
      id = R.id.btnProceed;
      AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (appCompatButton2 != null) {
        id = R.id.buttonsLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
          // The root is cast midway through the chain, so a root of another type throws
          // ClassCastException after the first three lookups succeed, not the missing-view
          // exception.
          ConstraintLayout constraintLayout = (ConstraintLayout) view;
          id = R.id.imgError;
          ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
          if (imageView != null) {
            id = R.id.imgHeader;
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView != null) {
              id = R.id.rcvOverlaps;
              MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(view, id);
              if (maxHeightRecyclerView != null) {
                id = R.id.regularDivider;
                CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, id);
                if (customButton != null) {
                  // The title field's view is looked up under this ID.
                  id = R.id.textView30;
                  TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                  if (textView != null) {
                    // The same root object fills both the root and dialogRoot parameters.
                    return new TimeEntryOverlapDialogBinding(constraintLayout, appCompatButton, appCompatButton2, linearLayout, constraintLayout, imageView, headerView, maxHeightRecyclerView, customButton, textView);
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * A null parent means no container layout params and no attachment.
   */
  public static TimeEntryOverlapDialogBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }

  public static TimeEntryOverlapDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root;
    // addView then runs only when requested, so viewGroup must be non-null in that case.
    View inflate = layoutInflater.inflate(R.layout.time_entry_overlap_dialog, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
