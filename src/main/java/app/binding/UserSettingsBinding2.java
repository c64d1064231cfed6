/*
 * Concrete data binding for a user profile settings screen that maps its layout into 36 slots and
 * hands the views and included bindings to the superclass. It binds two variables, a User and the
 * isOwnProfile flag; each typed setter stores its value, sets a dirty bit and requests a rebind.
 * Changes inside the eight included bindings reach onFieldChange and set one bit each.
 * executeBindings snapshots and clears the bits and writes the user's name and email and the
 * visibility of changePasswordRow only when their inputs changed. It then runs every included
 * binding, so values set on them apply in the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.database.entities.User;

public class UserSettingsBinding2 extends FragmentMyProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are 36 slots. app_bar_layout is included inside the root at slot 0 and stored at
        // slot 3, and seven settings_default_list_item rows are included inside slot 1, the
        // content layout, and stored at slots 4 to 10. Slots 11 to 35 are views found by id. Slot
        // 2, which appears in neither table, is the name EditText the constructor casts.
        INCLUDES = new ViewDataBinding.IncludedLayouts(36);
        INCLUDES.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{3}, new int[]{R.layout.app_bar_layout});
        INCLUDES.setIncludes(1, new String[]{"settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item"}, new int[]{4, 5, 6, 7, 8, 9, 10}, new int[]{R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appBarDivider, 11);
        VIEWS_WITH_IDS.put(R.id.scrollSettings, 12);
        VIEWS_WITH_IDS.put(R.id.profileImage, 13);
        VIEWS_WITH_IDS.put(R.id.txtInviteDescription, 14);
        VIEWS_WITH_IDS.put(R.id.resendInvite, 15);
        VIEWS_WITH_IDS.put(R.id.view6, 16);
        VIEWS_WITH_IDS.put(R.id.resendInviteText, 17);
        VIEWS_WITH_IDS.put(R.id.view7, 18);
        VIEWS_WITH_IDS.put(R.id.textView, 19);
        VIEWS_WITH_IDS.put(R.id.view1, 20);
        VIEWS_WITH_IDS.put(R.id.name, 21);
        VIEWS_WITH_IDS.put(R.id.icon, 22);
        VIEWS_WITH_IDS.put(R.id.nameEdit, 23);
        VIEWS_WITH_IDS.put(R.id.name_line, 24);
        VIEWS_WITH_IDS.put(R.id.view3, 25);
        VIEWS_WITH_IDS.put(R.id.userSettingsLabel, 26);
        VIEWS_WITH_IDS.put(R.id.view2, 27);
        VIEWS_WITH_IDS.put(R.id.divider, 28);
        VIEWS_WITH_IDS.put(R.id.deleteEmployee, 29);
        VIEWS_WITH_IDS.put(R.id.view4, 30);
        VIEWS_WITH_IDS.put(R.id.removeUser, 31);
        VIEWS_WITH_IDS.put(R.id.view5, 32);
        VIEWS_WITH_IDS.put(R.id.avatarProgress, 33);
        VIEWS_WITH_IDS.put(R.id.progressBar, 34);
        VIEWS_WITH_IDS.put(R.id.myProfileRoot, 35);
    }

    /**
     * Bits 1 to 128 mark the eight included bindings by local field id, 256 the user, 512
     * isOwnProfile, and 1024 a full invalidation. Starting at -1 sets them all, so the first pass
     * does everything.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;


    public UserSettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, INCLUDES, VIEWS_WITH_IDS));
    }

    // field id 0 means that the whole included binding changed
    private boolean onAppBarChanged(AppBarBinding appBar, int fieldId) {
        // Only fieldId 0, a change of the whole included binding, marks bit 1. Returning true
        // tells ViewDataBinding that this binding needs a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each row handler below follows the same pattern with its own bit, 16 in this case. Method
     * and parameter names are kept as they stand; the bit is what ties a handler to its local
     * field id in onFieldChange.
     */
    private boolean onRoleRowChanged(OvertimeItemBinding systemRoleRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameRowChanged(OvertimeItemBinding changePasswordRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLocationRowChanged(OvertimeItemBinding payRateRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhoneRowChanged(OvertimeItemBinding overtimeRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onHoursRowChanged(OvertimeItemBinding positionsRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onTeamRowChanged(OvertimeItemBinding availabilityRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmailRowChanged(OvertimeItemBinding emailRow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps local field ids 0 to 7 to the handlers; for example, a whole-binding change on local
     * field 4 sets bit 16. Unknown ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAppBarChanged((AppBarBinding) object, fieldId);
            case 1 :
                return onNameRowChanged((OvertimeItemBinding) object, fieldId);
            case 2 :
                return onEmailRowChanged((OvertimeItemBinding) object, fieldId);
            case 3 :
                return onPhoneRowChanged((OvertimeItemBinding) object, fieldId);
            case 4 :
                return onRoleRowChanged((OvertimeItemBinding) object, fieldId);
            case 5 :
                return onTeamRowChanged((OvertimeItemBinding) object, fieldId);
            case 6 :
                return onHoursRowChanged((OvertimeItemBinding) object, fieldId);
            case 7 :
                return onLocationRowChanged((OvertimeItemBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The parameter name is kept as it stands, and the value is stored as mIsOwnProfile. Bit 512
     * makes the next pass recompute only the visibility, leaving the user text alone.
     */
    @Override
    public void setIsOwnProfile(@Nullable Boolean IsLoading) {
        this.mIsOwnProfile = IsLoading;
        synchronized (this) {
            mDirtyFlags |= 512L;
        }
        // Listeners hear of the change at once; the view update itself waits for the scheduled
        // pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Stores the user and sets bit 256, so the next pass rewrites the name field and the email row
     * title but not the visibility.
     */
    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userEmail = null;
        java.lang.String userName = null;
        // Variables are read once into locals so the whole pass works with one value of each.
        User user = this.mUser;
        java.lang.Boolean isLoading = this.mIsOwnProfile;
        int isLoadingUserSettingsContainerVISIBLEGONE = 0;

        // 1280 is 256 plus 1024, meaning a new user or a full invalidation. With a null user both
        // strings stay null, and the views are set to null text.
        if ((dirtyFlags & 1280L) != 0) {
            if (user != null) {
                // read user.email
                userEmail = user.getEmail();
                // read user.name
                userName = user.getName();
            }
        }

        // 1536 is 512 plus 1024. safeUnbox turns a null flag into false, so an unset isOwnProfile
        // hides the row. For example, setIsOwnProfile(true) leaves dirty at 512, the test passes,
        // and the row becomes VISIBLE.
        if ((dirtyFlags & 1536L) != 0) {
            boolean isLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if ((dirtyFlags & 1536L) != 0) {
                dirtyFlags |= isLoadingUnboxed ? 4096L : 2048L;
            }
            isLoadingUserSettingsContainerVISIBLEGONE = (isLoadingUnboxed ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 1536L) != 0) {
            // GONE removes the row's space from the layout, not only its drawing.
            this.changePasswordRow.getRoot().setVisibility(isLoadingUserSettingsContainerVISIBLEGONE);
        }
        if ((dirtyFlags & 1280L) != 0) {
            // Goes through the binding adapter rather than calling setText directly; the adapter
            // skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTxtUserName, userName);
            // Sets a variable on the included row; that row applies it in its own pass, which runs
            // just below.
            this.emailRow.setTitle(userEmail);
        }
        // Included bindings run after the variables above were set on them, so those values show
        // up in this same pass.
        ViewDataBinding.executeBindingsOn(appBar);
        ViewDataBinding.executeBindingsOn(emailRow);
        ViewDataBinding.executeBindingsOn(changePasswordRow);
        ViewDataBinding.executeBindingsOn(availabilityRow);
        ViewDataBinding.executeBindingsOn(positionsRow);
        ViewDataBinding.executeBindingsOn(payRateRow);
        ViewDataBinding.executeBindingsOn(overtimeRow);
        ViewDataBinding.executeBindingsOn(systemRoleRow);
    }

    /**
     * Returns true as soon as this binding or any of the eight included bindings has work left;
     * once one answers true, the rest are not asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (emailRow.hasPendingBindings()) {
            return true;
        }
        if (changePasswordRow.hasPendingBindings()) {
            return true;
        }
        if (availabilityRow.hasPendingBindings()) {
            return true;
        }
        if (positionsRow.hasPendingBindings()) {
            return true;
        }
        if (payRateRow.hasPendingBindings()) {
            return true;
        }
        if (overtimeRow.hasPendingBindings()) {
            return true;
        }
        if (systemRoleRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with 1024, which matches both the 1280 and 1536 masks, so the next pass
     * rewrites all user text and the visibility. Each included binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        appBar.invalidateAll();
        emailRow.invalidateAll();
        changePasswordRow.invalidateAll();
        availabilityRow.invalidateAll();
        positionsRow.invalidateAll();
        payRateRow.invalidateAll();
        overtimeRow.invalidateAll();
        systemRoleRow.invalidateAll();
        requestRebind();
    }

    /**
     * The local field count of 8 matches the eight handlers in onFieldChange. Slot casts follow
     * the superclass constructor order, not slot order; slot 1 is the ConstraintLayout holding the
     * seven included rows.
     */
    private UserSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
                , (app.binding.AppBarBinding) bindings[3]
                , (android.view.View) bindings[11]
                , (app.binding.OvertimeItemBinding) bindings[9]
                , (android.widget.TextView) bindings[31]
                , (app.binding.OvertimeItemBinding) bindings[5]
                , (android.widget.LinearLayout) bindings[29]
                , (android.view.View) bindings[28]
                , (android.widget.EditText) bindings[2]
                , (app.binding.OvertimeItemBinding) bindings[4]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ProgressBar) bindings[33]
                , (android.widget.ImageView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.fragment.app.FragmentContainerView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.view.View) bindings[24]
                , (app.binding.OvertimeItemBinding) bindings[7]
                , (app.binding.OvertimeItemBinding) bindings[8]
                , (app.binding.OvertimeItemBinding) bindings[10]
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[13]
                , (android.widget.ProgressBar) bindings[34]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ScrollView) bindings[12]
                , (app.binding.OvertimeItemBinding) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[26]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[32]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[18]
        );
        // Marking each included binding as contained sets this binding as its parent. setTag(null)
        // on the EditText, the content layout and the root removes the tags used while mapping.
        this.setContainedBinding(this.appBar);
        this.setContainedBinding(this.overtimeRow);
        this.setContainedBinding(this.changePasswordRow);
        this.editTxtUserName.setTag(null);
        this.setContainedBinding(this.emailRow);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.positionsRow);
        this.setContainedBinding(this.payRateRow);
        this.setContainedBinding(this.systemRoleRow);
        this.setContainedBinding(this.availabilityRow);
        // invalidateAll comes last, after every field and contained binding is set, because it
        // touches each included binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Variables are set only through setUser and setIsOwnProfile; this generic entry point rejects
     * every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
