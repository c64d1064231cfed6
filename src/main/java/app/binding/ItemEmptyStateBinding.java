/*
 * Abstract data-binding base that holds a row's clickable container, divider, icon, and label and
 * value texts, all supplied by a subclass through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEmptyStateBinding extends ViewDataBinding {

  public final ConstraintLayout rowButton;

  public final View divider;

  public final ImageView iconImage;

  public final TextView txtValue;

  public final TextView txtLabel;

  /**
   * The label text comes before the value text here, the reverse of the field declaration order.
   */
  protected ItemEmptyStateBinding(Object obj, View view, int localFieldCount, View view2, ImageView imageView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
    super(obj, view, localFieldCount);
    this.divider = view2;
    this.iconImage = imageView;
    this.rowButton = constraintLayout;
    this.txtLabel = textView;
    this.txtValue = textView2;
  }
}
