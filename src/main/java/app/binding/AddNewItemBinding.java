/*
 * Binds a fourteen-slot layout, with three included sub-bindings (appBarView, headerRow, toolbar),
 * to two Boolean values, enabled and editable. Each setter records its bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags under the lock, turns each
 * changed Boolean into VISIBLE or GONE, applies it to its views, and finally runs the included
 * bindings. Changes reported by an included binding arrive through onFieldChange, which sets that
 * child's bit so hasPendingBindings reports work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.customClasses.ColorCode;

public class AddNewItemBinding extends AddPositionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, hosts three included layouts, which are placed into binding slots 5, 6
        // and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"app_bar_layout", "header_58dp_24dp", "add_new_item"}, new int[]{5, 6, 7}, new int[]{com.solvinia.jallalin.R.layout.app_bar_layout, com.solvinia.jallalin.R.layout.header_58dp_24dp, com.solvinia.jallalin.R.layout.add_new_item});
        // Maps view ids to slots 8 to 13. Slots 1 to 4 are not listed here; the constructor clears
        // the tags on those views after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solvinia.jallalin.R.id.bottomAppBarLine, 8);
        sViewsWithIds
                .put(com.solvinia.jallalin.R.id.detailsLayout, 9);
        sViewsWithIds
                .put(com.solvinia.jallalin.R.id.nameEditText, 10);
        sViewsWithIds
                .put(com.solvinia.jallalin.R.id.nameDivider, 11);
        sViewsWithIds
                .put(com.solvinia.jallalin.R.id.txtColorCode, 12);
        sViewsWithIds
                .put(com.solvinia.jallalin.R.id.colorCode, 13);
    }
    private final RelativeLayout rootLayout3;

    /**
     * mapBindings fills a 14-entry array whose indices match the slot numbers used in the static
     * block.
     */
    public AddNewItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AddNewItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the three children handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (AddNewItemBinding2) bindings[7], (AppBarBinding) bindings[5], (View) bindings[8]
                , (ColorCode) bindings[13], (ConstraintLayout) bindings[9], (View) bindings[1]
                , (View) bindings[3], (View) bindings[11], (AppCompatEditText) bindings[10]
                , (ProgressBar) bindings[4], (RecyclerView) bindings[2], (Header58Binding) bindings[6]
                , (TextView) bindings[12]
        );
        // Registers each child with this parent, so a rebind of a child is driven through this
        // binding.
        this.setContainedBinding(toolbar);
        this.setContainedBinding(appBarView);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.rootLayout3 = (RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.setContainedBinding(headerRow);
        setRootTag(root);
        // Runs last so that the first bind covers every view and child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidation bit. It falls inside both the 0x28 and 0x30 masks, so
            // both visibility blocks run on the next bind.
            dirtyFlags = 0x20L;
        }
        appBarView.invalidateAll();
        headerRow.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can sit in any child even when this binding's own flags are zero.
        if (appBarView.hasPendingBindings()) {
            return true;
        }
        if (headerRow.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0, a change to the whole child object, marks bit 0x2; any other id is ignored
     * and returns false.
     */
    private boolean onChangeToolbar(AddNewItemBinding2 AddNewItemBinding, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAppBarLayout(AppBarBinding AppBarBinding, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHeader(Header58Binding Header58Binding, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are 0 for the app bar, 1 for the toolbar and 2 for the header,
        // setting bits 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((AddNewItemBinding2) object, fieldId);
            case 2 :
                return onChangeHeader((Header58Binding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setEditable(Boolean editable) {
        // Stores the value before setting bit 0x10, so the rebind reads the new value.
        this.editable = editable;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        // Stores the value, then sets bit 0x8, which falls inside the 0x28 mask checked in
        // executeBindings.
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter called during the bind sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;

        int enabledViewVisible = 0;

        int editableViewVisible = 0;

        java.lang.Boolean editable = this.editable;

        // 0x28 is enabled (0x8) plus full invalidation (0x20). Example: after setEnabled(false)
        // the flags are 0x8, 0x8 & 0x28 is non-zero, and the views get GONE.
        if ((dirtyFlags & 0x28L) != 0) {
                // read enabled ? View.VISIBLE : View.GONE
                boolean enabledValue = androidx.databinding.ViewDataBinding.safeUnbox(enabled);

                if((dirtyFlags & 0x28L) != 0) {
                    if(enabledValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                enabledViewVisible = (enabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // 0x30 is editable (0x10) plus full invalidation (0x20).
        if ((dirtyFlags & 0x30L) != 0) {
                // read editable ? View.VISIBLE : View.GONE
                boolean editableValue = androidx.databinding.ViewDataBinding.safeUnbox(editable);

                if((dirtyFlags & 0x30L) != 0) {
                    if(editableValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                editableViewVisible = (editableValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // When no relevant bit is set, the views keep their current visibility rather than taking
        // the default of 0.
        if ((dirtyFlags & 0x28L) != 0) {
            this.topDivider.setVisibility(enabledViewVisible);
            this.bottomDivider.setVisibility(enabledViewVisible);
            this.recyclerView.setVisibility(enabledViewVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The progress bar follows editable, not enabled.
            this.progressBar.setVisibility(editableViewVisible);
        }
        // Each child binding runs after this layout's own views are updated.
        androidx.databinding.ViewDataBinding.executeBindingsOn(appBarView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(headerRow);
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarView
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): headerRow
        flag 3 (0x8L): enabled
        flag 4 (0x10L): editable
        flag 5 (0x20L): null
        flag 6 (0x40L): editable ? View.VISIBLE : View.GONE
        flag 7 (0x80L): editable ? View.VISIBLE : View.GONE
        flag 8 (0x100L): enabled ? View.VISIBLE : View.GONE
        flag 9 (0x200L): enabled ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so values reach this binding only through setEditable and
        // setEnabled.
        return false;
    }
}
