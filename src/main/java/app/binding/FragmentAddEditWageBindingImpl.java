/*
 * Builds the concrete binding for the wage layout. A static table assigns the root, four included
 * layouts and ten views found by id to slots in a 15-entry array, and the constructor hands those
 * slots to the parent fields. A dirty-flag long marks pending work; executing bindings clears it
 * and runs each of the four nested bindings, because no variables are accepted here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.solvinia.jallalin.R;

public class FragmentAddEditWageBindingImpl extends FragmentAddEditWageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The includes sit inside the view at slot 0. Names, slots and layout resources line up by
        // position, so app_bar_layout fills slot 1 and drop_down_row fills slot 4, which leaves
        // slots 5 to 14 for the id table.
        sIncludes.setIncludes(
            0,
            new String[] {"app_bar_layout", "time_off_list_item", "wages_row_item", "drop_down_row"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.app_bar_layout, R.layout.time_off_list_item, R.layout.wages_row_item, R.layout.drop_down_row});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 5);
        sViewsWithIds.put(R.id.topLine, 6);
        sViewsWithIds.put(R.id.rowDivider, 7);
        sViewsWithIds.put(R.id.bottomLine, 8);
        sViewsWithIds.put(R.id.effectiveFromDescription, 9);
        sViewsWithIds.put(R.id.view4, 10);
        sViewsWithIds.put(R.id.txtRemoveWage, 11);
        sViewsWithIds.put(R.id.view5, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.fragmentContainerView, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentAddEditWageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the filled array for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAddEditWageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields. Slots are assigned by number, not by field
        // name: topLine receives slot 5, the appBarDivider view, and effectiveFromRow receives
        // slot 4, the drop_down_row include.
        super(bindingComponent, root, 4
            , (AppBarBinding) bindings[1]
            , (View) bindings[5]
            , (View) bindings[8]
            , (TextView) bindings[9]
            , (ItemRowBinding) bindings[4]
            , (FragmentContainerView) bindings[14]
            , (ItemEmptyStateBinding) bindings[2]
            , (ProgressBar) bindings[13]
            , (View) bindings[7]
            , (View) bindings[6]
            , (TextView) bindings[11]
            , (View) bindings[10]
            , (View) bindings[12]
            , (DollarAmountBinding) bindings[3]
            );
        // Marks each nested binding as contained by this one, so a rebind requested on a child
        // goes through this parent.
        this.setContainedBinding(appBar);
        this.setContainedBinding(effectiveFromRow);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(timeOffRow);
        this.setContainedBinding(wageRateRow);
        // Stores this binding in root's tag so it can later be looked up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag map below: 0 is the app bar, 1 the ItemRowBinding, 2 the
        // ItemEmptyStateBinding and 3 the DollarAmountBinding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar(((AppBarBinding) object), fieldId);
            case 1 :
                return onChangeRow(((ItemRowBinding) object), fieldId);
            case 2 :
                return onChangeDropDown(((ItemEmptyStateBinding) object), fieldId);
            case 3 :
                return onChangeRow3(((DollarAmountBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; the other three handlers follow the same
        // rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow(ItemRowBinding Row, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDropDown(ItemEmptyStateBinding DropDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow3(DollarAmountBinding Row3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the nested bindings run, so a change raised during this
            // pass leaves a fresh bit for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(timeOffRow);
        executeBindingsOn(wageRateRow);
        executeBindingsOn(effectiveFromRow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): Row
        flag 2 (0x4L): DropDown
        flag 3 (0x8L): Row3
        flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x10 lies outside the four child bits, so the flags
            // are nonzero and hasPendingBindings reports true until the next executeBindings.
            mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        timeOffRow.invalidateAll();
        wageRateRow.invalidateAll();
        effectiveFromRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked under the lock, then each nested binding in
            // turn; the first true answer ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (timeOffRow.hasPendingBindings()) {
            return true;
        }
        if (wageRateRow.hasPendingBindings()) {
            return true;
        }
        if (effectiveFromRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false.
        return false;
    }
}
