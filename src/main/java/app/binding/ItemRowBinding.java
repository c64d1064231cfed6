/*
 * Holds typed references to the views of a row layout, set once in the constructor and exposed as
 * final fields. The class is abstract and passes the binding component, root and local field count
 * straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rowButton;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final View topLine;

    @NonNull
    public final TextView txtStartDay;

    @NonNull
    public final TextView txtLabel;

    protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rowButton, ImageView imgIcon, View topLine, TextView txtStartDay,
            TextView txtLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowButton = rowButton;
        this.imgIcon = imgIcon;
        this.topLine = topLine;
        this.txtStartDay = txtStartDay;
        this.txtLabel = txtLabel;
    }
}
