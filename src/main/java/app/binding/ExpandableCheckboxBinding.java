/*
 * Concrete binding for a layout whose root ConstraintLayout includes checkbox_row_item and six
 * views found by id, all handed up to ExpandableItemBinding. It binds no variables of its own. Its
 * only observed field is the included checkbox row, and its dirty flags track only a row change or
 * a full invalidation, so executeBindings just clears them and runs the row's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableCheckboxBinding extends ExpandableItemBinding {

    /**
     * Eight slots: slot 0 is the root, the checkbox_row_item include inside it fills slot 1, and
     * VIEW_IDS fills slots 2 to 7.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"checkbox_row_item"}, new int[]{1}, new int[]{R.layout.checkbox_row_item});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.expandableView, 2);
        VIEW_IDS.put(R.id.topLine1, 3);
        VIEW_IDS.put(R.id.txtTitle, 4);
        VIEW_IDS.put(R.id.txtValue, 5);
        VIEW_IDS.put(R.id.imgArrow, 6);
        VIEW_IDS.put(R.id.divider2, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ExpandableCheckboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private ExpandableCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, which is the included row. Slots do not match field
        // names: R.id.topLine1 becomes topLine, R.id.txtTitle becomes txtLabel and R.id.divider2
        // becomes divider.
        super(bindingComponent, root, 1
                , (CheckboxRowBinding) bindings[1]
                , (View) bindings[7]
                , (ExpandableLayout) bindings[2]
                , (ImageView) bindings[6]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        // Registers the checkbox row as a contained binding, so it is driven from this binding's
        // executeBindings.
        this.setContainedBinding(checkBoxRow);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCheckboxRow((CheckboxRowBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(checkBoxRow);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (checkBoxRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation. The row is invalidated too, so both bindings report
            // pending work.
            this.dirtyFlags = 2;
        }
        checkBoxRow.invalidateAll();
        requestRebind();
    }

    private boolean onChangeCheckboxRow(CheckboxRowBinding checkboxRowBinding, int fieldId) {
        // Only fieldId 0 from the row sets bit 1 and returns true, which makes ViewDataBinding
        // schedule a rebind. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
