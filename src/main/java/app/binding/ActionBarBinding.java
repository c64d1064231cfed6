/*
 * Binds the views of an app bar layout that declares no data variables. A static table gives each
 * view id a slot, and mapBindings fills a ten-entry array from the inflated view. The private
 * constructor hands slots 1 to 9 to AppBarBinding and keeps slot 0 as the root AppBarLayout. The
 * dirty flag only tracks whether a rebind is pending, since executeBindings writes nothing to the
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solvinia.jallalin.R;

public class ActionBarBinding extends AppBarBinding {

    /**
     * Null because the layout maps no included layouts through this table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        // Slot numbers index the array built by mapBindings; for example the view with R.id.imgAdd
        // lands in slot 6 and is passed as the second view argument, imgAdd.
        sViewsWithIds.put(R.id.imgAction, 1);
        sViewsWithIds.put(R.id.imgFilter, 2);
        sViewsWithIds.put(R.id.txtAction, 3);
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.imgDownload, 5);
        sViewsWithIds.put(R.id.imgAdd, 6);
        sViewsWithIds.put(R.id.txtEdit, 7);
        sViewsWithIds.put(R.id.imgBack, 8);
        sViewsWithIds.put(R.id.txtTitle, 9);
    }

    private final AppBarLayout appBarLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public ActionBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding
                .mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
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

    private ActionBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[6],
                (ImageView) bindings[5], (ImageView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[7],
                (ImageView) bindings[8], (TextView) bindings[9]);
        this.appBarLayout = (AppBarLayout) bindings[0];
        // The root's tag is cleared and setRootTag links this binding to the view before
        // invalidateAll schedules the first rebind.
        this.appBarLayout.setTag(null);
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
