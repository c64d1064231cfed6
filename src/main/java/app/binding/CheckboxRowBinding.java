package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class CheckboxRowBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    protected Boolean checked;
    public final SwitchCompat checkbox;

    protected String label;
    public final View topDivider;

    public final View bottomDivider;

    public final TextView title;
    protected CheckboxRowBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootLayout
            , SwitchCompat checkbox
            , View topDivider
            , View bottomDivider
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.checkbox = checkbox;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.title = title;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setTitle(String label);

    public static CheckboxRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckboxRowBinding bind(View view, Object component) {
        return (CheckboxRowBinding)ViewDataBinding.bind(component, view, R.layout.checkbox_row_item);
    }
}
