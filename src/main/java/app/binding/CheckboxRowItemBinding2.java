/*
 * Binds a switch row. setChecked and setTitle store a value, mark a dirty bit and ask for a
 * rebind, and executeBindings later writes only the changed values into the switch and the title.
 * Bit 0x1 marks checked, 0x2 marks the label and 0x4, set by invalidateAll, marks everything. The
 * flags are set, and read and cleared, under the same lock, so a value set during a pass is kept
 * for the next one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvinia.jallalin.R;

public class CheckboxRowItemBinding2 extends CheckboxRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are found by id and go into slots 3 and 4 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 3);
        sViewsWithIds.put(R.id.bottomDivider, 4);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass.
     */
    private long mDirtyFlags = -1L;

    public CheckboxRowItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Uses five slots: the root, the switch, the title and the two lines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CheckboxRowItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (SwitchCompat) bindings[1],
                (View) bindings[3],
                (View) bindings[4],
                (TextView) bindings[2]);
        checkboxRowItem.setTag(null);
        checkbox.setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTitle(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x4 alone already selects both branches of
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so values come in only through setChecked and setTitle.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the switch follows checked only once a caller has set it; until then the screen's own value stands
        if ((dirtyFlags & 0x5L) != 0 && checked != null) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, safeUnbox(checked));
        }
        // After only setTitle the flags are 0x2, so this branch runs and the switch branch does
        // not.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, label);
        }
    }
}
