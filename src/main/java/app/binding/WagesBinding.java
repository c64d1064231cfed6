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
    public final AddNewItemBinding2 addNewItem;

    @NonNull
    public final AppBarBinding appBarLayout;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final View sectionDivider;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final Header58Binding header;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CheckboxRowBinding firstCheckbox;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final CheckboxRowBinding secondCheckbox;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View topLine;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearContainerBinding linearContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View contentDivider;

    @NonNull
    public final DollarAmountBinding dollarAmount;

    @NonNull
    public final View amountDivider;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final FrameLayout contentFrame;

    @Bindable
    protected UserSetting mUserSetting;

    protected WagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AddNewItemBinding2 addNewItem, AppBarBinding appBarLayout, View headerDivider, View sectionDivider,
            View footerDivider, Header58Binding header, TextView titleText, CheckboxRowBinding firstCheckbox,
            TextView labelText, CheckboxRowBinding secondCheckbox, ProgressBar progressBar, View topLine,
            View bottomLine, RecyclerView recyclerView, LinearContainerBinding linearContainer,
            ScrollView scrollView, View contentDivider, DollarAmountBinding dollarAmount, View amountDivider,
            ProgressBar loadingBar, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addNewItem = addNewItem;
        this.appBarLayout = appBarLayout;
        this.headerDivider = headerDivider;
        this.sectionDivider = sectionDivider;
        this.footerDivider = footerDivider;
        this.header = header;
        this.titleText = titleText;
        this.firstCheckbox = firstCheckbox;
        this.labelText = labelText;
        this.secondCheckbox = secondCheckbox;
        this.progressBar = progressBar;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
        this.recyclerView = recyclerView;
        this.linearContainer = linearContainer;
        this.scrollView = scrollView;
        this.contentDivider = contentDivider;
        this.dollarAmount = dollarAmount;
        this.amountDivider = amountDivider;
        this.loadingBar = loadingBar;
        this.contentFrame = contentFrame;
    }

    public abstract void setUserSetting(@Nullable UserSetting userSetting);

    public static WagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object dataBindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wages, root, attachToRoot, dataBindingComponent);
    }
}
