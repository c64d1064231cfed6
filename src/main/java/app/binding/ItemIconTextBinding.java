/*
 * Holds three views of an icon-and-text item, set once by a subclass constructor: an icon typed
 * only as View, an ImageView and a title TextView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class ItemIconTextBinding extends ViewDataBinding {
  @NonNull
  public final View icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  protected ItemIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                View icon, ImageView image, TextView title) {
    // The fields are final and are assigned only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.image = image;
    this.title = title;
  }
}
