/*
 * Abstract data binding for the header_my_request layout. Four views arrive through the
 * constructor and the other four are derived from the root, which also serves as headerMyRequest.
 * bind attaches a binding to an already inflated view by checking it against that layout id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class HeaderMyRequestBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout headerMyRequest;
    @NonNull
    public final View bottomLine;
    @NonNull
    public final TextView txtHeader;
    @NonNull
    public final TextView txtLabel;


    protected HeaderMyRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , ConstraintLayout rootLayout
            , ImageView icon
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
        // The root is cast directly, so the layout's top view must be a ConstraintLayout. The
        // three views after it are looked up by id under the root rather than passed in.
        this.headerMyRequest = (ConstraintLayout) _root;
        this.bottomLine = _root.findViewById(R.id.bottomLine);
        this.txtHeader = _root.findViewById(R.id.txtHeader);
        this.txtLabel = _root.findViewById(R.id.txtLabel);
    }

    @NonNull
    public static HeaderMyRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The library looks up the binding for the given layout id, and the cast requires that binding
     * to be a subclass of this type.
     */
    @Deprecated
    @NonNull
    public static HeaderMyRequestBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeaderMyRequestBinding) ViewDataBinding.bind(component, view, R.layout.header_my_request);
    }
}
