/*
 * Binds an email-change screen that embeds an app bar layout, and drives the visibility of a save
 * button, a progress bar and an email label from two boxed flags. setLoading and setSubmitEnabled
 * store a value, set a dirty bit and request a rebind. executeBindings then takes and clears the
 * bits and applies only the visibilities whose bits are set, before running the app bar's
 * bindings. The included app bar is observed as field 0, so its changes mark this binding dirty,
 * and its pending state counts toward this one's.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class EmailChangeBinding extends ChangeEmailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 (the inner ConstraintLayout) holds one include of app_bar_layout, whose binding
        // lands in slot 5; 26 is the size of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, new String[]{"app_bar_layout"}, new int[]{5}, new int[]{R.layout.app_bar_layout});
        // Ids fill slots 6 to 25; slots 0 to 5 are not listed because they hold the two
        // containers, the three views whose visibility is bound and the included app bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 6);
        sViewsWithIds.put(R.id.txtEmailInUse, 7);
        sViewsWithIds.put(R.id.emailRow, 8);
        sViewsWithIds.put(R.id.rowTopLine, 9);
        sViewsWithIds.put(R.id.editTxtEmail, 10);
        sViewsWithIds.put(R.id.textEmail, 11);
        sViewsWithIds.put(R.id.imgPenEmail2, 12);
        sViewsWithIds.put(R.id.rowBottomLine, 13);
        sViewsWithIds.put(R.id.transparentView, 14);
        sViewsWithIds.put(R.id.layoutButtons, 15);
        sViewsWithIds.put(R.id.txtNewEmail, 16);
        sViewsWithIds.put(R.id.newPasswordRow, 17);
        sViewsWithIds.put(R.id.topLine1, 18);
        sViewsWithIds.put(R.id.imgPenEmail, 19);
        sViewsWithIds.put(R.id.editTxtNewEmail, 20);
        sViewsWithIds.put(R.id.row_line1, 21);
        sViewsWithIds.put(R.id.imgConfirmPassword, 22);
        sViewsWithIds.put(R.id.txtDescriptionMessage, 23);
        sViewsWithIds.put(R.id.btnResendVerification, 24);
        sViewsWithIds.put(R.id.txtCancelChangeRequest, 25);
    }

    private final ConstraintLayout mboundView1;
    private final ScrollView mboundView0;
    /**
     * Bits are 0x1 for an app bar change, 0x2 for loading, 0x4 for submit-enabled and 0x8 for a
     * full refresh; -1 marks everything pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public EmailChangeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private EmailChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the included app bar, which onFieldChange receives as
        // local id 0.
        super(bindingComponent, root, 1,
                (AppBarBinding) bindings[5],
                (View) bindings[6],
                (AppCompatButton) bindings[3],
                (AppCompatButton) bindings[24],
                (AppCompatEditText) bindings[10],
                (AppCompatEditText) bindings[20],
                (ConstraintLayout) bindings[8],
                (ImageView) bindings[22],
                (ImageView) bindings[19],
                (ImageView) bindings[12],
                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[17],
                (ProgressBar) bindings[4],
                (View) bindings[13],
                (View) bindings[21],
                (View) bindings[9],
                (TextView) bindings[11],
                (View) bindings[18],
                (View) bindings[14],
                (TextView) bindings[2],
                (TextView) bindings[25],
                (TextView) bindings[23],
                (TextView) bindings[7],
                (TextView) bindings[16]);
        // Registers the app bar as a child so it is observed and rebound together with this
        // binding.
        setContainedBinding(appBar);
        btnSave.setTag(null);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ConstraintLayout) bindings[1];
        mboundView1.setTag(null);
        progressBar.setTag(null);
        txtEmailLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit, which both the 0xa and 0xc masks include, so the
            // next pass reapplies every visibility.
            mDirtyFlags = 0x8L;
        }
        // The app bar keeps its own flags, so it must be invalidated separately.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar counts as pending here, so flushing this binding
        // also flushes the child.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding object, int fieldId) {
        // Only fieldId 0 is handled: it sets bit 0x1 and reports the change, while any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(Boolean isLoading) {
        // Stores the value, marks bit 0x2, notifies observers of property id 4 and schedules a
        // rebind; the views change only when executeBindings runs.
        this.isLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSubmitEnabled(Boolean isSubmitEnabled) {
        // Same pattern as setLoading, with bit 0x4 and property id 12.
        this.isSubmitEnabled = isSubmitEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits under the lock, so a setter called during this pass sets a
            // fresh bit and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = this.isLoading;
        boolean loading = false;
        java.lang.Boolean isSubmitEnabled = this.isSubmitEnabled;
        boolean submitEnabled = false;
        int btnSaveVisibility = 0;
        int progressBarVisibility = 0;
        // 0xa covers the loading bit or a full refresh. For example, after setLoading(true) the
        // flags are 0x2, so this branch runs and the save button is hidden while the progress bar
        // is shown.
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns null into false, so a null isLoading shows the button and hides the
            // progress bar.
            loading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 0xaL) != 0) {
                if (loading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            progressBarVisibility = loading ? View.VISIBLE : View.GONE;
            btnSaveVisibility = loading ? View.GONE : View.VISIBLE;
        }

        int txtEmailLabelVisibility = 0;
        // 0xc covers the submit-enabled bit or a full refresh; with only 0x2 set this is skipped
        // and the email label keeps its current visibility.
        if ((dirtyFlags & 0xcL) != 0) {
            submitEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isSubmitEnabled);
            if ((dirtyFlags & 0xcL) != 0) {
                if (submitEnabled) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            txtEmailLabelVisibility = submitEnabled ? View.VISIBLE : View.GONE;
        }

        // Views are updated only under the same masks, so a flag that did not change never
        // overwrites a visibility.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnSave.setVisibility(btnSaveVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.txtEmailLabel.setVisibility(txtEmailLabelVisibility);
        }
        // Runs the app bar's own bindings after this one's, whichever bits were set.
        executeBindingsOn(appBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the two flags can be set only through their setters.
        return false;
    }
}
