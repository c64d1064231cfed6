/*
 * Abstract data-binding base that holds final references to an arrow image and start-day and
 * end-day labels, all passed in by a concrete subclass constructor together with the
 * ViewDataBinding arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DayRangeBaseBinding extends ViewDataBinding {
    //region Fields

    public final ImageView forwardArrow;

    public final TextView endDay;

    public final TextView startDay;
    //endregion

    protected DayRangeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView forwardArrow, TextView endDay, TextView startDay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forwardArrow = forwardArrow;
        this.endDay = endDay;
        this.startDay = startDay;
    }
}
