package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class NoItemsLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView noItemsIcon;
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView subtitleText;

    protected NoItemsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView noItemsIcon, LinearLayout root, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noItemsIcon = noItemsIcon;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static NoItemsLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoItemsLayoutBinding bind(View view, Object component) {
        return (NoItemsLayoutBinding) ViewDataBinding.bind(component, view, R.layout.no_items_layout);
    }
}
