/*
 * Declares the data binding for no_subscription_layout, with four views and no variables. bind
 * attaches it to a view that is already inflated instead of inflating one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class NoSubscriptionBinding extends ViewDataBinding {

    @Deprecated
    @NonNull
    public static NoSubscriptionBinding bindWithComponent(@NonNull View contentView, @Nullable Object component) {
        return (NoSubscriptionBinding) ViewDataBinding.bind(component, contentView, R.layout.no_subscription_layout);
    }

    public static NoSubscriptionBinding bind(View contentView) {
        // Passes DataBindingUtil's default component, which is null unless one has been set.
        return bindWithComponent(contentView, DataBindingUtil.getDefaultComponent());
    }

    public final TextView cancelButton;

    public final RelativeLayout noSubscriptionRoot;

    public final ImageView imgNoSubscription;

    public final TextView subscriptionDetailsTV;

    /**
     * Each view is stored exactly as passed, in parameter order.
     */
    protected NoSubscriptionBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelButton, RelativeLayout noSubscriptionRoot, ImageView imgNoSubscription, TextView subscriptionDetailsTV) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.noSubscriptionRoot = noSubscriptionRoot;
        this.imgNoSubscription = imgNoSubscription;
        this.subscriptionDetailsTV = subscriptionDetailsTV;
    }

}
