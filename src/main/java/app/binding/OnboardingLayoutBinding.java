/*
 * Concrete binding for a ConstraintLayout-rooted layout whose eight child views are found through
 * VIEW_IDS and passed to OnboardingBinding. It has no variables, includes or observed fields, so
 * its dirty flag only signals pending work. invalidateAll sets the flag to 1 and requests a
 * rebind, and executeBindings clears it without updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvinia.jallalin.R;

public class OnboardingLayoutBinding extends OnboardingBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 to 8.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.viewPager, 1);
        VIEW_IDS.put(R.id.bottomView, 2);
        VIEW_IDS.put(R.id.viewPagerDots, 3);
        VIEW_IDS.put(R.id.txtTitle, 4);
        VIEW_IDS.put(R.id.txtDescription, 5);
        VIEW_IDS.put(R.id.linearBottomButtons, 6);
        VIEW_IDS.put(R.id.btnLogin, 7);
        VIEW_IDS.put(R.id.btnSignUp, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public OnboardingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private OnboardingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order. For example,
        // bottomView from slot 2 comes first and viewPager from slot 1 comes seventh.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (AppCompatButton) bindings[7]
                , (AppCompatButton) bindings[8]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ViewPager) bindings[1]
                , (LinearLayout) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
