/*
 * Binds a title string to the text view of a header row that also holds an icon and a bottom line.
 * setTitle marks bit 1 and asks for a rebind, and executeBindings then copies the title into
 * headerText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class ListItemBinding extends Header58Binding {

    /**
     * There are no included layouts. The icon (slot 2) and the bottom line (slot 3) are found by
     * id, while the text view in slot 1 and the root in slot 0 are located without an id entry.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bit 1 means a new title and bit 2 means invalidateAll ran; the field starts with every bit
     * set.
     */
    private long mDirtyFlags = -1L;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.icon, 2);
        VIEWS_WITH_IDS.put(R.id.bottomLine, 3);
    }

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setTitle(java.lang.String headerTitle) {
        // Stores the title before setting the bit, so the next pass reads the new value; property
        // id 20 is the one sent to observers.
        this.headerTitle = headerTitle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a title set during the pass leaves its bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerTitle = this.headerTitle;
        // 3 covers both bits, so either a new title or a full invalidate rewrites the text. A null
        // title is passed on to setText as is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, which executeBindings treats the same as a title change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (View) bindings[3], (ConstraintLayout) bindings[0],
                (ImageView) bindings[2], (TextView) bindings[1]);
        headerLayout.setTag(null);
        headerText.setTag(null);
        setRootTag(root);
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
