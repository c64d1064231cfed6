/*
 * Holds the views of a checkbox row (a container, a switch, a title and two divider lines) and
 * declares the checked and label variables, whose setters a concrete subclass supplies. A caller
 * gets an instance by passing an already inflated row view to bind, which asks the data binding
 * runtime for the binding of the checkbox_row_item layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class CheckboxRowBinding extends ViewDataBinding {
    public final ConstraintLayout checkboxRowItem;

    protected Boolean checked;
    public final SwitchCompat checkbox;

    protected String label;
    public final View topLine;

    public final View bottomDivider;

    public final TextView title;
    protected CheckboxRowBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout checkboxRowItem
            , SwitchCompat checkbox
            , View topLine
            , View bottomDivider
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxRowItem = checkboxRowItem;
        this.checkbox = checkbox;
        this.topLine = topLine;
        this.bottomDivider = bottomDivider;
        this.title = title;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setTitle(String label);

    /**
     * Uses the default component registered with DataBindingUtil. The cast in the overload below
     * throws ClassCastException if the view's layout maps to another binding class.
     */
    public static CheckboxRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckboxRowBinding bind(View view, Object component) {
        return (CheckboxRowBinding)ViewDataBinding.bind(component, view, R.layout.checkbox_row_item);
    }
}
