package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DollarAmountBinding extends ViewDataBinding {
    public final AppCompatEditText amountInput;

    public final TextView dollarText;

    public final TextView nameText;

    public final TextView xText;

    protected Float value;

    public final ConstraintLayout rootLayout;
    protected DollarAmountBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatEditText amountInput
            , TextView dollarText
            , TextView nameText
            , TextView xText
            , ConstraintLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountInput = amountInput;
        this.dollarText = dollarText;
        this.nameText = nameText;
        this.xText = xText;
        this.rootLayout = rootLayout;
    }

    public abstract void setValue(Float value);
}
