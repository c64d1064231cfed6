/*
 * Keeps final references to the parts of an expandable row: a checkbox header binding, a divider,
 * a nested content binding and the ExpandableLayout around them, all passed in by a subclass
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

@SuppressWarnings("unused")
public abstract class ExpandableRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckboxRowBinding header;

  @NonNull
  public final View divider;

  @NonNull
  public final ExpandableSectionBinding content;

  @NonNull
  public final ExpandableLayout expandableLayout;

  protected ExpandableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CheckboxRowBinding header, View divider, ExpandableSectionBinding content,
                                 ExpandableLayout expandableLayout) {
    // The four parts are assigned once here and are never replaced afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.divider = divider;
    this.content = content;
    this.expandableLayout = expandableLayout;
  }
}
