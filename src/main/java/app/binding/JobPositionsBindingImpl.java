/*
 * Maps the inflated job positions view tree into an indexed table, wires the two included layouts
 * as child bindings, and drives the progress bar's visibility from isLoading. Changes set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, applies only the work they call for, then runs the child bindings. invalidateAll,
 * setIsLoading and the two child-change handlers are the code that sets bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvinia.jallalin.BR;
import com.solvinia.jallalin.R;

public class JobPositionsBindingImpl extends JobPositionsBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    static {
        // The table has 13 slots. The two layouts included under slot 0 land in slots 2 and 3,
        // which the constructor casts to AppBarBinding and AddNewItemBinding2.
        includedLayouts = new IncludedLayouts(13);
        includedLayouts.setIncludes(0, 
            new String[] {"app_bar_layout", "add_new_item"},
            new int[] {2, 3},
            new int[] {R.layout.app_bar_layout,
                R.layout.add_new_item});
    }
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps view ids to slots 4 through 12. Slots 0 and 1, the root layout and the progress bar
        // in the constructor, are not listed here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.bottomAppBarLine, 4);
        viewsWithIds.put(R.id.headerLayout, 5);
        viewsWithIds.put(R.id.txtName, 6);
        viewsWithIds.put(R.id.icon, 7);
        viewsWithIds.put(R.id.searchEditText, 8);
        viewsWithIds.put(R.id.bottomLine, 9);
        viewsWithIds.put(R.id.rcvPositions, 10);
        viewsWithIds.put(R.id.rcvBottomDivider, 11);
        viewsWithIds.put(R.id.jobPositionsRoot, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public JobPositionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }
    private JobPositionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two child bindings handled as ids 0 and 1
        // in onFieldChange. The slot indexes here must agree with the tables above, for example
        // slot 3 is addNewItem and slot 2 is appBar.
        super(bindingComponent, root, 2
            , (app.binding.AddNewItemBinding2) bindings[3]
            , (app.binding.AppBarBinding) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[1]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        setContainedBinding(this.addNewItem);
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the progress bar even if
        // isLoading is never set. With mIsLoading still null, safeUnbox gives false and the bar
        // becomes GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It lies inside the 0xc mask in
                // executeBindings, so a full invalidation also refreshes the progress bar. The
                // children are invalidated too, so they redraw on the same pass.
                mDirtyFlags = 0x8L;
        }
        appBar.invalidateAll();
        addNewItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if this object or either child has dirty state. The first true
        // short-circuits the rest.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (addNewItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the same id passed to notifyPropertyChanged in setIsLoading. Any other id leaves
        // state alone and returns false, so callers know the variable was not recognised.
        if (12 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers are notified first; the visibility change itself waits for executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarLayout((app.binding.AppBarBinding) object, fieldId);
            case 1 :
                return onChangeAddNewItem((app.binding.AddNewItemBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarLayout(app.binding.AppBarBinding AppBarLayout, int fieldId) {
        // Only this fieldId sets the app bar bit 0x1 and returns true; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddNewItem(app.binding.AddNewItemBinding2 AddNewItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A change made during binding
            // therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        int isLoadingProgressBarVISIBLEViewGONE = 0;

        // Mask 0xc covers the isLoading bit (0x4) and full invalidation (0x8). Example: after
        // setIsLoading(true) the bits hold 0x4, safeUnbox gives true and the bar becomes VISIBLE.
        // After setIsLoading(null), safeUnbox gives false and it becomes GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                // read safeUnbox(isLoading)
                boolean isLoading_1 = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            // Bits 0x10 and 0x20 only record which branch was taken, in the local copy. They are
            // never written back to mDirtyFlags.
            if((dirtyFlags & 0xcL) != 0) {
                if(isLoading_1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(isLoading) ? View.VISIBLE : View.GONE
                isLoadingProgressBarVISIBLEViewGONE = ((isLoading_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.progressBar.setVisibility(isLoadingProgressBarVISIBLEViewGONE);
        }
        // Child bindings are executed after the progress bar update, in the same order as
        // invalidateAll.
        executeBindingsOn(appBar);
        executeBindingsOn(addNewItem);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AppBarLayout
        flag 1 (0x2L): addNewItem
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
        flag 4 (0x10L): isLoading ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isLoading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
