/*
 * Declares the binding type for the locations screen layout: it holds public final references to
 * its views and two nested bindings, plus two nullable Boolean flags that subclasses assign
 * through the abstract setters. The static inflate methods inflate R.layout.fragment_locations
 * through the data binding runtime and cast the result to this type, the short overload supplying
 * the default binding component.
 */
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
    public final AppCompatEditText edtAddLocation;
    public final AppCompatImageView imgAddLocation;
    public final View bottomDivider;
    public final AppCompatEditText searchEditText;
    public final View topDivider;
    public final AppBarBinding appBar;
    public final RecyclerView rcvLocations;
    public final ProgressBar progressBar;
    public final Header58Binding header;
    public final View rcvTopDivider;
    public final TextView txtAddLocation;
    public final TextView txtAdd;
    /**
     * Both flags start null until a subclass setter assigns them, and the getters return them as
     * they are, so callers must allow null rather than unboxing directly.
     */
    protected Boolean showEmpty;
    protected Boolean showList;
    protected LocationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , AppBarBinding appBar
        , View topDivider
        , AppCompatEditText edtAddLocation
        , Header58Binding header
        , AppCompatImageView imgAddLocation
        , ProgressBar progressBar
        , View bottomDivider
        , RecyclerView rcvLocations
        , View rcvTopDivider
        , AppCompatEditText searchEditText
        , TextView txtAdd
        , TextView txtAddLocation
    ) {
        // The local field count comes from the subclass and tells the base binding how many
        // observed fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.topDivider = topDivider;
        this.edtAddLocation = edtAddLocation;
        this.header = header;
        this.imgAddLocation = imgAddLocation;
        this.progressBar = progressBar;
        this.bottomDivider = bottomDivider;
        this.rcvLocations = rcvLocations;
        this.rcvTopDivider = rcvTopDivider;
        this.searchEditText = searchEditText;
        this.txtAdd = txtAdd;
        this.txtAddLocation = txtAddLocation;
    }
    public abstract void setShowEmpty(@Nullable Boolean ShowEmpty);

    public abstract void setShowList(@Nullable Boolean ShowList);

    @Nullable
    public Boolean getShowEmpty() {
        return showEmpty;
    }

    @Nullable
    public Boolean getShowList() {
        return showList;
    }

    @NonNull
    public static LocationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; the cast in the other overload
        // throws ClassCastException if the layout yields a binding of another type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_locations, root, attachToRoot, bindingComponent);
    }
}
