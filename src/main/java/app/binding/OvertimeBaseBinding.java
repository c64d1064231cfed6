/*
 * Abstract data binding for the fragment_company_overtime layout. It holds final references to an
 * app bar, three expandable sections, two headers, a footer row include, two plain views, a
 * progress bar and a scroll view, plus a nullable Boolean overtimeFlag. The concrete subclass
 * implements setOvertimeFlag, while getOvertimeFlag only reads the stored field. The static
 * inflate helpers inflate the layout through ViewDataBinding, with the default component or a
 * given one, and cast the result to this type.
 */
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
    public final ExpandableSectionsBinding dailyDoubleOvertime;
    public final ExpandableSectionsBinding dailyOvertime;
    public final View dividerLine;
    public final Header58Binding overtimeHeader;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final ExpandableSectionsBinding weeklyOvertime;
    public final Header58Binding workweekHeader;
    public final ItemRowBinding footerBinding;
    //endregion

    protected OvertimeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppBarBinding appBar, View topLine, ExpandableSectionsBinding dailyDoubleOvertime, ExpandableSectionsBinding dailyOvertime,
                                  View dividerLine, Header58Binding overtimeHeader, ProgressBar progressBar, ScrollView scrollView,
                                  ExpandableSectionsBinding weeklyOvertime, Header58Binding workweekHeader, ItemRowBinding footerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.topLine = topLine;
        this.dailyDoubleOvertime = dailyDoubleOvertime;
        this.dailyOvertime = dailyOvertime;
        this.dividerLine = dividerLine;
        this.overtimeHeader = overtimeHeader;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.weeklyOvertime = weeklyOvertime;
        this.workweekHeader = workweekHeader;
        this.footerBinding = footerBinding;
    }

    //region Abstract methods
    public abstract void setOvertimeFlag(Boolean overtimeHours);

    /**
     * Returns null until a subclass setter has stored a value, so callers must handle null rather
     * than unboxing directly.
     */
    public Boolean getOvertimeFlag() {
        return overtimeFlag;
    }
    //endregion

    //region Static methods
    public static OvertimeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. In either case root
        // supplies the layout parameters.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OvertimeBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding registered for
        // fragment_company_overtime does not extend OvertimeBaseBinding.
        return (OvertimeBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_company_overtime, root, attachToRoot, bindingComponent);
    }
    //endregion
}
