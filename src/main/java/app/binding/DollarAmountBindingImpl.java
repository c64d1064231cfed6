/*
 * Fills a dollar amount row from a Float. setValue stores the value, marks it dirty and asks for a
 * rebind, and executeBindings later writes it into editTextRate. Dirty state lives in mDirtyFlags,
 * where bit 0x1 means the value changed and bit 0x2 means everything must be rebound, and both
 * lead to the same text update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DollarAmountBindingImpl extends DollarAmountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 are found by id. Slots 0 and 1 have no entry here, so mapBindings fills them
     * from the layout's binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtLabel, 2);
        sViewsWithIds.put(R.id.txtDollar, 3);
        sViewsWithIds.put(R.id.txtX, 4);
    }

    private long mDirtyFlags;

    public DollarAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DollarAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.mDirtyFlags = -1;
        this.editTextRate.setTag(null);
        this.wageRateRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setValue(Float Value) {
        this.value = Value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified first, and the text itself changes only when the scheduled rebind
        // runs executeBindings, not inside this call.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setValue that arrives while the
        // text is being written marks new work instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float Value = this.value;
        float valueF = 0;
        boolean valueGtValue = false;

        java.lang.String textString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null value into 0, so null, zero and negative amounts all take the
            // empty branch. For example, 12.5 shows as 12.5, 15 as 15.0, and -3 as an empty field.
            valueF = ViewDataBinding.safeUnbox(Value);
            valueGtValue = (valueF) > (0) ? true : false;
            if ((dirtyFlags & 0x3L) != 0) {
                // 0x8: the amount is shown, 0x4: the field is left empty
                if (valueGtValue) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        java.lang.String valueString = (dirtyFlags & 0x8L) != 0 ? String.valueOf(valueF) : null;

        if ((dirtyFlags & 0x3L) != 0) {
            textString = valueGtValue ? valueString : "";
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(editTextRate, textString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces rather than ORs the flags; bit 0x2 alone is enough, since
            // executeBindings treats 0x1 and 0x2 alike.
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
        return false;
    }
}
