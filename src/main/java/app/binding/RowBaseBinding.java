/*
 * Declares the five view fields of a row layout (an arrow image, a line, two text views and the
 * root ConstraintLayout), which subclasses fill through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowBaseBinding extends ViewDataBinding {

    public final ImageView imgArrow;

    public final View rowLine;

    public final TextView textHours;

    public final TextView textTitle;

    public final ConstraintLayout root;

    protected RowBaseBinding(
            Object bindingComponent, View rootView, int localFieldCount, ImageView imgArrow,
            View rowLine, TextView textHours, TextView textTitle, ConstraintLayout root) {
        // The views are stored as given, and the local field count goes to ViewDataBinding.
        super(bindingComponent, rootView, localFieldCount);
        this.imgArrow = imgArrow;
        this.rowLine = rowLine;
        this.textHours = textHours;
        this.textTitle = textTitle;
        this.root = root;
    }
}
