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
    public final AppBarBinding appBarLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final HeaderMyRequestBinding headerMyRequest;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final NoItemsLayoutBinding noItems;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView reasonText;

    @Bindable
    protected AvailabilityDetailResponse mDetails;

    protected TimeOffDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarBinding appBarLayout, View divider, HeaderMyRequestBinding headerMyRequest,
            FrameLayout contentFrame, NoItemsLayoutBinding noItems, AppCompatImageView imgIcon, View topDivider,
            View bottomDivider, AppCompatButton actionButton, View footerDivider, ConstraintLayout rootLayout,
            ProgressBar progressBar, RecyclerView recyclerView, TextView dateText, TextView timeText,
            TextView statusText, TextView reasonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.divider = divider;
        this.headerMyRequest = headerMyRequest;
        this.contentFrame = contentFrame;
        this.noItems = noItems;
        this.imgIcon = imgIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.actionButton = actionButton;
        this.footerDivider = footerDivider;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.reasonText = reasonText;
    }

    public abstract void setDetails(@Nullable AvailabilityDetailResponse details);
}
