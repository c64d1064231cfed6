/*
 * Binds a layout whose root ConstraintLayout holds an ExpandableLayout, two included sub-layouts
 * (a remind-me row and a number picker) and a divider found by id. The public constructor maps the
 * inflated tree into a five-slot array and passes the typed entries to the
 * ExpandableSectionBinding base. The class has no variables of its own. mDirtyFlags only records
 * that a contained binding changed or that everything was invalidated. executeBindings clears
 * those flags and forwards execution to the two included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandableReminderBinding extends ExpandableSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 is the root, 1 the expandable layout, 2 and 3 the two includes, and 4 the
        // divider.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The first argument is the slot of the parent view, so the remind-me row sits under the
        // root (slot 0) and lands in slot 2. The number picker sits under the expandable layout
        // (slot 1) and lands in slot 3.
        sIncludes.setIncludes(
                0
                , new String[]{"remind_me_at_row"}
                , new int[]{2}
                , new int[]{R.layout.remind_me_at_row});
        sIncludes.setIncludes(
                1
                , new String[]{"number_picker_item"}
                , new int[]{3}
                , new int[]{R.layout.number_picker_item});
        sViewsWithIds = new SparseIntArray();
        // The divider carries no binding of its own, so mapBindings finds it by id and stores it
        // in slot 4.
        sViewsWithIds.put(R.id.lineDivider, 4);
    }

    // views
    private final ConstraintLayout rootLayout;

    // state;
    private long mDirtyFlags = -1L;

    public ExpandableReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExpandableReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, matching the two onFieldChange cases and dirty bits 0x1 and
        // 0x2.
        super(bindingComponent, root, 2
                , (ExpandableLayout) bindings[1]
                , (View) bindings[4]
                , (NumberPickerDialogBinding) bindings[3]
                , (RowItemBinding) bindings[2]
        );
        // Clears the tag mapBindings used to find this view, so the tag is not left on the view.
        this.expandableLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.item);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which contained binding changed: 0 is handled as the
        // NumberPickerDialogBinding, 1 as the RowItemBinding, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeReminder((NumberPickerDialogBinding) object, fieldId);
            case 1:
                return onChangePicker((RowItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReminder(NumberPickerDialogBinding Reminder, int fieldId) {
        // fieldId 0 means the whole contained binding changed; other field ids are not tracked and
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePicker(RowItemBinding Picker, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run, so a change arriving
            // during execution sets a fresh bit and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.item);
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any dirty bit, or if either included binding reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (item.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit above the two child bits and stands for a full refresh; it is
            // assigned rather than OR-ed, replacing earlier bits.
            mDirtyFlags = 0x4L;
        }
        item.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call reports false.
        return false;
    }
}
