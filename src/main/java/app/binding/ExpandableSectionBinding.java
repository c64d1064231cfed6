/*
 * Declares an abstract data-binding holder for a layout with an ExpandableLayout, a divider and
 * two nested bindings used as header and item. A subclass supplies all four through the
 * constructor, which assigns them by name in this parameter order.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableSectionBinding extends ViewDataBinding {

    public final ExpandableLayout expandableLayout;

    public final View divider;

    public final NumberPickerDialogBinding header;

    public final RowItemBinding item;

    protected ExpandableSectionBinding(Object o, View view, int layoutId, ExpandableLayout expandableLayout, View divider, NumberPickerDialogBinding header, RowItemBinding item) {
        super(o, view, layoutId);
        this.expandableLayout = expandableLayout;
        this.divider = divider;
        this.header = header;
        this.item = item;
    }
}
