/*
 * Abstract data-binding base that only holds final references to a fragment layout's views and one
 * included description row, which a concrete subclass passes in after locating them. It declares
 * no variables and no inflate or bind helpers, so instances come only from a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final View appBarDivider;
    @NonNull
    public final AppCompatButton deleteButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final DescriptionRowBinding itemRow;
    @NonNull
    public final ProgressBar imageProgressBar;
    @NonNull
    public final RecyclerView settingsList;
    @NonNull
    public final AppCompatEditText emailInput;
    @NonNull
    public final TextView titleText;


    /**
     * Stores each view as given. _localFieldCount goes to ViewDataBinding, which uses it to size
     * the table of observable fields the subclass may register.
     */
    protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarBinding appBar
            , View appBarDivider
            , AppCompatButton deleteButton
            , View divider
            , ImageView icon
            , DescriptionRowBinding itemRow
            , ProgressBar imageProgressBar
            , RecyclerView settingsList
            , AppCompatEditText emailInput
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.icon = icon;
        this.itemRow = itemRow;
        this.imageProgressBar = imageProgressBar;
        this.settingsList = settingsList;
        this.emailInput = emailInput;
        this.titleText = titleText;
    }

}
