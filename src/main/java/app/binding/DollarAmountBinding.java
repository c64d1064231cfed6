/*
 * Declares the views of a dollar amount row (an edit text, a container and three text views) plus
 * a nullable Float value variable. setValue is left abstract; DollarAmountBindingImpl implements
 * it by writing the value into editTextRate when it is above zero and clearing the field
 * otherwise.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DollarAmountBinding extends ViewDataBinding {
    public final AppCompatEditText editTextRate;

    public final TextView dollarText;

    public final TextView txtLabel;

    public final TextView xText;

    protected Float value;

    public final ConstraintLayout wageRateRow;
    protected DollarAmountBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatEditText editTextRate
            , TextView dollarText
            , TextView txtLabel
            , TextView xText
            , ConstraintLayout wageRateRow
    ) {
        super(bindingComponent, root, localFieldCount);
        this.editTextRate = editTextRate;
        this.dollarText = dollarText;
        this.txtLabel = txtLabel;
        this.xText = xText;
        this.wageRateRow = wageRateRow;
    }

    public abstract void setValue(Float value);
}
