/*
 * Binds a row layout that has no data variables. Four view ids map to slots 1 to 4 of a five-entry
 * array built by mapBindings, slot 0 holds the root ConstraintLayout, and the constructor passes
 * them to RowBaseBinding. The dirty flag records only whether a rebind is pending.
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

public class RowBinding extends RowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.textTitle, 1);
        sViewsWithIds.put(R.id.textHours, 2);
        sViewsWithIds.put(R.id.imgArrow, 3);
        // The id row_line feeds the rowLine field through slot 4.
        sViewsWithIds.put(R.id.row_line, 4);
    }

    /**
     * Starts at -1, so the binding reports pending work until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public RowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding
                .mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private RowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow RowBaseBinding's parameter order: slot 3 for imgArrow comes first and
        // slot 0 for the root comes last.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (View) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        // Clears the root's tag before setRootTag links this binding to the view.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
