/*
 * Declares the data-binding contract for fragment_change_email. It exposes the layout's views as
 * public fields, plus two nullable Boolean variables that subclasses must accept through
 * setSubmitEnabled and setLoading. Both static factories go through
 * ViewDataBinding.inflateInternal, which builds the binding for that layout id, so callers receive
 * a concrete subclass of this abstract type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class ChangeEmailBinding extends ViewDataBinding {

    /**
     * Returns what inflateInternal built for fragment_change_email, cast to this type. The cast
     * throws ClassCastException if that layout is bound to another class. component is passed on
     * unchanged and may be null.
     */
    @Deprecated
    @NonNull
    public static ChangeEmailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (ChangeEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_email, viewGroup, attachToRoot, component);
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless one has been set.
     */
    public static ChangeEmailBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Backing value for setSubmitEnabled. It is a boxed Boolean, so null is a third state
     * alongside true and false.
     */
    protected Boolean isSubmitEnabled;

    /**
     * Backing value for setLoading, nullable in the same way.
     */
    protected Boolean isLoading;

    /**
     * Holds the binding of the included app bar rather than a plain view, so that layout's views
     * are reached through it.
     */
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final AppCompatButton btnSave;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatEditText edtNewEmail;

    @NonNull
    public final AppCompatEditText edtConfirmEmail;

    @NonNull
    public final ConstraintLayout layoutEmailForm;

    @NonNull
    public final ImageView imgEmailValid;

    @NonNull
    public final ImageView imgEmailError;

    @NonNull
    public final ImageView imgInfo;

    @NonNull
    public final ConstraintLayout layoutPending;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView txtNote;

    @NonNull
    public final View viewSpacer;

    @NonNull
    public final View viewFooter;

    @NonNull
    public final TextView txtEmailLabel;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtError;

    @NonNull
    public final TextView txtHint;

    @NonNull
    public final TextView txtSubtitle;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
     * each view argument is stored exactly as passed.
     */
    protected ChangeEmailBinding(Object bindingComponent, View root, int localFieldCount, AppBarBinding appBar, View toolbarDivider, AppCompatButton btnSave, AppCompatButton btnCancel, AppCompatEditText edtNewEmail, AppCompatEditText edtConfirmEmail, ConstraintLayout layoutEmailForm, ImageView imgEmailValid, ImageView imgEmailError, ImageView imgInfo, ConstraintLayout layoutPending, ConstraintLayout layoutContent, ProgressBar progressBar, View divider1, View divider2, View divider3, TextView txtNote, View viewSpacer, View viewFooter, TextView txtEmailLabel, TextView txtDescription, TextView txtError, TextView txtHint, TextView txtSubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbarDivider = toolbarDivider;
        this.btnSave = btnSave;
        this.btnCancel = btnCancel;
        this.edtNewEmail = edtNewEmail;
        this.edtConfirmEmail = edtConfirmEmail;
        this.layoutEmailForm = layoutEmailForm;
        this.imgEmailValid = imgEmailValid;
        this.imgEmailError = imgEmailError;
        this.imgInfo = imgInfo;
        this.layoutPending = layoutPending;
        this.layoutContent = layoutContent;
        this.progressBar = progressBar;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.txtNote = txtNote;
        this.viewSpacer = viewSpacer;
        this.viewFooter = viewFooter;
        this.txtEmailLabel = txtEmailLabel;
        this.txtDescription = txtDescription;
        this.txtError = txtError;
        this.txtHint = txtHint;
        this.txtSubtitle = txtSubtitle;
    }

    /**
     * Both setters take a nullable Boolean, so callers may pass null as well as true or false.
     */
    public abstract void setSubmitEnabled(@Nullable Boolean isSubmitEnabled);

    public abstract void setLoading(@Nullable Boolean isLoading);

}
