package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OvertimeItemBinding extends ViewDataBinding {

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final View rowLine;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView valueView;
    protected String title;

    protected OvertimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconOne
            , ImageView iconTwo
            , ImageView iconThree
            , View rowLine
            , ConstraintLayout rootLayout
            , TextView titleView
            , TextView valueView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.rowLine = rowLine;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public abstract void setTitle(String title);

    public String getTitle() {
        return title;
    }
}
