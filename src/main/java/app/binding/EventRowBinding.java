/*
 * Binds the views of an event row by id lookup and throws a NullPointerException that names the
 * first required id it cannot find. The row's root LinearLayout fills three fields at once. No
 * inflate or getRoot method is provided, so callers bind a view they have already inflated.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvinia.jallalin.R;

public final class EventRowBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnBuildSchedule;

  public final LinearLayout container;

  /**
   * This is the same object as container and the private rootView; no id lookup is made for it.
   */
  public final LinearLayout emptyShiftLayoutRoot;

  public final AppCompatImageView icon;

  public final TextView txtDate;

  public final TextView txtDescription;

  public final TextView txtPeriod;

  public final TextView txtTitle;

  private EventRowBinding(LinearLayout rootView, AppCompatButton btnBuildSchedule,
      LinearLayout container, AppCompatImageView icon, TextView txtDate,
      TextView txtDescription, TextView txtPeriod, TextView txtTitle) {
    this.rootView = rootView;
    this.btnBuildSchedule = btnBuildSchedule;
    this.container = container;
    // Assigned from rootView, not from a parameter of its own.
    this.emptyShiftLayoutRoot = rootView;
    this.icon = icon;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtPeriod = txtPeriod;
    this.txtTitle = txtTitle;
  }

  public static EventRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuildSchedule;
      AppCompatButton btnBuildSchedule = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSchedule == null) {
        break missingId;
      }

      // The root is taken as the container without an id lookup; a root of another view type
      // throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      TextView txtPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // container is passed as both rootView and container.
      return new EventRowBinding(container, btnBuildSchedule, container, icon, txtDate,
          txtDescription, txtPeriod, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
