/*
 * Abstract data-binding base that holds one LinearLayout from its layout and hands the binding
 * component, root view and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout readOnlyDescription;

    protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout readOnlyDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        // The reference is stored as passed, so subclasses must supply a non-null view to honour
        // the NonNull contract.
        this.readOnlyDescription = readOnlyDescription;
    }
}
