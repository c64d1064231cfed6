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

    public final ExpandableSectionsBinding settingRow1, settingRow2;

    public final ProgressBar progressBar;

    public final LinearContainerBinding itemBinding;

    public final RelativeLayout layout;

    public final TextView txtTitle;

    public final ScrollView scrollView;

    public final View divider3;

    public final ExpandableSectionsBinding settingRow3;

    public final Header58Binding header;

    protected UserSetting settings;

    protected OvertimeBinding(Object o, View view, int layoutId, AppBarBinding appBar, View divider, View divider2, ExpandableSectionsBinding settingRow1, ExpandableSectionsBinding settingRow2,
                              ProgressBar progressBar, LinearContainerBinding itemBinding, RelativeLayout layout, TextView txtTitle, ScrollView scrollView, View divider3,
                              ExpandableSectionsBinding settingRow3, Header58Binding header) {
        super(o, view, layoutId);
        this.appBar = appBar;
        this.divider = divider;
        this.divider2 = divider2;
        this.settingRow1 = settingRow1;
        this.settingRow2 = settingRow2;
        this.progressBar = progressBar;
        this.itemBinding = itemBinding;
        this.layout = layout;
        this.txtTitle = txtTitle;
        this.scrollView = scrollView;
        this.divider3 = divider3;
        this.settingRow3 = settingRow3;
        this.header = header;
    }

    public abstract void setSettings(UserSetting settings);

    public static OvertimeBinding inflate(LayoutInflater inflater, ViewGroup container,
                                          boolean attach) {
        return inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OvertimeBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup root, boolean attach, Object bindingComponent) {
        return (OvertimeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_workweek_overtime, root, attach, bindingComponent);
    }
}
