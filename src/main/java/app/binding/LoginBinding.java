/*
 * Concrete binding for a login screen that inherits its view fields from
 * ResetPasswordLayoutBinding. It keeps two text fields in step with an AuthViewModel and shows a
 * progress bar from a loading flag. Setters and LiveData callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes those bits under the lock, reads just the values
 * they cover and writes them to the views. Typed text flows back through two
 * InverseBindingListeners into the view model's LiveData, which in turn sets a flag and triggers
 * another rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.AuthViewModel;
import ui.binding.ViewBindingAdapter;

/**
 * Reuses ResetPasswordLayoutBinding's fields and abstract setters, filling them with this layout's
 * views in the private constructor.
 */
public class LoginBinding extends ResetPasswordLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 through 13 of the array that mapBindings fills. Slots 0 to 3 hold
     * tag-marked views, and the private constructor reads every slot by position, so these numbers
     * and the constructor's indices must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.solvinia.jallalin.R.id.imgBack, 4);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.mainLayout, 5);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.topLine1, 6);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.middleLine, 7);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.bottomLine1, 8);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.imageValidEmail, 9);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.imageValidPassword, 10);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.footerLayout, 11);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.btnLogin, 12);
        sViewsWithIds.put(com.solvinia.jallalin.R.id.txtForgotPassword, 13);
    }
    // two-way binding: copy the edited text back into the view model
    private androidx.databinding.InverseBindingListener emailInverseListener = new androidx.databinding.InverseBindingListener() {
            // Runs when the email field's text changes, once setTextWatcher has attached this
            // listener. With no view model, or a null LiveData, the text is dropped without an
            // exception.
            @Override
            public void onChange() {
                String TxtEmail = TextViewBindingAdapter.getTextString(emailField);
                AuthViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModelDependency = viewModel != null;
                androidx.lifecycle.MutableLiveData<String> emailError = null;
                if (viewModelDependency) {
                    // The text goes into the LiveData returned by getEmailError, the same one
                    // executeBindings observes to fill emailField. An edit therefore comes back
                    // through onEmailChanged and a rebind, where TextViewBindingAdapter.setText
                    // leaves unchanged text alone, so the round trip does not loop.
                    emailError = viewModel.getEmailError();
                }
                boolean checkSetterDependency = emailError != null;
                if (checkSetterDependency) {
                    // LiveData.setValue must run on the main thread, which holds here because text
                    // watchers fire there.
                    emailError.setValue(TxtEmail);
                }
            }
        };private androidx.databinding.InverseBindingListener passwordInverseListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Same path as the email listener, but it reads secondField and writes to the
                // password LiveData observed as local field 1.
                String TxtPassword = TextViewBindingAdapter.getTextString(secondField);
                AuthViewModel viewModel = LoginBinding.this.viewModel;
                boolean viewModelDependency = viewModel != null;
                androidx.lifecycle.MutableLiveData<String> passwordError = null;
                if (viewModelDependency) {
                    passwordError = viewModel.getPasswordError();
                }
                boolean checkSetterDependency = passwordError != null;
                if (checkSetterDependency) {
                    passwordError.setValue(TxtPassword);
                }
            }
        };
    // pending-change flags: 1 email, 2 password, 4 loading, 8 view model, 16 full rebind
    private long dirtyFlags = -1;

    /**
     * mapBindings walks root and collects 14 views into an array indexed by the tag slots and
     * sViewsWithIds; the private constructor then distributes them to the fields.
     */
    public LoginBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailError, int fieldId) {
        // LiveData changes are reported with fieldId 0, meaning the whole value changed. That sets
        // bit 1 and returns true so the base class schedules a rebind; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0b1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0b10L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            dirtyFlags |= 0b100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AuthViewModel ViewModel) {
        // Bit 8 is part of both text-field masks in executeBindings. Replacing the model therefore
        // rereads both LiveData and moves their registrations to the new objects, while the
        // progress bar is left as is.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0b1000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // take the pending flags and clear them
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets a fresh bit, which survives for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String javaLangStringViewModelPasswordErrorGet = null;
        Boolean LoadingValue = this.loading;
        String javaLangStringViewModelEmailErrorGet = null;
        AuthViewModel ViewModelValue = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordError = null;
        boolean androidDatabindingViewDataBindingSafeUnboxLoading = false;
        // read the current values from the view model
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                AuthViewModel viewModel = ViewModelValue;
                boolean viewModelDependency = viewModel != null;
                viewModelEmailError = null;
                if (viewModelDependency) {
                    viewModelEmailError = viewModel.getEmailError();
                }
                // observe the LiveData so later changes trigger a rebind
                updateLiveDataRegistration(0, viewModelEmailError);
                // With no view model the LiveData is null and the text stays null.
                // updateLiveDataRegistration has already dropped any earlier observer in slot 0.
                boolean checkDataGetterDependency = viewModelEmailError != null;
                if (checkDataGetterDependency) {
                    javaLangStringViewModelEmailErrorGet = viewModelEmailError.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                AuthViewModel viewModel = ViewModelValue;
                boolean viewModelDependency = viewModel != null;
                viewModelPasswordError = null;
                if (viewModelDependency) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                // Slot 1 here must match case 1 in onFieldChange, or password changes would set
                // the wrong flag bit.
                updateLiveDataRegistration(1, viewModelPasswordError);
                boolean checkDataGetterDependency = viewModelPasswordError != null;
                if (checkDataGetterDependency) {
                    javaLangStringViewModelPasswordErrorGet = viewModelPasswordError.getValue();
                }
            }
        }
        // safeUnbox turns a null Boolean into false, so an unset loading value counts as not
        // loading.
        if ((dirtyFlags & 0x14L) != 0) {
            androidDatabindingViewDataBindingSafeUnboxLoading = ViewDataBinding.safeUnbox(LoadingValue);
        }
        // update the views
        if ((dirtyFlags & 0x19L) != 0) {
            {
                TextViewBindingAdapter.setText(this.emailField, javaLangStringViewModelEmailErrorGet);
            }
        }
        // Mask 0x10 is the full-rebind bit alone, set by the start value -1 or by invalidateAll.
        // The text watchers are therefore attached on a full rebind and not on every text update.
        if ((dirtyFlags & 0x10L) != 0) {
            {
                TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, emailInverseListener);
                TextViewBindingAdapter.setTextWatcher(this.secondField, null, null, null, passwordInverseListener);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            {
                TextViewBindingAdapter.setText(this.secondField, javaLangStringViewModelPasswordErrorGet);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            {
                // show or hide the progress bar
                ViewBindingAdapter.setVisible(this.progressBar, androidDatabindingViewDataBindingSafeUnboxLoading);
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // true while any change is still waiting to be bound
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // mark everything for a full rebind
        synchronized(this) {
            // Assigns rather than ORs, but bit 16 lies inside every mask in executeBindings, so
            // the next pass still refreshes every view.
            dirtyFlags = 0b10000L;
        }
        requestRebind();
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable slots, matching LiveData slots 0 and 1. Each
        // bindings index must line up with sViewsWithIds and with the tag order in the layout.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[12]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.view.View) bindings[7]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.ScrollView) bindings[0]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[13]
        );
        // clear the layout tags of the bound views
        this.emailField.setTag(null);
        this.secondField.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        // initial rebind
        setRootTag(root);
        // Sets bit 16 and requests a rebind, so the first pass reads every value and attaches both
        // text watchers.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable assignment has no effect; callers must
        // use setLoading and setViewModel.
        return false;
    }
}
