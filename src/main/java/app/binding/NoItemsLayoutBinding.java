package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class NoItemsLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    public final LinearLayout root;
    public final TextView descriptionText;
    public final TextView titleText;

    protected NoItemsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView image, LinearLayout root, TextView descriptionText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.root = root;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    public static NoItemsLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoItemsLayoutBinding bind(View view, Object component) {
        return (NoItemsLayoutBinding) ViewDataBinding.bind(component, view, R.layout.no_items_layout);
    }
}
