package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class SystemRoleBinding extends ViewDataBinding {

    @Deprecated
    @NonNull
    public static SystemRoleBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (SystemRoleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_role, viewGroup, attachToRoot, component);
    }

    public static SystemRoleBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public final RoleRowBindingBase includedSection;

    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View viewTop;

    @NonNull
    public final View viewMiddle;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final RoleRowBindingBase includedFooter;

    @NonNull
    public final RoleRowBindingBase includedHeader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View viewSpacer;

    @NonNull
    public final TextView txtRole;

    protected Integer role;

    protected SystemRoleBinding(Object bindingComponent, View root, int localFieldCount, RoleRowBindingBase includedSection, AppBarBinding appBar, View viewTop, View viewMiddle, View viewBottom, RoleRowBindingBase includedFooter, RoleRowBindingBase includedHeader, ProgressBar progressBar, View viewSpacer, TextView txtRole) {
        super(bindingComponent, root, localFieldCount);
        this.includedSection = includedSection;
        this.appBar = appBar;
        this.viewTop = viewTop;
        this.viewMiddle = viewMiddle;
        this.viewBottom = viewBottom;
        this.includedFooter = includedFooter;
        this.includedHeader = includedHeader;
        this.progressBar = progressBar;
        this.viewSpacer = viewSpacer;
        this.txtRole = txtRole;
    }

    public abstract void setRole(@Nullable Integer roleId);

}
