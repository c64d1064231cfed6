/*
 * Binds an eleven-slot fragment layout that includes one app bar layout and wraps the
 * noWorkersLayout view as a DescriptionRowBinding. It has no variables of its own. executeBindings
 * only clears its flags and runs the app bar's pending bindings. The app bar's changes arrive
 * through onFieldChange, which sets bit 0x1 so hasPendingBindings reports them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public class ShiftMembersBinding extends FragmentBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root, slot 0, includes app_bar_layout into slot 2.
        sIncludes.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{2}, new int[]{R.layout.app_bar_layout});
        // Maps view ids to slot 1 and slots 3 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noWorkersLayout, 1);
        sViewsWithIds
                .put(R.id.appBarDivider, 3);
        sViewsWithIds
                .put(R.id.textView1, 4);
        sViewsWithIds
                .put(R.id.imgSearch, 5);
        sViewsWithIds
                .put(R.id.searchEditText, 6);
        sViewsWithIds
                .put(R.id.divider, 7);
        sViewsWithIds
                .put(R.id.rcvShiftMembers, 8);
        sViewsWithIds
                .put(R.id.btnSubmit, 9);
        sViewsWithIds
                .put(R.id.progressBar, 10);
    }
    private final ConstraintLayout rootLayout;

    public ShiftMembersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShiftMembersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the app bar. Slot 1 is wrapped by
        // DescriptionRowBinding.bind only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 1
                , (AppBarBinding) bindings[2], (View) bindings[3], (AppCompatButton) bindings[9]
                , (View) bindings[7], (ImageView) bindings[5], bindings[1] != null ? DescriptionRowBinding.bind((View) bindings[1]) : null, (ProgressBar) bindings[10]
                , (RecyclerView) bindings[8], (AppCompatEditText) bindings[6], (TextView) bindings[4]
        );
        // Links the app bar to this parent so its rebinds are driven from here.
        this.setContainedBinding(appBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; invalidation also cascades to the app bar.
            dirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or the app bar has any.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeAppBarLayout(AppBarBinding AppBarBinding, int fieldId) {
        // Only fieldId 0, a change to the whole app bar object, marks bit 0x1.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((AppBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Every bit is cleared without touching any view of this layout, since no view here
            // depends on a value.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(appBar);
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as this binding declares no variables.
        return false;
    }
}
