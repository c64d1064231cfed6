/*
 * Concrete row binding that fills OvertimeItemBinding's views from its layout and binds a single
 * title string into valueView. setTitle stores the string, sets bit 0 and requests a rebind, and
 * executeBindings then copies the string to valueView. No observable objects are registered, so
 * the title changes only through setTitle or a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RoleRowBinding extends OvertimeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.txtRole, 3);
        sViewsWithIds.put(R.id.imgStatusRed, 4);
        sViewsWithIds.put(R.id.imgArrow, 5);
        sViewsWithIds.put(R.id.rowLine, 6);
    }
    // pending-change flags: bit 0 for the title, bit 1 for a full rebind
    private long dirtyFlags = -1;

    /**
     * mapBindings collects 7 views. Slots 2 to 6 come through sViewsWithIds, and slots 0 and 1,
     * the root and valueView, come through their binding tags.
     */
    public RoleRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public void setTitle(@Nullable String Title) {
        // Stores mTitle before setting the bit, so the coming pass reads the new value; a null
        // title is passed to the TextView as is.
        this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // take the pending flags and clear them
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String Title = this.mTitle;
        // 0x3 covers bit 0 from setTitle and bit 1 from invalidateAll. With the start value -1
        // both bits are set, so the first pass always writes the title, even a null one.
        if ((dirtyFlags & 0x3L) != 0) {
            // setting property values
            {
                TextViewBindingAdapter.setText(this.valueView, Title);
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // true while any change is still waiting to be bound
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // mark everything for a full rebind
        synchronized(this) {
            // Replaces the flags with bit 1 alone; since 0x3 includes it, the title is rewritten
            // on the next pass.
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }
    private RoleRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange returning false, since this binding watches
        // nothing. The casts follow the slot numbers in sViewsWithIds, so a change there means
        // changing these indices too.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // clear the layout tags of the bound views
        this.rootLayout.setTag(null);
        this.valueView.setTag(null);
        // initial rebind
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never called with a real slot, because no observable is registered; false means no
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
