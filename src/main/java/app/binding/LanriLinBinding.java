/*
 * Inflates the fragment_working_now layout and binds five required children by id, throwing a
 * NullPointerException that names the first id it cannot find. bind also works on a root that was
 * inflated elsewhere, but that root must be a RelativeLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public final class LanriLinBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnBuildSchedule;

  public final LinearLayout noScheduleLayout;

  public final RecyclerView rcvMembers;

  public final TextView txtNoShiftDescription;

  public final TextView txtNoShiftTitle;

  private LanriLinBinding(RelativeLayout rootView,
      AppCompatButton btnBuildSchedule, LinearLayout noScheduleLayout,
      RecyclerView rcvMembers, TextView txtNoShiftDescription,
      TextView txtNoShiftTitle) {
    this.rootView = rootView;
    this.btnBuildSchedule = btnBuildSchedule;
    this.noScheduleLayout = noScheduleLayout;
    this.rcvMembers = rcvMembers;
    this.txtNoShiftDescription = txtNoShiftDescription;
    this.txtNoShiftTitle = txtNoShiftTitle;
  }

  /**
   * Returns the RelativeLayout passed to bind, which is the inflated layout root and not the
   * parent passed to inflate.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  public static LanriLinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LanriLinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind receives the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_working_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LanriLinBinding bind(View rootView) {
    int id;
    // Each id is saved before its lookup, so after a break id still names the missing view; a view
    // of another type throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.btnBuildSchedule;
      AppCompatButton btnBuildSchedule = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSchedule == null) {
        break missingId;
      }

      id = R.id.noScheduleLayout;
      LinearLayout noScheduleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noScheduleLayout == null) {
        break missingId;
      }

      id = R.id.rcvMembers;
      RecyclerView rcvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvMembers == null) {
        break missingId;
      }

      id = R.id.txtNoShiftDescription;
      TextView txtNoShiftDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoShiftDescription == null) {
        break missingId;
      }

      id = R.id.txtNoShiftTitle;
      TextView txtNoShiftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoShiftTitle == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a missing child is
      // reported before a wrong root type.
      return new LanriLinBinding((RelativeLayout) rootView, btnBuildSchedule, noScheduleLayout,
          rcvMembers, txtNoShiftDescription, txtNoShiftTitle);
    }
    // getResourceName gives the full package:type/name of the saved id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
