/*
 * Binds a summary layout without data variables. The date, title, description and add-entry button
 * ids fill slots 1 to 4 of a five-entry array from mapBindings, slot 0 is the root LinearLayout,
 * and the private constructor hands all five to SummaryBaseBinding. invalidateAll,
 * hasPendingBindings and executeBindings share the dirty flag, which only marks whether a rebind
 * is pending, since executeBindings writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class TimeOffDescriptionBinding extends SummaryBaseBinding {

    /**
     * Null because no included layouts are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.txtDate, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.txtDescription, 3);
        sViewsWithIds.put(R.id.btnAddEntry, 4);
    }

    private long dirtyFlags = -1;

    public TimeOffDescriptionBinding(DataBindingComponent bindingComponent, View view) {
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

    private TimeOffDescriptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // SummaryBaseBinding receives the button from slot 4 first, then the root from slot 0,
        // then date, description and title from slots 1, 3 and 2.
        super(bindingComponent, view, 0, (AppCompatButton) bindings[4], (LinearLayout) bindings[0],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.summaryLayout.setTag(null);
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
