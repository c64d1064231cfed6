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
    }

    @NonNull
    public static HeaderMyRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderMyRequestBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeaderMyRequestBinding) ViewDataBinding.bind(component, view, R.layout.header_my_request);
    }
}
