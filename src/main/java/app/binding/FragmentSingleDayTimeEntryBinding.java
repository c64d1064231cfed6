/*
 * Holds the typed view references and the response variable for the single-day time-entry layout:
 * navigation arrows, clock-in and clock-out times with their delays and labels, break, total and
 * title. A concrete data-binding subclass supplies the views through the constructor and
 * implements setResponse. Callers get an instance through inflate, which runs
 * ViewDataBinding.inflateInternal for R.layout.fragment_single_day_time_entry.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse;

public abstract class FragmentSingleDayTimeEntryBinding extends ViewDataBinding {

    public final AppBarBinding appBarBinding;
    public final View appBarDivider;
    public final View bottomDivider;
    public final ConstraintLayout root;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final TextView nameText;
    public final ProgressBar progressBar;
    public final RecyclerView rcvDetails;
    public final TextView clockInText;
    public final TextView clockOutText;
    public final TextView clockInDelayText;
    public final TextView clockOutDelayText;
    public final TextView clockInLabel;
    public final TextView clockOutLabel;
    public final TextView breakText;
    public final TextView totalText;
    public final TextView titleText;
    /**
     * The TimeSheetDetailsResponse left for the subclass to read; null until a subclass assigns
     * it.
     */
    protected TimeSheetDetailsResponse response;
    /**
     * Takes eighteen view references after the base arguments and stores each in its final field
     * without checking for null.
     */
    protected FragmentSingleDayTimeEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBarBinding
        , View appBarDivider
        , View bottomDivider
        , ConstraintLayout root
        , ImageView previousButton
        , ImageView nextButton
        , TextView nameText
        , ProgressBar progressBar
        , RecyclerView rcvDetails
        , TextView clockInText
        , TextView clockOutText
        , TextView clockInDelayText
        , TextView clockOutDelayText
        , TextView clockInLabel
        , TextView clockOutLabel
        , TextView breakText
        , TextView totalText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarBinding = appBarBinding;
        this.appBarDivider = appBarDivider;
        this.bottomDivider = bottomDivider;
        this.root = root;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.nameText = nameText;
        this.progressBar = progressBar;
        this.rcvDetails = rcvDetails;
        this.clockInText = clockInText;
        this.clockOutText = clockOutText;
        this.clockInDelayText = clockInDelayText;
        this.clockOutDelayText = clockOutDelayText;
        this.clockInLabel = clockInLabel;
        this.clockOutLabel = clockOutLabel;
        this.breakText = breakText;
        this.totalText = totalText;
        this.titleText = titleText;
    }
    /**
     * How the response reaches the views is left to the subclass; nothing in this class reads it.
     */
    public abstract void setResponse(TimeSheetDetailsResponse response);
    /**
     * Same as the four-argument overload, using DataBindingUtil's default component.
     */
    public static FragmentSingleDayTimeEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSingleDayTimeEntryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates by layout id and casts the binding the runtime creates for it, which must be a
        // subclass of this type.
        return (FragmentSingleDayTimeEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_single_day_time_entry, root, attachToRoot, component);
    }
}
