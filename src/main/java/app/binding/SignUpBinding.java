/*
 * Binds the sign-up form, where only the progress bar's visibility follows the loading variable.
 * The back image, email field, button and divider lines are held as plain fields. setLoading
 * stores the value, sets dirty bit 0x1, notifies observers and requests a rebind. executeBindings
 * then takes and clears the flags under the object lock. It calls ViewBindingAdapter.setVisible
 * when bit 0x1 or the full-refresh bit 0x2 set by invalidateAll is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import ui.binding.ViewBindingAdapter;

public class SignUpBinding extends SignUpBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The values are slots in the bindings array. Slot 0, the scroll view root, and slot 1, the
    // progress bar, do not appear in this map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.mainLayout, 3);
    sViewsWithIds.put(R.id.topLine1, 4);
    sViewsWithIds.put(R.id.emailEditText, 5);
    sViewsWithIds.put(R.id.bottomLine1, 6);
    sViewsWithIds.put(R.id.btnSignUp, 7);
  }

  private long mDirtyFlags = -1L;

  public SignUpBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[6], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatEditText) bindings[5], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.ProgressBar) bindings[1], (android.widget.ScrollView) bindings[0], (android.view.View) bindings[4]
        );
    this.progressBar.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // This replaces the all-ones initial flags with 0x2, so the first pass applies the loading
    // state even if setLoading is never called.
    invalidateAll();
  }

  @Override
  public void setLoading(Boolean Loading) {
    this.loading = Loading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean Loading = loading;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null loading value unboxes to false before it reaches setVisible.
      final boolean Loading_boolean = safeUnbox(Loading);

      ViewBindingAdapter.setVisible(this.progressBar, Loading_boolean);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Because the 0x3 mask covers this bit, any later invalidation reapplies the progress bar's
      // visibility from the current field.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always returns false, so loading can only be set through setLoading.
    return false;
  }
}
