/*
 * Binds a row whose root is a LinearLayout holding a title and a description TextView, looking
 * both up once and failing with a named error when either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvinia.jallalin.R;

public final class DescriptionRowBinding {
  /**
   * Holds the same LinearLayout as root; both come from the view passed to bind.
   */
  private final LinearLayout rootLayout;

  public final LinearLayout root;

  public final TextView txtDescription;

  public final TextView txtTitle;

  private DescriptionRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootLayout = rootView;
    this.root = root;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DescriptionRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException when the root view is not a LinearLayout, before any lookup
      // runs.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DescriptionRowBinding((LinearLayout) rootView, root, txtDescription, txtTitle);
    }
    // Only reached through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
