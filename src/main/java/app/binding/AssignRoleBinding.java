/*
 * Concrete data binding for a role-assignment screen that maps an 11-slot view tree into an app
 * bar include, three role-row includes and six plain views, then keeps each row's checked state in
 * step with an Integer role. Changes arrive through setRole or from the four included bindings,
 * which onFieldChange routes to bits in mDirtyFlags. executeBindings takes and clears those bits,
 * pushes role-derived booleans into the rows, then runs each include's own bindings. invalidateAll
 * and hasPendingBindings also cover all four includes, so the screen is clean only when it and
 * every include are.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class AssignRoleBinding extends SystemRoleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include entry is registered on slot 0, the root, and places the app bar and the
        // three role rows into slots 1 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"app_bar_layout", "system_role_item", "system_role_item", "system_role_item"},
                new int[]{1, 2, 3, 4},
                new int[]{R.layout.app_bar_layout, R.layout.system_role_item, R.layout.system_role_item, R.layout.system_role_item});
        // These IDs have no binding expressions and only need slots 5 to 10 so that mapBindings
        // can hand them to the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 5);
        sViewsWithIds.put(R.id.txtAssignRole, 6);
        sViewsWithIds.put(R.id.topLine, 7);
        sViewsWithIds.put(R.id.bottomLine, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.blurView, 10);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Starting at -1 sets every bit, so the first pass treats everything as changed. Bits: 0x1 app
     * bar, 0x2 middle row, 0x4 bottom row, 0x8 top row, 0x10 role, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public AssignRoleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AssignRoleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives one observed slot to each include, numbered 0 to 3 as
        // onFieldChange expects.
        super(bindingComponent, root, 4,
                (RoleRowBindingBase) bindings[2],
                (AppBarBinding) bindings[1],
                (View) bindings[5],
                (View) bindings[10],
                (View) bindings[8],
                (RoleRowBindingBase) bindings[4],
                (RoleRowBindingBase) bindings[3],
                (ProgressBar) bindings[9],
                (View) bindings[7],
                (TextView) bindings[6]);
        // Registering the includes as contained bindings links them to this binding, so their
        // rebind requests are handled through this parent.
        setContainedBinding(includedSection);
        setContainedBinding(appBar);
        setContainedBinding(employeeRow);
        setContainedBinding(includedHeader);
        mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the data-binding tag from the root layout. setRootTag then stores this binding
        // on root so that it can later be looked up from that view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, which overlaps the 0x30 mask in executeBindings, so a full invalidation
            // recomputes all three checked states even when role has not changed.
            mDirtyFlags = 32;
        }
        appBar.invalidateAll();
        includedSection.invalidateAll();
        includedHeader.invalidateAll();
        employeeRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (includedSection.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        if (employeeRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId outside 0 to 3 returns false, which tells the framework that no rebind
        // is needed.
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1:
                return onChangeRowMiddle((RoleRowBindingBase) object, fieldId);
            case 2:
                return onChangeRowBottom((RoleRowBindingBase) object, fieldId);
            case 3:
                return onChangeRowTop((RoleRowBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange handler reacts only to fieldId 0 and sets its own bit. Any other property id
     * returns false and leaves the flags untouched.
     */
    private boolean onChangeRowTop(RoleRowBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowBottom(RoleRowBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowMiddle(RoleRowBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRole(Integer role) {
        // The role is stored before its bit is set, so the rebind that follows reads the new
        // value.
        this.role = role;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer role = this.role;

        boolean androidXDatabindingViewDataBindingSafeUnboxRole4 = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxRole1 = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxRole3 = false;
        // 0x30 covers the role bit 0x10 and the invalidation bit 0x20. For example, after
        // setRole(3) only employeeRow is checked, role 1 checks includedSection, and role 2 checks
        // includedHeader. A null role unboxes to 0 and leaves all three unchecked.
        if ((dirtyFlags & 0x30L) != 0) {
            androidXDatabindingViewDataBindingSafeUnboxRole1 = androidx.databinding.ViewDataBinding.safeUnbox(role) == 1;
            androidXDatabindingViewDataBindingSafeUnboxRole3 = androidx.databinding.ViewDataBinding.safeUnbox(role) == 3;
            androidXDatabindingViewDataBindingSafeUnboxRole4 = androidx.databinding.ViewDataBinding.safeUnbox(role) == 2;
        }

        if ((dirtyFlags & 0x30L) != 0) {
            includedSection.setChecked(androidXDatabindingViewDataBindingSafeUnboxRole1);
            employeeRow.setChecked(androidXDatabindingViewDataBindingSafeUnboxRole3);
            includedHeader.setChecked(androidXDatabindingViewDataBindingSafeUnboxRole4);
        }
        // The includes run after their checked values are set, so those changes reach their views
        // in this same pass.
        executeBindingsOn(appBar);
        executeBindingsOn(includedSection);
        executeBindingsOn(includedHeader);
        executeBindingsOn(employeeRow);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so role can be changed only through setRole.
        return false;
    }
}
