/*
 * Declares the typed view fields and a nullable isLoading flag for the job positions layout, and
 * leaves setIsLoading to a subclass that turns the flag into view state. Two of the fields,
 * addNewItem and appBar, are bindings of included layouts rather than plain views. The inflate
 * pair builds the whole binding from the fragment_job_positions layout in one call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public abstract class JobPositionsBinding extends ViewDataBinding {
    @NonNull
    public final AddNewItemBinding2 addNewItem;

    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View bottomAppBarLine;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout jobPositionsRoot;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View rcvBottomDivider;

    @NonNull
    public final RecyclerView rcvPositions;

    @NonNull
    public final AppCompatEditText searchEditText;

    @NonNull
    public final TextView txtName;

    @Bindable
    protected Boolean mIsLoading;

    protected JobPositionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AddNewItemBinding2 addNewItem, AppBarBinding appBar, View bottomAppBarLine, View bottomLine,
            ConstraintLayout headerLayout, AppCompatImageView icon, FrameLayout jobPositionsRoot,
            ProgressBar progressBar, View rcvBottomDivider, RecyclerView rcvPositions,
            AppCompatEditText searchEditText, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addNewItem = addNewItem;
        this.appBar = appBar;
        this.bottomAppBarLine = bottomAppBarLine;
        this.bottomLine = bottomLine;
        this.headerLayout = headerLayout;
        this.icon = icon;
        this.jobPositionsRoot = jobPositionsRoot;
        this.progressBar = progressBar;
        this.rcvBottomDivider = rcvBottomDivider;
        this.rcvPositions = rcvPositions;
        this.searchEditText = searchEditText;
        this.txtName = txtName;
    }

    /**
     * JobPositionsBindingImpl implements this by storing the value, setting its dirty bit,
     * notifying listeners and requesting a rebind. A null argument is allowed and later counts as
     * false.
     */
    public abstract void setIsLoading(@Nullable Boolean isLoading);

    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * Convenience overload that supplies DataBindingUtil's default component, then delegates to
     * the four-argument form.
     */
    public static JobPositionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static JobPositionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object dataBindingComponent) {
        // inflateInternal inflates the layout and creates the binding for it. attachToRoot is
        // passed through and decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_job_positions, root, attachToRoot, dataBindingComponent);
    }
}
