/*
 * Declares an abstract data-binding holder for the fragment_workweek_overtime layout. It exposes
 * the layout's views and six nested bindings as public final fields and keeps a UserSetting
 * variable that a subclass sets through setSettings. inflate asks the library for the concrete
 * binding with the default component and casts it to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.database.entities.UserSetting;

public abstract class OvertimeBinding extends ViewDataBinding {

    public final AppBarBinding appBar;

    public final View divider, divider2;

    /**
     * Both fields have the same type, so passing them in the wrong constructor position still
     * compiles; the constructor takes dailyDoubleOvertime before dailyOvertime.
     */
    public final ExpandableSectionsBinding dailyDoubleOvertime, dailyOvertime;

    public final ProgressBar progressBar;

    public final LinearContainerBinding readOnlyLayout;

    public final RelativeLayout resetCompanySettingsLayout;

    public final TextView txtTitle;

    public final ScrollView scrollView;

    public final View divider3;

    public final ExpandableSectionsBinding weeklyOvertime;

    public final Header58Binding workweekHeader;

    /**
     * Stays null until setSettings is called.
     */
    protected UserSetting settings;

    /**
     * Several arguments share a type (three Views named divider, divider2 and divider3, and three
     * ExpandableSectionsBinding), so a subclass that swaps them still compiles; fields are
     * assigned by name in this parameter order.
     */
    protected OvertimeBinding(Object o, View view, int layoutId, AppBarBinding appBar, View divider, View divider2, ExpandableSectionsBinding dailyDoubleOvertime, ExpandableSectionsBinding dailyOvertime,
                              ProgressBar progressBar, LinearContainerBinding readOnlyLayout, RelativeLayout resetCompanySettingsLayout, TextView txtTitle, ScrollView scrollView, View divider3,
                              ExpandableSectionsBinding weeklyOvertime, Header58Binding workweekHeader) {
        super(o, view, layoutId);
        this.appBar = appBar;
        this.divider = divider;
        this.divider2 = divider2;
        this.dailyDoubleOvertime = dailyDoubleOvertime;
        this.dailyOvertime = dailyOvertime;
        this.progressBar = progressBar;
        this.readOnlyLayout = readOnlyLayout;
        this.resetCompanySettingsLayout = resetCompanySettingsLayout;
        this.txtTitle = txtTitle;
        this.scrollView = scrollView;
        this.divider3 = divider3;
        this.weeklyOvertime = weeklyOvertime;
        this.workweekHeader = workweekHeader;
    }

    public abstract void setSettings(UserSetting settings);

    public static OvertimeBinding inflate(LayoutInflater inflater, ViewGroup container,
                                          boolean attach) {
        return inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent is passed to the library unchanged; the result is cast to this type and
     * throws ClassCastException if the layout binds to another class.
     */
    @Deprecated
    public static OvertimeBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup root, boolean attach, Object bindingComponent) {
        return (OvertimeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_workweek_overtime, root, attach, bindingComponent);
    }
}
