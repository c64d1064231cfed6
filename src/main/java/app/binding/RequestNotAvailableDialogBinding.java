/*
 * View binding for the request-not-available dialog layout. inflate builds the layout from its
 * resource, and bind looks up the four required children by id. The result holds the root
 * RelativeLayout, the continue and thumb buttons, and the description and title texts. If any
 * child is absent, bind throws before a holder is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.customClasses.CustomButton;

import androidx.viewbinding.ViewBindings;

public final class RequestNotAvailableDialogBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton continueButton;

  public final CustomButton thumbButton;

  public final TextView descriptionText;

  public final TextView titleText;

  private RequestNotAvailableDialogBinding(RelativeLayout rootView,
      AppCompatButton continueButton, CustomButton thumbButton,
      TextView descriptionText, TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.thumbButton = thumbButton;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RequestNotAvailableDialogBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's layout
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  public static RequestNotAvailableDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is done by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.request_not_available_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RequestNotAvailableDialogBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Labelled block: each lookup breaks out on null and skips the constructor. id is left naming
    // the first missing view, checked in the order continue, thumb, description, title.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton continueButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.thumb;
      CustomButton thumbButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (thumbButton == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout assumes bind is given this layout's root; any other
      // view type throws ClassCastException.
      return new RequestNotAvailableDialogBinding((RelativeLayout) rootView, continueButton,
          thumbButton, descriptionText, titleText);
    }
    // Turns the numeric id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
