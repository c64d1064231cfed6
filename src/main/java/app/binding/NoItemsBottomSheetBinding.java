/*
 * View binding for the no-items bottom-sheet layout. inflate builds the layout detached, adds it
 * to the given parent when asked, and passes it to bind. bind resolves the add button, the image
 * and the two text views in that order. A missing child stops the chain and throws with that ID's
 * resource name. The view passed to bind must be a LinearLayout, which getRoot returns.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

public final class NoItemsBottomSheetBinding {

  public final AppCompatButton btnAdd;

  public final AppCompatImageView image;

  private final LinearLayout rootLayout;

  public final TextView txtDescription;

  public final TextView txtTitle;

  private NoItemsBottomSheetBinding(LinearLayout linearLayout, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
    this.rootLayout = linearLayout;
    this.btnAdd = appCompatButton;
    this.image = appCompatImageView;
    this.txtDescription = textView;
    this.txtTitle = textView2;
  }

  /**
   * id is updated before each lookup, so at the throw it names the first missing view; for
   * example, it holds R.id.txtDescription when the button and image are found but the description
   * is not.
   */
  public static NoItemsBottomSheetBinding bind(View view) {
    int id = R.id.btnAdd;
    AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
    if (appCompatButton != null) {
      id = R.id.image;
      AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (appCompatImageView != null) {
        id = R.id.txtDescription;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
          id = R.id.txtTitle;
          TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
          if (textView2 != null) {
            return new NoItemsBottomSheetBinding((LinearLayout) view, appCompatButton, appCompatImageView, textView, textView2);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * A null parent gives the root no container layout params and no attachment.
   */
  public static NoItemsBottomSheetBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public LinearLayout getRoot() {
    return this.rootLayout;
  }

  /**
   * The parent supplies layout params during inflation, and addView runs separately, so viewGroup
   * must be non-null when attachToParent is true.
   */
  public static NoItemsBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
