/*
 * Binds the fragment_time_off_request_details layout. inflate creates the view tree and bind looks
 * up each required child by id, builds nested bindings for four included layouts, and passes
 * everything to the private constructor. Lookups run in a fixed order and stop at the first view
 * that is missing, which is then reported by its resource name in a NullPointerException. The root
 * view serves twice, as the value getRoot returns and as contentRoot. An instance holds only these
 * references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class ObmeLioDetailsBinding {
  /**
   * Same object as contentRoot; both are the view given to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootLayout;

  /**
   * A nested binding built by AppBarBinding.bind on the child with id appBar, so its views are
   * reached through this field, e.g. appBar.imgBack.
   */
  public final AppBarBinding appBar;

  public final View appBarDivider;

  public final AppCompatImageView avatar;

  public final View avatarStroke;

  public final View bottomDivider;

  public final AppCompatButton btnApprove;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnReject;

  public final View buttonDivider;

  public final LinearLayout detailsLayout;

  public final Guideline guideline;

  /**
   * Nested binding built by StatusRowBinding.bind from the child with id headerStatus;
   * timeOffLabel and timeOffNotFound are built the same way from their own ids.
   */
  public final StatusRowBinding headerStatus;

  public final ProgressBar progressBar;

  public final RecyclerView rcvDetails;

  /**
   * Not looked up by id: bind casts the root view itself, so it never triggers the missing-view
   * error.
   */
  public final ConstraintLayout contentRoot;

  public final CoordinatorLayout snackBarRoot;

  public final FrameLayout timeOffDetailsRoot;

  public final HeaderMyRequestBinding timeOffLabel;

  public final NoItemsLayoutBinding timeOffNotFound;

  public final TextView txtDate;

  public final TextView txtInitials;

  public final TextView txtRequestedDate;

  public final TextView txtTime;

  public final TextView txtTitle;

  private ObmeLioDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding appBar, @NonNull View appBarDivider,
      @NonNull AppCompatImageView avatar, @NonNull View avatarStroke, @NonNull View bottomDivider,
      @NonNull AppCompatButton btnApprove, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnReject, @NonNull View buttonDivider,
      @NonNull LinearLayout detailsLayout, @NonNull Guideline guideline,
      @NonNull StatusRowBinding headerStatus, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcvDetails, @NonNull ConstraintLayout contentRoot,
      @NonNull CoordinatorLayout snackBarRoot, @NonNull FrameLayout timeOffDetailsRoot,
      @NonNull HeaderMyRequestBinding timeOffLabel, @NonNull NoItemsLayoutBinding timeOffNotFound,
      @NonNull TextView txtDate, @NonNull TextView txtInitials, @NonNull TextView txtRequestedDate,
      @NonNull TextView txtTime, @NonNull TextView txtTitle) {
    this.rootLayout = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.avatar = avatar;
    this.avatarStroke = avatarStroke;
    this.bottomDivider = bottomDivider;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.btnReject = btnReject;
    this.buttonDivider = buttonDivider;
    this.detailsLayout = detailsLayout;
    this.guideline = guideline;
    this.headerStatus = headerStatus;
    this.progressBar = progressBar;
    this.rcvDetails = rcvDetails;
    this.contentRoot = contentRoot;
    this.snackBarRoot = snackBarRoot;
    this.timeOffDetailsRoot = timeOffDetailsRoot;
    this.timeOffLabel = timeOffLabel;
    this.timeOffNotFound = timeOffNotFound;
    this.txtDate = txtDate;
    this.txtInitials = txtInitials;
    this.txtRequestedDate = txtRequestedDate;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the same view inflate produced.
    return rootLayout;
  }

  @NonNull
  public static ObmeLioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObmeLioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent still supplies layout parameters, but attaching waits for
    // the next step, and the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_time_off_request_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObmeLioDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built as soon as the child is found, so this nested bind runs even when a later lookup
      // fails and the whole call then throws.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.avatar;
      // A view that exists with this id but has another class makes the cast throw
      // ClassCastException rather than the missing-view error.
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarStroke;
      View avatarStroke = ViewBindings.findChildViewById(rootView, id);
      if (avatarStroke == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      AppCompatButton btnApprove = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnReject;
      AppCompatButton btnReject = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      View headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }
      StatusRowBinding binding_headerStatus = StatusRowBinding.bind(headerStatus);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvDetails;
      RecyclerView rcvDetails = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvDetails == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes contentRoot, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this cast.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.snackBarRoot;
      CoordinatorLayout snackBarRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (snackBarRoot == null) {
        break missingId;
      }

      id = R.id.timeOffDetailsRoot;
      FrameLayout timeOffDetailsRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeOffDetailsRoot == null) {
        break missingId;
      }

      id = R.id.timeOffLabel;
      View timeOffLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeOffLabel == null) {
        break missingId;
      }
      HeaderMyRequestBinding binding_timeOffLabel = HeaderMyRequestBinding.bind(timeOffLabel);

      id = R.id.timeOffNotFound;
      View timeOffNotFound = ViewBindings.findChildViewById(rootView, id);
      if (timeOffNotFound == null) {
        break missingId;
      }
      // Like the other nested binds, this receives the included layout's root view found above,
      // and its result replaces that view in the constructor call.
      NoItemsLayoutBinding binding_timeOffNotFound = NoItemsLayoutBinding.bind(timeOffNotFound);

      // If only txtDate is absent, every lookup before it succeeds, the break leaves id equal to
      // R.id.txtDate, and the exception message ends with that id's resource name in the form
      // <package>:id/txtDate.
      id = R.id.txtDate;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtInitials;
      TextView txtInitials = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInitials == null) {
        break missingId;
      }

      id = R.id.txtRequestedDate;
      TextView txtRequestedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRequestedDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, with nested bindings in place of the raw
      // included views.
      return new ObmeLioDetailsBinding((ConstraintLayout) rootView, binding_appBar,
          appBarDivider, avatar, avatarStroke, bottomDivider, btnApprove, btnCancel, btnReject,
          buttonDivider, detailsLayout, guideline, binding_headerStatus, progressBar, rcvDetails,
          contentRoot, snackBarRoot, timeOffDetailsRoot, binding_timeOffLabel,
          binding_timeOffNotFound, txtDate, txtInitials, txtRequestedDate, txtTime, txtTitle);
    }
    // getResourceName turns the numeric id into a readable name, and it throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
