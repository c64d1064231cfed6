package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

/**
 * Data binding implementation for the invite members screen.
 */
public class InviteMembersBinding extends InviteNewMembersBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);

        // The 'app_bar_layout' layout is included in the root view (index 0)
        // and its binding is stored at index 2 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{2}, new int[]{R.layout.app_bar_layout});

        sViewsWithIds = new SparseIntArray();

        // The first argument is the id of the view, and the second argument is the index of the view
        // in the bindings array.
        sViewsWithIds.put(R.id.appBarDivider, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.invitesLayout, 5);
        sViewsWithIds.put(R.id.txtErrorMessage, 6);
        sViewsWithIds.put(R.id.shareLinkLayout, 7);
        sViewsWithIds.put(R.id.imgShare, 8);
        sViewsWithIds.put(R.id.txtShareLink, 9);
        sViewsWithIds.put(R.id.txtInviteMembersBySharing, 10);
        sViewsWithIds.put(R.id.txtDeactivateLink, 11);
    }

    private long mDirtyFlags = -1L;
    /**
     * Constructor for the InviteMembersBinding class.
     *
     * @param bindingComponent The data binding component.
     * @param root              The root view of the layout.
     */
    public InviteMembersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Private constructor used by the InviteMembersBinding class.
     *
     * @param bindingComponent The data binding component.
     * @param root              The root view of the layout.
     * @param bindings          An array of the mapped views and included bindings.
     */
    private InviteMembersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarBinding) bindings[2], (View) bindings[3], (ImageView) bindings[8], (LinearLayout) bindings[5], (ProgressBar) bindings[1], (ConstraintLayout) bindings[0], (NestedScrollView) bindings[4], (RelativeLayout) bindings[7], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[9]);

        // Set the containedBinding for the appBarBinding
        setContainedBinding(this.appBar);

        // Clear the tag of the progress bar
        this.progressBar.setTag(null);

        // Clear the tag of the content root view
        this.content.setTag(null);

        // Set the root view tag
        setRootTag(root);

        // Invalidate all the data bindings
        invalidateAll();
    }

    /**
     * Handles a change of the `appBar` binding.
     * If the field id is 0, the method marks the `appBar` as dirty in `mDirtyFlags`.
     *
     * @param mAppBar The `AppBarBinding` object that has been changed.
     * @param fieldId The id of the changed field.
     * @return True if the change was handled, false otherwise.
     */
    private boolean onChangeAppBar(AppBarBinding mAppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles changes of observed fields.
     * If the `localFieldId` is 0, which is the index of the `appBar` field,
     * it calls the `onChangeAppBar` method to handle the change.
     *
     * @param localFieldId The local id of the field that has been changed.
     * @param object       The object that has been changed.
     * @param fieldId      The id of the changed property.
     * @return True if the field has been changed, false otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAppBar((AppBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Sets the value of the `loading` variable and requests a rebind.
     *
     * @param value The new value of the `loading` variable.
     */
    @Override
    public void setLoading(Boolean value) {
        this.loading = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Executes the bindings for this view.
     *
     * Shows the progress bar while loading and hides it otherwise,
     * then executes the bindings of the `AppBarBinding` object.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int progressVisibility = 0;
        Boolean mLoading = this.loading;
        long loadingDirty = dirtyFlags & 6;
        if (loadingDirty != 0L) {
            boolean isLoading = ViewDataBinding.safeUnbox(mLoading);
            if (loadingDirty != 0L) {
                if (isLoading) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (isLoading) {
                progressVisibility = android.view.View.VISIBLE;
            } else {
                progressVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 6) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        ViewDataBinding.executeBindingsOn(this.appBar);
    }

    /**
     * Checks if there are any pending data bindings for this view.
     *
     * Returns true if `mDirtyFlags` is not 0 or if the `AppBarBinding` object
     * has any pending bindings.
     *
     * @return True if there are any pending data bindings, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.appBar.hasPendingBindings();
    }

    /**
     * Invalidates all data bindings for this view.
     *
     * This method sets the `mDirtyFlags` variable to 4.
     * It also calls the `invalidateAll` method on the `AppBarBinding` object.
     * Finally, it calls the `requestRebind` method.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.appBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
