/*
 * Binds a location layout whose visibility follows two Boolean variables, showList and showEmpty,
 * and which includes an app bar binding and a header binding. Each setter stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock, sets visibility only for the groups whose bits are set, and then runs both
 * included bindings. hasPendingBindings and invalidateAll carry the same dirty state through to
 * the two included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class AddLocationBinding extends LocationsFragmentBinding {

    /**
     * Slot 0, the root, includes two layouts at binding slots 4 and 5, which the private
     * constructor casts to appBar and header.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 6 to 13 of the 14-slot array; slots 1 to 3 are not listed here and
     * are filled by mapBindings from view tags.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 app bar changed, 0x2 header changed, 0x4 showList set, 0x8 showEmpty set, 0x10
     * full invalidation. It starts as all ones, so a binding is pending until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout2;


    public AddLocationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"app_bar_layout", "header_58dp_24dp"}, new int[]{4, 5}, new int[]{com.solvinia.jallalin.R.layout.app_bar_layout, com.solvinia.jallalin.R.layout.header_58dp_24dp});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solvinia.jallalin.R.id.bottomAppBarLine ,6);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.addLocationRow ,7);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.txtAddLocation ,8);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.edtAddLocation ,9);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.txtAdd ,10);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.imgAddLocation ,11);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.searchEditText ,12);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.rcvTopDivider ,13);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the app bar binding and field 1 is the header, matching the casts below; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeHeader((Header58Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks the app bar dirty; any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(Header58Binding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setShowEmpty(Boolean ShowEmpty) {
        // The value is stored before the flag is set, so a rebind that is already queued still
        // reads the new value.
        this.showEmpty = ShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setShowList(Boolean ShowList) {
        this.showList = ShowList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean ShowList = this.showList;
        int boolShowDividerViewVISIBLEViewGONE = 0;
        Boolean ShowEmpty = this.showEmpty;
        int boolShowEmptyViewVISIBLEViewGONE = 0;

        // 0x14 covers the showList bit and the full-invalidation bit. For example,
        // setShowList(true) leaves 0x4, and 0x4 & 0x14 = 0x4, so the value is read; a null
        // showList unboxes to false and gives GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            // read ShowList ? View.VISIBLE : View.GONE
            boolShowDividerViewVISIBLEViewGONE = (ViewDataBinding.safeUnbox(ShowList) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read ShowEmpty ? View.VISIBLE : View.GONE
            boolShowEmptyViewVISIBLEViewGONE = (ViewDataBinding.safeUnbox(ShowEmpty) ? View.VISIBLE : View.GONE);
        }
        // The header, the bottom divider and the list share one visibility, so showing the list
        // also shows its header and divider.
        if ((dirtyFlags & 0x14L) != 0) {
            this.header.getRoot().setVisibility(boolShowDividerViewVISIBLEViewGONE);
            this.bottomDivider.setVisibility(boolShowDividerViewVISIBLEViewGONE);
            this.rcvLocations.setVisibility(boolShowDividerViewVISIBLEViewGONE);
        }
        // The progress bar follows showEmpty, so setShowEmpty(false) hides it.
        if ((dirtyFlags & 0x18L) != 0) {
            this.progressBar.setVisibility(boolShowEmptyViewVISIBLEViewGONE);
        }
        // Included bindings run on every pass, even when none of this binding's own bits were set.
        executeBindingsOn(appBar);
        executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are dropped; 0x10 lies inside both
            // masks, so the next pass recomputes every visibility.
            mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    private AddLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the number of locally observed fields and casts each slot to the view type
        // the parent constructor expects; a slot of another type throws ClassCastException.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[7]
                , (AppBarBinding) bindings[4]
                , (View) bindings[6]
                , (AppCompatEditText) bindings[9]
                , (Header58Binding) bindings[5]
                , (AppCompatImageView) bindings[11]
                , (ProgressBar) bindings[3]
                , (View) bindings[2]
                , (RecyclerView) bindings[1]
                , (View) bindings[13]
                , (AppCompatEditText) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
        );
        // Registers both included bindings as children before invalidateAll, which then
        // invalidates them too.
        this.setContainedBinding(this.appBar);
        this.setContainedBinding(this.header);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        // Clears the tags that mapBindings read, so these views no longer carry them.
        this.rootLayout2.setTag(null);
        this.progressBar.setTag(null);
        this.bottomDivider.setTag(null);
        this.rcvLocations.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id; callers must use setShowList and setShowEmpty instead.
        return false;
    }
}
