package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEmptyStateBinding extends ViewDataBinding {

  public final ConstraintLayout container;

  public final View divider;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;

  protected ItemEmptyStateBinding(Object obj, View view, int localFieldCount, View view2, ImageView imageView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
    super(obj, view, localFieldCount);
    this.divider = view2;
    this.iconImage = imageView;
    this.container = constraintLayout;
    this.titleText = textView;
    this.subtitleText = textView2;
  }
}
