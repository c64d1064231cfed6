/*
 * Declares the data binding for fragment_system_role. Its public fields hold the views, three
 * RoleRowBindingBase bindings and the app bar binding, and a nullable Integer role is set through
 * the abstract setRole. The static factories inflate through ViewDataBinding.inflateInternal,
 * which returns the concrete subclass built for that layout.
 */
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
        // The cast throws ClassCastException if the layout is bound to another class. component
        // may be null.
        return (SystemRoleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_system_role, viewGroup, attachToRoot, component);
    }

    public static SystemRoleBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one has been set.
        return inflateWithComponent(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is one of three RoleRowBindingBase fields, along with employeeRow and includedHeader;
     * each holds a binding rather than a view.
     */
    public final RoleRowBindingBase includedSection;

    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View viewTop;

    @NonNull
    public final View blurView;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final RoleRowBindingBase employeeRow;

    @NonNull
    public final RoleRowBindingBase includedHeader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View viewSpacer;

    @NonNull
    public final TextView txtRole;

    /**
     * Boxed so that null can stand for no role. setRole receives the value under the name roleId.
     */
    protected Integer role;

    protected SystemRoleBinding(Object bindingComponent, View root, int localFieldCount, RoleRowBindingBase includedSection, AppBarBinding appBar, View viewTop, View blurView, View viewBottom, RoleRowBindingBase employeeRow, RoleRowBindingBase includedHeader, ProgressBar progressBar, View viewSpacer, TextView txtRole) {
        super(bindingComponent, root, localFieldCount);
        this.includedSection = includedSection;
        this.appBar = appBar;
        this.viewTop = viewTop;
        this.blurView = blurView;
        this.viewBottom = viewBottom;
        this.employeeRow = employeeRow;
        this.includedHeader = includedHeader;
        this.progressBar = progressBar;
        this.viewSpacer = viewSpacer;
        this.txtRole = txtRole;
    }

    public abstract void setRole(@Nullable Integer roleId);

}
