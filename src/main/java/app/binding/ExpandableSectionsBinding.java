/*
 * Declares the views of a layout made of two collapsible sections, with a checkbox row and a
 * number picker dialog embedded as their own binding objects, so their inner views are reached
 * through checkboxRow and numberPickerView rather than directly. It keeps progress, text and
 * expanded variables; setProgress and setExpanded are abstract, so a concrete subclass decides how
 * they reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ExpandableSectionsBinding extends ViewDataBinding {
    /**
     * Nested binding for an included checkbox row; its switch and title are fields of
     * CheckboxRowBinding.
     */
    public final CheckboxRowBinding checkboxRow;

    public final View topDivider;

    protected Float progress;
    public final TextView editTextHours;
    public final AppCompatEditText editTextRate;

    public final ExpandableLayout firstSection;

    public final View bottomDivider;
    public final ExpandableLayout secondSection;

    protected String text;
    /**
     * Nested binding for an included number picker; TimePickerBinding is one concrete subclass of
     * its type.
     */
    public final NumberPickerDialogBinding numberPickerView;

    public final View divider;
    public final TextView label;

    protected Boolean expanded;
    public final TextView value;
    public final TextView hint;
    protected ExpandableSectionsBinding(Object bindingComponent, View root, int localFieldCount
            , CheckboxRowBinding checkboxRow
            , View topDivider
            , View bottomDivider
            , TextView editTextHours
            , AppCompatEditText editTextRate
            , ExpandableLayout firstSection
            , ExpandableLayout secondSection
            , NumberPickerDialogBinding numberPickerView
            , View divider
            , TextView label
            , TextView value
            , TextView hint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkboxRow = checkboxRow;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.editTextHours = editTextHours;
        this.editTextRate = editTextRate;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.numberPickerView = numberPickerView;
        this.divider = divider;
        this.label = label;
        this.value = value;
        this.hint = hint;
    }

    public abstract void setProgress(Float progress);

    public abstract void setExpanded(Boolean expanded);
}
