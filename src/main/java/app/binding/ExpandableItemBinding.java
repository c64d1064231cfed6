/*
 * Abstract base that stores the views of an expandable row as public final fields, including the
 * included checkbox row binding. Subclasses such as ExpandableCheckboxBinding fill them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableItemBinding extends ViewDataBinding {

    public final CheckboxRowBinding checkBoxRow;

    public final View divider;

    public final ExpandableLayout expandableLayout;

    public final ImageView imgArrow;

    public final View topLine;

    public final TextView txtLabel;

    public final TextView txtValue;

    /**
     * Passes localFieldCount to ViewDataBinding and stores each argument as given, so a subclass
     * must supply the views in exactly this parameter order.
     */
    protected ExpandableItemBinding(Object bindingComponent, View root, int localFieldCount, CheckboxRowBinding checkBoxRow, View divider, ExpandableLayout expandableLayout, ImageView imgArrow, View topLine, TextView txtLabel, TextView txtValue) {
        super(bindingComponent, root, localFieldCount);
        this.checkBoxRow = checkBoxRow;
        this.divider = divider;
        this.expandableLayout = expandableLayout;
        this.imgArrow = imgArrow;
        this.topLine = topLine;
        this.txtLabel = txtLabel;
        this.txtValue = txtValue;
    }

}
