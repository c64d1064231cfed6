/*
 * Binds a UserSetting onto a wage settings screen built from seven nested layouts. The constructor
 * maps 23 slots, passes them to the superclass, registers the seven nested bindings and
 * invalidates everything. A shared dirty-bit long ties it together: 0x1 to 0x40 come from
 * onFieldChange for local fields 0 to 6, 0x80 from setUserSetting and 0x100 from invalidateAll.
 * executeBindings clears the bits under the lock, passes the two flags and the wage rate to nested
 * rows when 0x80 or 0x100 is set, then runs every nested binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.database.entities.UserSetting;

public class UserSettingBinding extends WagesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0, the outer root, holds the app bar and read-only message at slots 2 and 8; slot
        // 1, the content layout, holds five includes at slots 3 to 7, with the checkbox row layout
        // used twice, at 3 and 6.
        includes = new ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(0, new String[]{"app_bar_layout", "read_only_message_layout"}, new int[]{2, 8}, new int[]{com.solvinia.jallalin.R.layout.app_bar_layout, com.solvinia.jallalin.R.layout.read_only_message_layout});
        includes.setIncludes(1, new String[]{"checkbox_row_item", "wages_row_item", "header_58dp_24dp", "checkbox_row_item", "add_new_item"}, new int[]{3, 4, 5, 6, 7}, new int[]{com.solvinia.jallalin.R.layout.checkbox_row_item, com.solvinia.jallalin.R.layout.wages_row_item, com.solvinia.jallalin.R.layout.header_58dp_24dp, com.solvinia.jallalin.R.layout.checkbox_row_item, com.solvinia.jallalin.R.layout.add_new_item});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.solvinia.jallalin.R.id.appBarDivider, 9);
        viewsWithIds.put(com.solvinia.jallalin.R.id.scrollSettings, 10);
        viewsWithIds.put(com.solvinia.jallalin.R.id.divider, 11);
        viewsWithIds.put(com.solvinia.jallalin.R.id.setHourlyRateDescription, 12);
        viewsWithIds.put(com.solvinia.jallalin.R.id.wageRateTopLine, 13);
        viewsWithIds.put(com.solvinia.jallalin.R.id.wageRateBottomLine, 14);
        viewsWithIds.put(com.solvinia.jallalin.R.id.divider1, 15);
        viewsWithIds.put(com.solvinia.jallalin.R.id.multipleWageDescription, 16);
        viewsWithIds.put(com.solvinia.jallalin.R.id.rcvTopDivider, 17);
        viewsWithIds.put(com.solvinia.jallalin.R.id.rcvWages, 18);
        viewsWithIds.put(com.solvinia.jallalin.R.id.rcvBottomDivider, 19);
        viewsWithIds.put(com.solvinia.jallalin.R.id.wageRatesProgressBar, 20);
        viewsWithIds.put(com.solvinia.jallalin.R.id.progressBar, 21);
        viewsWithIds.put(com.solvinia.jallalin.R.id.wagesRoot, 22);
    }

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;
    private long dirtyFlags = -1L;

    public UserSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewsWithIds)
        );
    }
    private UserSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields, matching the seven cases in onFieldChange; each nested
        // binding is cast from the slot the includes table assigned it.
        super(bindingComponent, root, 7
                , (AddNewItemBinding2) bindings[7]
                , (AppBarBinding) bindings[2]
                , (View) bindings[9]
                , (View) bindings[11]
                , (View) bindings[15]
                , (Header58Binding) bindings[5]
                , (TextView) bindings[12]
                , (CheckboxRowBinding) bindings[3]
                , (TextView) bindings[16]
                , (CheckboxRowBinding) bindings[6]
                , (ProgressBar) bindings[21]
                , (View) bindings[19]
                , (View) bindings[17]
                , (RecyclerView) bindings[18]
                , (LinearContainerBinding) bindings[8]
                , (ScrollView) bindings[10]
                , (View) bindings[14]
                , (DollarAmountBinding) bindings[4]
                , (View) bindings[13]
                , (ProgressBar) bindings[20]
                , (FrameLayout) bindings[22]
        );
        this.setContainedBinding(addWageRateRow);
        this.setContainedBinding(appBar);
        this.setContainedBinding(header);
        this.setContainedBinding(checkboxRow);
        // The two layouts that host includes are kept as private fields and their mapping tags
        // cleared; the other views arrive through the superclass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.setContainedBinding(multipleWageRow);
        this.setContainedBinding(readOnlyLayout);
        this.setContainedBinding(wageRateRow);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has bits set or any of its seven nested bindings reports pending
        // work; the checks stop at the first true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (checkboxRow.hasPendingBindings()) {
            return true;
        }
        if (wageRateRow.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (multipleWageRow.hasPendingBindings()) {
            return true;
        }
        if (addWageRateRow.hasPendingBindings()) {
            return true;
        }
        if (readOnlyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces all bits with 0x100, which executeBindings handles through the 0x180
                // mask, then cascades to each nested binding before scheduling a rebind.
                dirtyFlags = 0x100L;
        }
        appBar.invalidateAll();
        checkboxRow.invalidateAll();
        wageRateRow.invalidateAll();
        header.invalidateAll();
        multipleWageRow.invalidateAll();
        addWageRateRow.invalidateAll();
        readOnlyLayout.invalidateAll();
        requestRebind();
    }
    private boolean onChangeAddNewItemRow(AddNewItemBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckboxRow(Header58Binding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWagesRowItem(CheckboxRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddNewItem(CheckboxRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader58dp(LinearContainerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWageHeader(DollarAmountBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id n maps to bit 1 << n, so case 4 sets 0x10; go by the case number and
        // cast, e.g. case 1 calls onChangeCheckboxRow with a Header58Binding and sets 0x2. Only
        // field id 0 counts as a change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeCheckboxRow((Header58Binding) object, fieldId);
            case 2 :
                return onChangeHeader58dp((LinearContainerBinding) object, fieldId);
            case 3 :
                return onChangeAddNewItemRow((AddNewItemBinding2) object, fieldId);
            case 4 :
                return onChangeWageHeader((DollarAmountBinding) object, fieldId);
            case 5 :
                return onChangeAddNewItem((CheckboxRowBinding) object, fieldId);
            case 6 :
                return onChangeWagesRowItem((CheckboxRowBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setUserSetting(@Nullable UserSetting UserSetting) {
        // Stores into the superclass field read by executeBindings, marks 0x80 and notifies
        // listeners of property id 22 before requesting a rebind; null is accepted and binds as
        // two false flags and a null rate.
        this.mUserSetting = UserSetting;
        synchronized(this) {
                dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot then clear, so a setter running during this pass leaves its bit for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Float userSettingWageRate = null;
        boolean userSettingSetMultipleWageRates = false;
        boolean userSettingSetWageRate = false;
        // Defaults used when the setting is null: both flags false and the rate null.
        UserSetting userSetting = this.mUserSetting;

        // 0x180 covers a new setting (0x80) or full invalidation (0x100). Example: after
        // invalidateAll the flags are 0x100, and 0x100 & 0x180 is nonzero, so the rows are set; a
        // change on local field 0 alone leaves 0x1, which misses the mask, so only the nested
        // passes below run.
        if ((dirtyFlags & 0x180L) != 0) {

                if (userSetting != null) {

                        userSettingSetWageRate = userSetting.getSetWageRate();

                        userSettingSetMultipleWageRates = userSetting.getSetMultipleWageRates();

                        userSettingWageRate = userSetting.getWageRate();
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // The values go to nested bindings rather than views: checkboxRow takes the
                // wage-rate flag, multipleWageRow the multiple-rates flag and wageRateRow the
                // rate.
                checkboxRow.setChecked(userSettingSetWageRate);

                multipleWageRow.setChecked(userSettingSetMultipleWageRates);

                wageRateRow.setValue(userSettingWageRate);
        }

        // Every nested binding is executed on each pass, whether or not this binding's own bits
        // were set.
        ViewDataBinding.executeBindingsOn(appBar);
        ViewDataBinding.executeBindingsOn(checkboxRow);
        ViewDataBinding.executeBindingsOn(wageRateRow);
        ViewDataBinding.executeBindingsOn(header);
        ViewDataBinding.executeBindingsOn(multipleWageRow);
        ViewDataBinding.executeBindingsOn(addWageRateRow);
        ViewDataBinding.executeBindingsOn(readOnlyLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
