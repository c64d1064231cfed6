/*
 * Abstract binding that holds the views of an overtime row: three images, a divider line, the root
 * ConstraintLayout and two text views, plus a title value. The constructor hands the component,
 * root and local field count to ViewDataBinding and stores each view once in a public final field.
 * How the title reaches the views is left to the concrete subclass through setTitle.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OvertimeItemBinding extends ViewDataBinding {

    public final ImageView iconOne;
    public final ImageView imgArrow;
    public final ImageView imgStatusRed;
    public final View rowLine;
    public final ConstraintLayout rootLayout;
    public final TextView txtRole;
    public final TextView valueView;
    protected String mTitle;

    /**
     * Every view reference comes from the subclass's mapped bindings array and is fixed for the
     * binding's lifetime.
     */
    protected OvertimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconOne
            , ImageView imgArrow
            , ImageView imgStatusRed
            , View rowLine
            , ConstraintLayout rootLayout
            , TextView txtRole
            , TextView valueView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.imgArrow = imgArrow;
        this.imgStatusRed = imgStatusRed;
        this.rowLine = rowLine;
        this.rootLayout = rootLayout;
        this.txtRole = txtRole;
        this.valueView = valueView;
    }

    public abstract void setTitle(String title);

    public String getTitle() {
        // Returns whatever mTitle holds, which is null until something assigns it.
        return mTitle;
    }
}
