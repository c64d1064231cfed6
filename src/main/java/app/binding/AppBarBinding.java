/*
 * Holds the nine views of app_bar_layout as public final fields, which subclasses fill through the
 * constructor. The static bind methods ask the data binding library for the binding registered for
 * that layout on an existing view, and the one-argument form falls back to the library's default
 * component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class AppBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtEdit;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtTitle;

  /**
   * The local field count goes straight to ViewDataBinding, and each view argument is stored
   * unchanged.
   */
  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAction, ImageView imgAdd, ImageView imgDownload, ImageView imgFilter,
      TextView textTitle, TextView txtAction, TextView txtEdit, ImageView imgBack, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAction = imgAction;
    this.imgAdd = imgAdd;
    this.imgDownload = imgDownload;
    this.imgFilter = imgFilter;
    this.textTitle = textTitle;
    this.txtAction = txtAction;
    this.txtEdit = txtEdit;
    this.imgBack = imgBack;
    this.txtTitle = txtTitle;
  }

  public static AppBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding the library creates for app_bar_layout is
    // not an AppBarBinding.
    return (AppBarBinding)ViewDataBinding.bind(component, view, R.layout.app_bar_layout);
  }
}
