/*
 * Declares the data-binding type for the fragment_add_position layout. It keeps final references
 * to that layout's views and included bindings, plus two nullable Boolean variables whose setters
 * a concrete subclass must implement. Instances come from inflate, which passes the default
 * binding component to inflateInternal. That method asks ViewDataBinding to inflate the layout
 * resource and casts the result, so the resource must be bound to a subclass of this type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.customClasses.ColorCode;

public abstract class AddPositionBinding extends ViewDataBinding {

    /**
     * Backing values for the editable and enabled variables. They are boxed Booleans, so null
     * means no value has been set yet; they are written through the abstract setters below.
     */
    protected Boolean editable;
    protected Boolean enabled;

    // views
    @NonNull
    public final AddNewItemBinding2 toolbar;
    @NonNull
    public final AppBarBinding appBarView;
    @NonNull
    public final View divider;
    @NonNull
    public final ColorCode colorCode;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View divider2;
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Header58Binding headerRow;
    @NonNull
    public final TextView titleText;

    // Variable Setters
    public abstract void setEditable(@Nullable Boolean Editable);

    public abstract void setEnabled(@Nullable Boolean Enabled);


    /**
     * Takes every view the subclass has already located and stores it as given. _localFieldCount
     * goes to ViewDataBinding, which uses it to size the table of observable fields the subclass
     * may register.
     */
    protected AddPositionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AddNewItemBinding2 toolbar
            , AppBarBinding appBarView
            , View divider
            , ColorCode colorCode
            , ConstraintLayout rootLayout
            , View topDivider
            , View bottomDivider
            , View divider2
            , AppCompatEditText nameInput
            , ProgressBar progressBar
            , RecyclerView recyclerView
            , Header58Binding headerRow
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.appBarView = appBarView;
        this.divider = divider;
        this.colorCode = colorCode;
        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.divider2 = divider2;
        this.nameInput = nameInput;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.headerRow = headerRow;
        this.titleText = titleText;
    }

    @NonNull
    public static AddPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller pick the binding component; inflate passes the default one. If the layout
     * resource is bound to some other binding class, the cast throws ClassCastException.
     */
    @Deprecated
    @NonNull
    public static AddPositionBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AddPositionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_position, root, attachToRoot, component);
    }
}
