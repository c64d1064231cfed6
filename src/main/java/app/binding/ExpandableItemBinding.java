package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableItemBinding extends ViewDataBinding {

    public final CheckboxRowBinding checkboxRow;

    public final View divider;

    public final ExpandableLayout expandableView;

    public final ImageView imgArrow;

    public final View topLine;

    public final TextView txtTitle;

    public final TextView txtValue;

    protected ExpandableItemBinding(Object bindingComponent, View root, int localFieldCount, CheckboxRowBinding checkboxRow, View divider, ExpandableLayout expandableView, ImageView imgArrow, View topLine, TextView txtTitle, TextView txtValue) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxRow = checkboxRow;
        this.divider = divider;
        this.expandableView = expandableView;
        this.imgArrow = imgArrow;
        this.topLine = topLine;
        this.txtTitle = txtTitle;
        this.txtValue = txtValue;
    }

}
