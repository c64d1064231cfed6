/*
 * Binds a role row whose only dynamic value is the checked state of the checkbox field radio. The
 * row root, the name and description texts and the divider line are exposed as fields only.
 * setChecked sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * flags under the object lock and applies the value to the checkbox when bit 0x1 or the
 * full-refresh bit 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class RoleRowBinding2 extends RoleRowBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The values are slots in the array passed to the base constructor. Slots 0 and 1, the row
    // root and the checkbox, are not in this map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtRoleName, 2);
    sViewsWithIds.put(R.id.txtRoleDescription, 3);
    sViewsWithIds.put(R.id.line, 4);
  }

  /**
   * Starting at -1 sets every bit, so the binding counts as dirty even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public RoleRowBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RoleRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatCheckBox) bindings[1], (android.view.View) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
        );
    this.radio.setTag(null);
    this.row.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setChecked(Boolean Checked) {
    this.checked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean Checked = checked;
    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox turns a null checked value into false, so a null value leaves the checkbox
      // unchecked.
      final boolean Checked_boolean = safeUnbox(Checked);

      CompoundButtonBindingAdapter.setChecked(this.radio, Checked_boolean);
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
      // This assigns rather than ORs, which drops a pending 0x1 bit, but the 0x3 mask in
      // executeBindings still reapplies the value.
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
    // Always reports no variable handled, so checked can only be set through setChecked.
    return false;
  }
}
