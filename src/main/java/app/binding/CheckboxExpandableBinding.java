/*
 * Concrete data binding for a row that pairs an included checkbox row header with an included
 * expandable section inside an ExpandableLayout. The public constructor maps the layout's tagged
 * views into a five-slot array, and the private constructor hands those slots to the superclass
 * and registers both included bindings as contained. It has no variables of its own. A long of
 * dirty bits records when either child or the whole row needs rebinding, and executeBindings
 * clears it and forwards the pass to the header, then the content.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class CheckboxExpandableBinding extends ExpandableRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The five slots are laid out as follows. The root is slot 0 and the ExpandableLayout is
        // slot 1. The checkbox row is included inside slot 0 and stored at 2, the hour-picker
        // section is included inside slot 1 and stored at 3, and divider2, found by id, is slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(0, new String[]{"checkbox_row_item"}, new int[]{2}, new int[]{R.layout.checkbox_row_item});
        INCLUDES.setIncludes(1, new String[]{"expandable_row_with_hour_picker"}, new int[]{3}, new int[]{R.layout.expandable_row_with_hour_picker});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.divider2, 4);
    }

    /**
     * Dirty bits are 1 for the content binding, 2 for the header, and 4 as set by invalidateAll.
     * Starting at -1 marks everything pending before the first pass.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;


    public CheckboxExpandableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    // field id 0 means that the whole included binding changed
    private boolean onHeaderChanged(CheckboxRowBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onContentChanged(ExpandableSectionBinding content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 is the content binding and 1 is the header. Any other local id, or a fieldId
     * other than 0 in the handlers, reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((ExpandableSectionBinding) object, fieldId);
            case 1 :
                return onHeaderChanged((CheckboxRowBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Flags are cleared under the lock before the children run, so a change arriving during the
     * pass sets fresh bits and is picked up by the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags rather than ORing into them, then invalidates both children so all three
     * rebind on the scheduled pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        header.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    /**
     * Slots are cast in the superclass constructor's order. setTag(null) removes the tags used
     * while mapping, and invalidateAll schedules the first bind.
     */
    private CheckboxExpandableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (app.binding.CheckboxRowBinding) bindings[2]
                , (android.view.View) bindings[4]
                , (app.binding.ExpandableSectionBinding) bindings[3]
                , (net.cachapa.expandablelayout.ExpandableLayout) bindings[1]
        );
        this.setContainedBinding(this.header);
        this.setContainedBinding(this.content);
        this.expandableLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no variables here, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
