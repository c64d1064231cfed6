/*
 * Binds an overtime settings layout that wraps an included checkbox row and an included number
 * picker, and pushes three values into its views. The setters for expanded and progress each set a
 * bit in a shared dirty mask under a lock and then request a rebind. executeBindings later takes
 * and clears that mask, updates only the views whose bits are set, and then runs both child
 * bindings. Changes reported by the two child bindings also set mask bits through onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvinia.jallalin.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class OvertimeSettingsBinding extends ExpandableSectionsBinding {
    /**
     * The root view at index 0 includes the checkbox row into slot 4, and the view at index 2
     * includes the number picker into slot 5, of the 13-slot bindings array.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to bindings slots 6 to 12, so mapBindings can place them without binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"checkbox_row_item"}, new int[]{4}, new int[]{R.layout.checkbox_row_item});
        sIncludes.setIncludes(2, new String[]{"number_picker_item"}, new int[]{5}, new int[]{R.layout.number_picker_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expandableView, 6);
        sViewsWithIds.put(R.id.topDivider, 7);
        sViewsWithIds.put(R.id.txtCalculateAfter, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.txtOvertimePayRate, 10);
        sViewsWithIds.put(R.id.txtX, 11);
        sViewsWithIds.put(R.id.divider2, 12);
    }

    /**
     * Bit meanings are 1 for a number picker change, 2 for a checkbox row change, 4 for expanded,
     * 8 for text, 16 for progress and 32 for everything; no method in this class sets bit 8.
     */
    private long mDirtyFlags;

    private final ConstraintLayout mboundView0;

    public OvertimeSettingsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private OvertimeSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 1 to 3 are views found by binding tag, and 2 is the count of local fields,
        // matching ids 0 and 1 in onFieldChange.
        super(component, root, 2, (CheckboxRowBinding) bindings[4], (View) bindings[9], (View) bindings[12], (TextView) bindings[1], (AppCompatEditText) bindings[3], (ExpandableLayout) bindings[2], (ExpandableLayout) bindings[6], (NumberPickerDialogBinding) bindings[5], (View) bindings[7], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[11]);
        this.mDirtyFlags = -1;
        setContainedBinding(this.checkboxRow);
        // Binding tags are cleared once the views have been mapped.
        this.editTextHours.setTag(null);
        this.editTextRate.setTag(null);
        this.firstSection.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.numberPickerView);
        setRootTag(root);
        // invalidateAll replaces the -1 set above with the single all-bit 32 and schedules the
        // first full bind.
        invalidateAll();
    }

    private boolean onChangeCheckboxRow(CheckboxRowBinding checkboxRowBinding, int fieldId) {
        // Only fieldId 0, a change of the whole child object, marks the row dirty; any other id
        // returns false, so no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 2;
        }
        return true;
    }

    private boolean onChangeTimePicker(NumberPickerDialogBinding numberPickerDialogBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the number picker and 1 is the checkbox row, matching dirty bits 1 and
        // 2.
        switch (localFieldId) {
            case 0:
                return onChangeTimePicker((NumberPickerDialogBinding) object, fieldId);
            case 1:
                return onChangeCheckboxRow((CheckboxRowBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setExpanded(Boolean value) {
        this.expanded = value;
        synchronized (this) {
            this.mDirtyFlags = this.mDirtyFlags | 4;
        }
        notifyPropertyChanged(6);
        // The view update waits for executeBindings; this call only schedules it.
        super.requestRebind();
    }

    @Override
    public void setProgress(Float value) {
        this.progress = value;
        synchronized (this) {
            this.mDirtyFlags = 16 | this.mDirtyFlags;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the mask in one locked step means a setter that runs during the
        // update sets a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean expanded = this.expanded;
        String text = this.text;
        Float progress = this.progress;
        // Each mask pairs a value's own bit with 32, so after invalidateAll every view is
        // refreshed: 36 covers expanded, 40 text and 48 progress.
        long dirtyFlags16 = dirtyFlags & 36;
        long strign = dirtyFlags & 40;
        long progress_string = dirtyFlags & 48;
        String progress_string2 = null;
        if (progress_string != 0) {
            // safeUnbox turns a null progress into 0, so the rate field then shows "0.0"; a
            // progress of 1.5f shows "1.5".
            progress_string2 = String.valueOf(safeUnbox(progress));
        }
        if (dirtyFlags16 != 0) {
            this.checkboxRow.setChecked(expanded);
        }
        if (strign != 0) {
            TextViewBindingAdapter.setText(this.editTextHours, text);
        }
        if (progress_string != 0) {
            TextViewBindingAdapter.setText(this.editTextRate, progress_string2);
        }
        // Child bindings run on every pass, even when only this object's bits were set.
        executeBindingsOn(this.checkboxRow);
        executeBindingsOn(this.numberPickerView);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this mask has any bit set or either child still has work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.checkboxRow.hasPendingBindings()) {
            return true;
        }
        if (this.numberPickerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any finer bits, since 32 already covers every
            // view.
            this.mDirtyFlags = 32;
        }
        this.checkboxRow.invalidateAll();
        this.numberPickerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables by id, so callers always get false; values arrive through the typed
        // setters instead.
        return false;
    }
}
