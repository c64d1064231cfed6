/*
 * Holds the views of a selectable role row (a check box, a divider line, the row container and two
 * text views) and declares a checked variable. A concrete subclass implements setChecked to decide
 * how that value changes the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RoleRowBindingBase extends ViewDataBinding {
    public final AppCompatCheckBox radio;

    public final View line;

    public final ConstraintLayout row;

    public final TextView description;

    public final TextView title;

    protected Boolean checked;

    protected RoleRowBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox radio
            , View line
            , ConstraintLayout row
            , TextView description
            , TextView title
    ) {
        // The root view and field count go to ViewDataBinding unchanged; the view references are
        // fixed here and never reassigned.
        super(bindingComponent, root, localFieldCount);
        this.radio = radio;
        this.line = line;
        this.row = row;
        this.description = description;
        this.title = title;
    }

    public abstract void setChecked(Boolean checked);
}
