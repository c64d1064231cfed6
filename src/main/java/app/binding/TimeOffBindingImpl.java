/*
 * Binds a screen with an app bar include and five included list items, each a child binding with
 * no variables of its own at this level. Construction maps a 13-slot view table, registers the six
 * child bindings and invalidates. After that, each child's change notification sets its own bit in
 * mDirtyFlags, and executeBindings clears the flags and runs every child binding in a fixed order.
 * The mapped slots are handed to the FragmentUserPermissionsBinding constructor as its fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvinia.jallalin.BR;
import com.solvinia.jallalin.R;

public class TimeOffBindingImpl extends FragmentUserPermissionsBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    static {
        // Slot 0's layout includes app_bar_layout into slot 2. Slot 1, a LinearLayout in the
        // constructor, includes five copies of time_off_list_item into slots 3 to 7.
        includedLayouts = new IncludedLayouts(13);
        includedLayouts.setIncludes(0, 
            new String[] {"app_bar_layout"},
            new int[] {2},
            new int[] {R.layout.app_bar_layout});
        includedLayouts.setIncludes(1, 
            new String[] {"time_off_list_item", "time_off_list_item", "time_off_list_item", "time_off_list_item", "time_off_list_item"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.time_off_list_item,
                R.layout.time_off_list_item, R.layout.time_off_list_item, R.layout.time_off_list_item, R.layout.time_off_list_item});
    }
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids for the plain views map to slots 8 to 12, the indexes left after the root, the list
        // container and the six includes.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appBarDivider, 8);
        viewsWithIds.put(R.id.topLine, 9);
        viewsWithIds.put(R.id.bottomLine, 10);
        viewsWithIds.put(R.id.progressBar, 11);
        viewsWithIds.put(R.id.userPermissionsRoot, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public TimeOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }
    private TimeOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 6 matches the six observed children, ids 0 to 5 in onFieldChange. The
        // five list-item slots are passed in the order 7, 6, 4, 5, 3, so slot numbers and
        // parameter positions do not line up. Check the parent constructor before reordering.
        super(bindingComponent, root, 6
            , (app.binding.ItemEmptyStateBinding) bindings[7]
            , (app.binding.AppBarBinding) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (app.binding.ItemEmptyStateBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (app.binding.ItemEmptyStateBinding) bindings[4]
            , (app.binding.ItemEmptyStateBinding) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (app.binding.ItemEmptyStateBinding) bindings[3]
            );
        // Each included binding is registered as a contained child of this one. All six are
        // registered, interleaved with the tag clearing.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.appBarBinding);
        setContainedBinding(this.footerBinding);
        this.permissionList.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.listItemBinding);
        setContainedBinding(this.emptyStateBinding);
        setContainedBinding(this.sectionBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-invalidation bit, separate from the six per-child bits 0x1 to
                // 0x20. Bit 0x40 is never set. The children are invalidated too, so one call
                // refreshes the whole tree.
                mDirtyFlags = 0x80L;
        }
        appBarBinding.invalidateAll();
        sectionBinding.invalidateAll();
        listItemBinding.invalidateAll();
        emptyStateBinding.invalidateAll();
        footerBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each child in the same order as
        // invalidateAll. The first pending one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        if (sectionBinding.hasPendingBindings()) {
            return true;
        }
        if (listItemBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the app bar and 1 to 5 are the list items. An unknown id returns false
        // and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((app.binding.AppBarBinding) object, fieldId);
            case 1 :
                return onChangeItem1((app.binding.ItemEmptyStateBinding) object, fieldId);
            case 2 :
                return onChangeItem2((app.binding.ItemEmptyStateBinding) object, fieldId);
            case 3 :
                return onChangeItem3((app.binding.ItemEmptyStateBinding) object, fieldId);
            case 4 :
                return onChangeItem4((app.binding.ItemEmptyStateBinding) object, fieldId);
            case 5 :
                return onChangeItem5((app.binding.ItemEmptyStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(app.binding.AppBarBinding AppBarLayout, int fieldId) {
        // Sets bit 0x1 only for this fieldId; other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The five item handlers differ only in their bit, 1 shifted left by the local field id: Item1
     * sets 0x2, Item2 0x4, Item3 0x8, Item4 0x10 and Item5 0x20.
     */
    private boolean onChangeItem1(app.binding.ItemEmptyStateBinding Item1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(app.binding.ItemEmptyStateBinding Item2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(app.binding.ItemEmptyStateBinding Item3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem4(app.binding.ItemEmptyStateBinding Item4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem5(app.binding.ItemEmptyStateBinding Item5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view at this level reads any flag, so the flags are cleared without being copied, and
        // all work is left to the children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in the same order as in invalidateAll and hasPendingBindings.
        executeBindingsOn(appBarBinding);
        executeBindingsOn(sectionBinding);
        executeBindingsOn(listItemBinding);
        executeBindingsOn(emptyStateBinding);
        executeBindingsOn(footerBinding);
        executeBindingsOn(headerBinding);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AppBarLayout
        flag 1 (0x2L): Item1
        flag 2 (0x4L): Item2
        flag 3 (0x8L): Item3
        flag 4 (0x10L): Item4
        flag 5 (0x20L): Item5
        flag 7 (0x80L): null
    flag mapping end*/
}
