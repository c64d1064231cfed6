/*
 * Data-binding implementation for a layout with four id-mapped children under a ConstraintLayout
 * root. It accepts no variables, so a bind pass sets no text or visibility and only clears the
 * dirty mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class ItemTeamMemberBindingImpl extends ItemEmptyStateBinding {

    private static final ViewDataBinding.IncludedLayouts bindingInfo;
    private static final SparseIntArray viewIdMap;

    static {
        // There are no includes, so no layout info is needed; the four children fill slots 1 to 4
        // and the root takes slot 0.
        bindingInfo = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.txtName, 1);
        viewIdMap.put(R.id.txtWageRate, 2);
        viewIdMap.put(R.id.imgNavigateToMember, 3);
        viewIdMap.put(R.id.bottomLine, 4);
    }

    private long dirtyFlags = -1L;
    public ItemTeamMemberBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, bindingInfo, viewIdMap));
    }
    private ItemTeamMemberBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // With zero local fields, onFieldChange has nothing to dispatch and always returns false.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rowButton.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit used; any nonzero value means a pass is pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass just clears the mask so hasPendingBindings turns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
