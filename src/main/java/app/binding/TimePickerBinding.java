/*
 * Binds the time picker layout onto the fields of NumberPickerDialogBinding without adding any
 * variables or expressions. mapBindings fills seven slots: a RelativeLayout at 0, and three number
 * pickers, a LinearLayout and two plain views at the six id slots listed below. The private
 * constructor passes those slots to the parent in its parameter order. Binding work is only
 * bookkeeping: invalidateAll raises the dirty flag and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class TimePickerBinding extends NumberPickerDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view1, 1);
        sViewsWithIds.put(R.id.linear_number_picker, 2);
        sViewsWithIds.put(R.id.hourPicker, 3);
        sViewsWithIds.put(R.id.minutesPicker, 4);
        sViewsWithIds.put(R.id.amPM, 5);
        sViewsWithIds.put(R.id.view3, 6);
    }

    private long mDirtyFlags;

    public TimePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TimePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.shawnlin.numberpicker.NumberPicker) bindings[3]
                , (com.shawnlin.numberpicker.NumberPicker) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (com.shawnlin.numberpicker.NumberPicker) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[6]
        );
        // The -1 is overwritten at once by invalidateAll, which leaves exactly flag 1 pending
        // until the first executeBindings.
        this.mDirtyFlags = -1;
        this.numberPickerItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 1L;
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
