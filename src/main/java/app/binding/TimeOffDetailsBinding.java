/*
 * Declares typed references for a details screen layout together with one observable
 * AvailabilityDetailResponse, whose setter is left to a subclass. Three fields, appBar,
 * availabilityDetailsLabel and availabilityNotFound, are bindings of included layouts; the rest
 * are plain views. Every field is final and set once by the protected constructor from values the
 * subclass supplies.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse;

public abstract class TimeOffDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View divider;

    @NonNull
    public final HeaderMyRequestBinding availabilityDetailsLabel;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NoItemsLayoutBinding availabilityNotFound;

    @NonNull
    public final AppCompatImageView avatar;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final AppCompatButton btnReject;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvDetails;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView reasonText;

    /**
     * Backing value for getDetails. It is null until setDetails stores something, and getDetails
     * returns it with no fallback.
     */
    @Bindable
    protected AvailabilityDetailResponse mDetails;

    /**
     * Arguments are stored in the order given, and the first three go to ViewDataBinding
     * unchanged. Several parameters share the types View or TextView, so swapped arguments still
     * compile and only show up as the wrong view being filled.
     */
    protected TimeOffDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarBinding appBar, View divider, HeaderMyRequestBinding availabilityDetailsLabel,
            FrameLayout contentFrame, NoItemsLayoutBinding availabilityNotFound, AppCompatImageView avatar, View topDivider,
            View bottomDivider, AppCompatButton btnReject, View footerDivider, ConstraintLayout rootLayout,
            ProgressBar progressBar, RecyclerView rvDetails, TextView dateText, TextView timeText,
            TextView statusText, TextView reasonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.divider = divider;
        this.availabilityDetailsLabel = availabilityDetailsLabel;
        this.contentFrame = contentFrame;
        this.availabilityNotFound = availabilityNotFound;
        this.avatar = avatar;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.btnReject = btnReject;
        this.footerDivider = footerDivider;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.rvDetails = rvDetails;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.reasonText = reasonText;
    }

    /**
     * Null is accepted; how the value reaches the views is up to the implementing subclass.
     */
    public abstract void setDetails(@Nullable AvailabilityDetailResponse details);

    @Nullable
    public AvailabilityDetailResponse getDetails() {
        return mDetails;
    }
}
