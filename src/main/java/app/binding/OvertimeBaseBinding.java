package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class OvertimeBaseBinding extends ViewDataBinding {
    //region Fields
    protected Boolean overtimeFlag;
    public final AppBarBinding appBar;
    public final View topLine;
    public final ExpandableSectionsBinding startTimeRow;
    public final ExpandableSectionsBinding endTimeRow;
    public final View dividerLine;
    public final Header58Binding totalHoursRow;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final ExpandableSectionsBinding overtimeRow;
    public final Header58Binding summaryRow;
    public final ItemRowBinding footerBinding;
    //endregion

    protected OvertimeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppBarBinding appBar, View topLine, ExpandableSectionsBinding startTimeRow, ExpandableSectionsBinding endTimeRow,
                                  View dividerLine, Header58Binding totalHoursRow, ProgressBar progressBar, ScrollView scrollView,
                                  ExpandableSectionsBinding overtimeRow, Header58Binding summaryRow, ItemRowBinding footerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.topLine = topLine;
        this.startTimeRow = startTimeRow;
        this.endTimeRow = endTimeRow;
        this.dividerLine = dividerLine;
        this.totalHoursRow = totalHoursRow;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.overtimeRow = overtimeRow;
        this.summaryRow = summaryRow;
        this.footerBinding = footerBinding;
    }

    //region Abstract methods
    public abstract void setOvertimeFlag(Boolean overtimeHours);
    //endregion

    //region Static methods
    public static OvertimeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OvertimeBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (OvertimeBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_overtime, root, attachToRoot, bindingComponent);
    }
    //endregion
}
