/*
 * Exposes the four views of the header_58dp_24dp layout and a string title variable, binding to an
 * already inflated view instead of inflating one. bind hands the view to the data binding runtime,
 * and the abstract setTitle is where the concrete binding pushes the title into its views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class Header58Binding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView headerText;

  /**
   * Backing value for setTitle; no getter is declared, and this class never reads it.
   */
  protected String headerTitle;

  protected Header58Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, ConstraintLayout headerLayout, ImageView icon, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.headerText = headerText;
  }

  public abstract void setTitle(@Nullable String headerTitle);

  @NonNull
  public static Header58Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Header58Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from header_58dp_24dp, since the runtime builds the binding by that
    // layout id and the cast assumes the result is this type.
    return (Header58Binding)ViewDataBinding.bind(component, view, R.layout.header_58dp_24dp);
  }
}
