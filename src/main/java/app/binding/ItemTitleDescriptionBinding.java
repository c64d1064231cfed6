/*
 * Concrete binding for a title-and-description row built on SimpleRowBinding. The static map gives
 * the two ID'd text views slots 1 and 2 of a three-slot array, and the root LinearLayout takes
 * slot 0; the constructor then passes them to the base. It observes no fields and declares no
 * variables, so dirty tracking only records one invalidation bit, which executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.solvinia.jallalin.R;

public class ItemTitleDescriptionBinding extends SimpleRowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set; invalidateAll in the constructor then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.title, 1);
    sViewsWithIds.put(R.id.description, 2);
  }

  public ItemTitleDescriptionBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    // No observed fields, so no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ItemTitleDescriptionBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
    // Passes views[2] first, then the root at views[0], then views[1], matching the base
    // constructor order. 0 means no local fields are observed.
    super(bindingComponent, view, 0, (TextView) views[2], (LinearLayout) views[0], (TextView) views[1]);
    this.errorView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
