package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public abstract class LocationsFragmentBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatEditText searchEdit;
    public final AppCompatImageView arrowImage;
    public final View bottomDivider;
    public final AppCompatEditText nameEdit;
    public final View topDivider;
    public final AppBarBinding appBarBinding;
    public final RecyclerView locationsList;
    public final ProgressBar progressBar;
    public final Header58Binding headerBinding;
    public final View buttonDivider;
    public final TextView subtitleText;
    public final TextView titleText;
    protected Boolean showEmpty;
    protected Boolean showDivider;
    protected LocationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , AppBarBinding appBarBinding
        , View topDivider
        , AppCompatEditText searchEdit
        , Header58Binding headerBinding
        , AppCompatImageView arrowImage
        , ProgressBar progressBar
        , View bottomDivider
        , RecyclerView locationsList
        , View buttonDivider
        , AppCompatEditText nameEdit
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.appBarBinding = appBarBinding;
        this.topDivider = topDivider;
        this.searchEdit = searchEdit;
        this.headerBinding = headerBinding;
        this.arrowImage = arrowImage;
        this.progressBar = progressBar;
        this.bottomDivider = bottomDivider;
        this.locationsList = locationsList;
        this.buttonDivider = buttonDivider;
        this.nameEdit = nameEdit;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setShowEmpty(@Nullable Boolean ShowEmpty);

    public abstract void setShowDivider(@Nullable Boolean ShowDivider);

    @NonNull
    public static LocationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_locations, root, attachToRoot, bindingComponent);
    }
}
