/*
 * Holds references to the views of the transfer ownership layout; two of them, the app bar and the
 * header, are included layouts wrapped in their own bindings. inflate builds the layout and calls
 * bind, which looks up seven ids in order. bind either constructs the immutable holder or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import androidx.viewbinding.ViewBindings;

public final class TransferOwnershipBinding {
  private final ConstraintLayout rootView;

  public final AppBarBinding appBar;

  public final View divider;

  public final AppCompatButton transferButton;

  public final Header58Binding header;

  public final TextView noAdminsDescription;

  public final ProgressBar progressBar;

  public final RecyclerView adminsList;

  /**
   * Private and reached only from bind after every lookup returned non-null, so all fields are
   * set.
   */
  private TransferOwnershipBinding(ConstraintLayout rootView,
      AppBarBinding appBar, View divider,
      AppCompatButton transferButton, Header58Binding header,
      TextView noAdminsDescription, ProgressBar progressBar,
      RecyclerView adminsList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.transferButton = transferButton;
    this.header = header;
    this.noAdminsDescription = noAdminsDescription;
    this.progressBar = progressBar;
    this.adminsList = adminsList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TransferOwnershipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while attaching is deferred to the addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_ownership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransferOwnershipBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      // Three fields take names other than their ids: divider comes from R.id.appBarDivider,
      // transferButton from R.id.btnTransfer and adminsList from R.id.rcvAdmins.
      id = R.id.appBarDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.btnTransfer;
      AppCompatButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Like the app bar, the header is kept only as its nested binding; the raw view is not
      // stored.
      Header58Binding binding_header = Header58Binding.bind(header);

      id = R.id.noAdminsDescription;
      TextView noAdminsDescription = ViewBindings.findChildViewById(rootView, id);
      if (noAdminsDescription == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvAdmins;
      RecyclerView adminsList = ViewBindings.findChildViewById(rootView, id);
      if (adminsList == null) {
        break missingId;
      }

      return new TransferOwnershipBinding((ConstraintLayout) rootView, binding_appBar, divider,
          transferButton, binding_header, noAdminsDescription, progressBar, adminsList);
    }
    // id still holds the failed lookup's id, so the message names it. For example, a layout
    // without rcvAdmins reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
