/*
 * Binds a reset-password layout into the AbstractShiftBinding fields: a ScrollView root with a
 * progress bar, back image, title, email field, reset button and two lines. The one bound value is
 * selected, which drives the progress bar's visibility. setSelected stores it and sets bit 0x1,
 * and invalidateAll sets bit 0x2. executeBindings reapplies visibility whenever either bit is set.
 * There are no included layouts and no observed fields.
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
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

import ui.binding.ViewBindingAdapter;

public class ResetPasswordBinding extends AbstractShiftBinding {

    /**
     * No includes, so mapBindings fills slots only from tags and the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.txtResetPassword, 3);
        sViewsWithIds.put(R.id.mainLayout, 4);
        sViewsWithIds.put(R.id.topLine1, 5);
        sViewsWithIds.put(R.id.emailEditText, 6);
        sViewsWithIds.put(R.id.bottomLine1, 7);
        sViewsWithIds.put(R.id.btnResetPassword, 8);
    }

    // state;
    private long mDirtyFlags = -1L;

    public ResetPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the scroll view root, 1 the progress bar, and 2 to 8 the views found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ResetPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (View) bindings[7]
                , (AppCompatButton) bindings[8]
                , (AppCompatEditText) bindings[6]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (ProgressBar) bindings[1]
                , (ScrollView) bindings[0]
                , (View) bindings[5]
                , (TextView) bindings[3]
        );
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean _null = selected;
        boolean selectedJavaLangBooleanFalse = false;
        // 0x3 is the setSelected bit 0x1 together with the invalidate bit 0x2. After construction
        // the flags are 0x2, 0x2 & 0x3 is nonzero, and visibility is applied from the current
        // selected value.
        long dirtyFlagsAndFlag = (dirtyFlags & 0x3L);
        if (dirtyFlagsAndFlag != 0) {
            // A null selected unboxes to false.
            selectedJavaLangBooleanFalse = ViewDataBinding.safeUnbox(_null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setVisible(this.progressBar, selectedJavaLangBooleanFalse);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no included bindings, only this binding's flags decide whether work is pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x1, but 0x2 falls under the same 0x3 mask, so visibility
            // is still reapplied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; selected can be set only through setSelected.
        return false;
    }
}
