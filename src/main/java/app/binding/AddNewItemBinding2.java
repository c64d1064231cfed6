/*
 * Abstract data-binding holder for the add_new_item layout that keeps final references to six
 * views, which a concrete subclass supplies through the constructor. The static helpers wrap an
 * already inflated view. bind takes the default component and passes it to bindWithComponent,
 * which asks ViewDataBinding to build the binding registered for R.layout.add_new_item and casts
 * the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class AddNewItemBinding2 extends ViewDataBinding {

    public final View bottomLine;

    public final View errorView;

    public final ImageView arrowImage;

    public final ConstraintLayout rootLayout;

    public final View topLine;

    public final TextView titleText;

    protected AddNewItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 View bottomLine, View errorView, ImageView arrowImage, ConstraintLayout rootLayout,
                                 View topLine, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLine = bottomLine;
        this.errorView = errorView;
        this.arrowImage = arrowImage;
        this.rootLayout = rootLayout;
        this.topLine = topLine;
        this.titleText = titleText;
    }

    public static AddNewItemBinding2 bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddNewItemBinding2 bindWithComponent(View root, Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for add_new_item does not
        // extend AddNewItemBinding2.
        return (AddNewItemBinding2) ViewDataBinding.bind(bindingComponent, root, R.layout.add_new_item);
    }
}
