/*
 * Abstract data-binding base that keeps final references to an action button, a linear layout and
 * title, value and subtitle text views, all supplied by a concrete subclass constructor along with
 * the ViewDataBinding arguments.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBaseBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;

    public final LinearLayout summaryLayout;

    public final TextView titleText;

    public final TextView valueText;

    public final TextView subtitleText;

    protected SummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatButton actionButton, LinearLayout summaryLayout,
                                 TextView titleText, TextView valueText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.summaryLayout = summaryLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }
}
