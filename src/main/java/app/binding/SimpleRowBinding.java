/*
 * Abstract base holding a simple row's two text views and its error layout. Subclasses pass in the
 * found views and a local field count, which go on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleRowBinding extends ViewDataBinding {
  public final TextView firstText;

  public final LinearLayout errorView;

  public final TextView secondText;

  protected SimpleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, LinearLayout errorView, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.errorView = errorView;
    this.secondText = secondText;
  }
}
