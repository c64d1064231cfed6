/*
 * Declares an abstract data-binding holder that keeps a layout's views as public final references
 * supplied by a subclass constructor, plus one nullable Boolean variable that a subclass stores
 * and applies through setSelected.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractShiftBinding extends ViewDataBinding {

    public final View divider, bottomDivider;

    public final ConstraintLayout container;

    public final TextView txtTitle;

    public final AppCompatButton button;

    public final ImageView icon;

    public final ProgressBar progressBar;

    public final ScrollView scrollView;

    public final AppCompatEditText searchEditText;

    /**
     * Holds the last value given to setSelected and stays null until then.
     */
    protected Boolean selected;

    /**
     * Arguments are assigned by name, not by position, so a subclass must pass each view in this
     * parameter order, which differs from the field order above.
     */
    protected AbstractShiftBinding(Object o, View view, int layoutId, View divider, AppCompatButton button, AppCompatEditText searchEditText, ImageView icon, ConstraintLayout container,
                                   ProgressBar progressBar, ScrollView scrollView, View bottomDivider, TextView txtTitle) {
        super(o, view, layoutId);
        this.divider = divider;
        this.button = button;
        this.searchEditText = searchEditText;
        this.icon = icon;
        this.container = container;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.bottomDivider = bottomDivider;
        this.txtTitle = txtTitle;
    }

    public abstract void setSelected(Boolean selected);
}
