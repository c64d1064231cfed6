/*
 * Binds the team management screen: a root RelativeLayout with an included app bar and
 * add-new-item row, a progress bar, search field and button, member RecyclerView, no-matches text
 * and fragment container. The only bound value is shouldShow, which drives the progress bar's
 * visibility. setShouldShow stores it, sets bit 0x4 and requests a rebind. executeBindings then
 * applies visibility if that bit or the invalidate bit 0x10 is set, and always runs both included
 * bindings. Whole-object changes in the two included bindings set bits 0x1 and 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

import ui.binding.ViewBindingAdapter;

public class ManageTeamBinding2 extends ManageTeamBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen slots: 0 is the root layout, 1 the progress bar, 2 and 3 the includes, and 4 to
        // 13 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Both includes are children of the root (slot 0); the app bar goes to slot 2 and the
        // add-new-item row to slot 3.
        sIncludes.setIncludes(
                0
                , new String[] {"app_bar_layout", "add_new_item"}
                , new int[] {2, 3}
                , new int[] {R.layout.app_bar_layout
                        , R.layout.add_new_item});
        // These views carry no bound values, so each is found by id and put in the fixed slot that
        // the constructor later casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 4);
        sViewsWithIds.put(R.id.searchLayout, 5);
        sViewsWithIds.put(R.id.txtTeamMembers, 6);
        sViewsWithIds.put(R.id.searchEditText, 7);
        sViewsWithIds.put(R.id.btnSearch, 8);
        sViewsWithIds.put(R.id.topLine, 9);
        sViewsWithIds.put(R.id.textViewNoMatches, 10);
        sViewsWithIds.put(R.id.rcvMembers, 11);
        sViewsWithIds.put(R.id.bottomRecLine, 12);
        sViewsWithIds.put(R.id.manageTeamRoot, 13);
    }

    // state;
    private long mDirtyFlags = -1L;

    public ManageTeamBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ManageTeamBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order and casts must match the ManageTeamBinding constructor; a slot holding a
        // different view type throws ClassCastException when the screen is created.
        super(bindingComponent, root, 2
                , (AppBarBinding) bindings[2]
                , (View) bindings[4]
                , (View) bindings[12]
                , (ImageView) bindings[8]
                , (AddNewItemBinding2) bindings[3]
                , (FragmentContainerView) bindings[13]
                , (ProgressBar) bindings[1]
                , (RecyclerView) bindings[11]
                , (RelativeLayout) bindings[0]
                , (AppCompatEditText) bindings[7]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[10]
                , (View) bindings[9]
                , (TextView) bindings[6]
        );
        setContainedBinding(this.appBar);
        setContainedBinding(this.layoutInvite);
        // The progress bar and root layout are the views located by tag, so their tags are cleared
        // after mapping.
        this.progressBar.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1:
                return onChangeAddItem((AddNewItemBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddItem(AddNewItemBinding2 AddItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setShouldShow(Boolean shouldShow) {
        this.shouldShow = shouldShow;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        // Only schedules executeBindings; the progress bar is not touched until that runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean _null = shouldShow;
        boolean shouldShowJavaLangBooleanFalse = false;
        // Mask 0x14 is 0x10 | 0x4. After setShouldShow the flags hold 0x4, and 0x4 & 0x14 is
        // nonzero, so visibility is reapplied. A change that only sets 0x1 or 0x2 leaves the
        // progress bar alone.
        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null shouldShow into false, so an unset value passes false to
            // setVisible.
            shouldShowJavaLangBooleanFalse = ViewDataBinding.safeUnbox(_null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapter.setVisible(this.progressBar, shouldShowJavaLangBooleanFalse);
        }
        // The includes run on every pass whatever this binding's flags are; each checks its own
        // dirty state.
        ViewDataBinding.executeBindingsOn(this.appBar);
        ViewDataBinding.executeBindingsOn(this.layoutInvite);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the two includes only after this binding's own flags are found clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (layoutInvite.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x10 lands inside the 0x14 mask, so the first bind after construction
            // applies the current shouldShow.
            mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        layoutInvite.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; shouldShow can be set only through setShouldShow.
        return false;
    }
}
