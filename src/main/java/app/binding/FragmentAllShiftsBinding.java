/*
 * Wraps the inflated all-shifts layout with typed references to its publish button, its included
 * empty-state row, a progress bar and the shift list. The inflate overloads inflate the layout
 * detached, add it to the parent only when asked, then pass the view to bind. bind looks up each
 * required child by ID in a fixed order and throws as soon as one is absent. getRoot returns the
 * RelativeLayout that bind was given.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public final class FragmentAllShiftsBinding {
  public final AppCompatButton btnPublishAllShifts;

  public final EventRowBinding emptyShiftLayout;

  public final ProgressBar progressBar;

  public final RecyclerView rcvAllShifts;

  private final RelativeLayout rootLayout;

  private FragmentAllShiftsBinding(RelativeLayout relativeLayout, AppCompatButton appCompatButton, EventRowBinding eventRowBinding, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootLayout = relativeLayout;
    this.btnPublishAllShifts = appCompatButton;
    this.emptyShiftLayout = eventRowBinding;
    this.progressBar = progressBar;
    this.rcvAllShifts = recyclerView;
  }

  /**
   * id is reassigned before each lookup, so the exception names the first ID that failed; for
   * example, if the button and empty row are found but the progress bar is not, id still holds
   * R.id.progressBar when the throw runs. The passed view must itself be a RelativeLayout, or the
   * cast in the final constructor call fails.
   */
  public static FragmentAllShiftsBinding bind(View view) {
    int id = R.id.btnPublishAllShifts;
    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
    if (appCompatButton != null) {
      id = R.id.empty_shift_layout;
      View emptyShiftView = ViewBindings.findChildViewById(view, id);
      if (emptyShiftView != null) {
        // The included row gets its own binding, which runs its own required-child checks on that
        // subtree.
        EventRowBinding emptyShiftBinding = EventRowBinding.bind(emptyShiftView);
        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
          id = R.id.rcvAllShifts;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (recyclerView != null) {
            return new FragmentAllShiftsBinding((RelativeLayout) view, appCompatButton, emptyShiftBinding, progressBar, recyclerView);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * A null parent means the root gets no layout params from a container and is never attached.
   */
  public static FragmentAllShiftsBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public RelativeLayout getRoot() {
    return this.rootLayout;
  }

  /**
   * Passing viewGroup with attach set to false lets the inflater build layout params from the
   * parent while still returning the inflated root; viewGroup must be non-null whenever
   * attachToParent is true, since addView is called on it.
   */
  public static FragmentAllShiftsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.fragment_all_shifts, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
