package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout selector;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView label;

    protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout selector, ImageView imgIcon, View divider, TextView value,
            TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selector = selector;
        this.imgIcon = imgIcon;
        this.divider = divider;
        this.value = value;
        this.label = label;
    }
}
