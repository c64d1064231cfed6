/*
 * Abstract binding type for a row layout that only stores the four view references handed to its
 * constructor, leaving all binding logic to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemBinding extends ViewDataBinding {
    public final ImageView arrowImage;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    protected RowItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrowImage
        , ConstraintLayout rootLayout
        , TextView titleText
        , TextView subtitleText
    ) {
        // The subclass supplies each view from its mapped bindings, so nothing is looked up here
        // and each field is fixed once set.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = arrowImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
