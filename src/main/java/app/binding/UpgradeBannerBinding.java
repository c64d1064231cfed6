/*
 * Concrete NoSubscriptionBinding for a four-slot banner view tree that places the root relative
 * layout, title text, arrow image and upgrade view into its inherited fields. Because there are no
 * variables, includes or observed fields, a binding pass only clears the dirty flag, and
 * invalidateAll only sets it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class UpgradeBannerBinding extends NoSubscriptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are located by ID. Slot 0 is the root, which becomes noSubscriptionRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.imgWhiteArrow, 2);
        sViewsWithIds.put(R.id.btnUpgrade, 3);
    }

    private long mDirtyFlags = -1L;

    public UpgradeBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UpgradeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the btnUpgrade view, is cast to TextView, so that view must be a TextView or a
        // subclass of it, or the cast throws.
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (RelativeLayout) bindings[0],
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        // Removes the data-binding tag from the root RelativeLayout, and setRootTag then records
        // this binding on root.
        noSubscriptionRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true until executeBindings resets the
            // flag to 0.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
