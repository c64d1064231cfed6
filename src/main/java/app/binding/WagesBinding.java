/*
 * Declares typed references for the wages layout and one observable UserSetting, and offers
 * inflate helpers that build the binding from the fragment_wages layout. Several fields are
 * bindings of included layouts: the app bar, header, two checkbox rows, the add and dollar-amount
 * rows, and a LinearContainerBinding. The rest are plain views. The UserSetting setter is
 * abstract, so how the value reaches these views is up to the subclass, while getUserSetting
 * returns the stored field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.database.entities.UserSetting;

public abstract class WagesBinding extends ViewDataBinding {
    @NonNull
    public final AddNewItemBinding2 addWageRateRow;

    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final View divider1;

    @NonNull
    public final Header58Binding header;

    @NonNull
    public final TextView setHourlyRateDescription;

    @NonNull
    public final CheckboxRowBinding checkboxRow;

    @NonNull
    public final TextView multipleWageDescription;

    /**
     * Same type as checkboxRow, so the two checkbox rows are told apart only by field name and
     * constructor position.
     */
    @NonNull
    public final CheckboxRowBinding multipleWageRow;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View rcvBottomDivider;

    @NonNull
    public final View rcvTopDivider;

    @NonNull
    public final RecyclerView rcvWages;

    @NonNull
    public final LinearContainerBinding readOnlyLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View wageRateBottomLine;

    @NonNull
    public final DollarAmountBinding wageRateRow;

    @NonNull
    public final View wageRateTopLine;

    /**
     * A separate view from progressBar, so the two can be shown or hidden independently.
     */
    @NonNull
    public final ProgressBar wageRatesProgressBar;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Null until a value is stored through setUserSetting; getUserSetting returns it with no
     * default.
     */
    @Bindable
    protected UserSetting mUserSetting;

    /**
     * The twenty-one view and binding arguments are stored as given. Many share the types View,
     * ProgressBar or CheckboxRowBinding, so a swapped argument compiles and only shows up as the
     * wrong view being updated.
     */
    protected WagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AddNewItemBinding2 addWageRateRow, AppBarBinding appBar, View headerDivider, View sectionDivider,
            View divider1, Header58Binding header, TextView setHourlyRateDescription, CheckboxRowBinding checkboxRow,
            TextView multipleWageDescription, CheckboxRowBinding multipleWageRow, ProgressBar progressBar, View rcvBottomDivider,
            View rcvTopDivider, RecyclerView rcvWages, LinearContainerBinding readOnlyLayout,
            ScrollView scrollView, View wageRateBottomLine, DollarAmountBinding wageRateRow, View wageRateTopLine,
            ProgressBar wageRatesProgressBar, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addWageRateRow = addWageRateRow;
        this.appBar = appBar;
        this.headerDivider = headerDivider;
        this.sectionDivider = sectionDivider;
        this.divider1 = divider1;
        this.header = header;
        this.setHourlyRateDescription = setHourlyRateDescription;
        this.checkboxRow = checkboxRow;
        this.multipleWageDescription = multipleWageDescription;
        this.multipleWageRow = multipleWageRow;
        this.progressBar = progressBar;
        this.rcvBottomDivider = rcvBottomDivider;
        this.rcvTopDivider = rcvTopDivider;
        this.rcvWages = rcvWages;
        this.readOnlyLayout = readOnlyLayout;
        this.scrollView = scrollView;
        this.wageRateBottomLine = wageRateBottomLine;
        this.wageRateRow = wageRateRow;
        this.wageRateTopLine = wageRateTopLine;
        this.wageRatesProgressBar = wageRatesProgressBar;
        this.contentFrame = contentFrame;
    }

    public abstract void setUserSetting(@Nullable UserSetting userSetting);

    @Nullable
    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    /**
     * Uses DataBindingUtil's default component and forwards to the four-argument overload.
     */
    public static WagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object dataBindingComponent) {
        // inflateInternal inflates the layout and creates the binding for it. attachToRoot is
        // passed through and decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wages, root, attachToRoot, dataBindingComponent);
    }
}
