/*
 * Declares the typed view references and the response variable for the availability-details
 * layout, leaving setResponse and the binding logic to a data-binding subclass. Callers inflate
 * through the static methods, which run ViewDataBinding.inflateInternal for
 * R.layout.fragment_availability_details and cast the result. Callers then call setResponse to
 * fill the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse;

public abstract class FragmentAvailabilityDetailsBinding extends ViewDataBinding {

    public final AppBarBinding appBar;
    public final View appBarDivider;
    public final HeaderMyRequestBinding availabilityDetailsLabel;
    public final FrameLayout detailsLayout;
    public final AppCompatImageView previousButton;
    public final View nextButton;
    public final View bottomDivider;
    public final AppCompatButton btnReject;
    public final View buttonDivider;
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView rcvDetails;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView initialsText;
    /**
     * Written by the subclass's setResponse and read when bindings execute; null until set.
     */
    protected AvailabilityDetailResponse response;

    /**
     * Only stores the view references; _localFieldCount is the number of observable fields the
     * subclass tracks and goes straight to ViewDataBinding.
     */
    protected FragmentAvailabilityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBar
        , View appBarDivider
        , HeaderMyRequestBinding availabilityDetailsLabel
        , FrameLayout detailsLayout
        , AppCompatImageView previousButton
        , View nextButton
        , View bottomDivider
        , AppCompatButton btnReject
        , View buttonDivider
        , ConstraintLayout root
        , ProgressBar progressBar
        , RecyclerView rcvDetails
        , TextView titleText
        , TextView dateText
        , TextView timeText
        , TextView initialsText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.availabilityDetailsLabel = availabilityDetailsLabel;
        this.detailsLayout = detailsLayout;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.bottomDivider = bottomDivider;
        this.btnReject = btnReject;
        this.buttonDivider = buttonDivider;
        this.root = root;
        this.progressBar = progressBar;
        this.rcvDetails = rcvDetails;
        this.titleText = titleText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.initialsText = initialsText;
    }

    /**
     * AvailabilityDetailsBindingImpl stores the value in response and schedules a rebind instead
     * of updating the views directly.
     */
    public abstract void setResponse(AvailabilityDetailResponse response);

    /**
     * Uses DataBindingUtil's default component, so callers need not supply one.
     */
    public static FragmentAvailabilityDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAvailabilityDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the binding the runtime creates for this layout id derives from
        // this class.
        return (FragmentAvailabilityDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_availability_details, root, attachToRoot, component);
    }
}
