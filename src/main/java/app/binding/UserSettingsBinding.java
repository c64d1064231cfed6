/*
 * Binds the user settings screen. Under the root ConstraintLayout sit an included app bar and
 * read-only message. A nested settings ConstraintLayout holds a header include and three overtime
 * sections. The one bound value is a UserSetting: setSettings stores it and sets bit 0x40.
 * executeBindings copies its three overtime on/off flags and three pay rates into the sections'
 * expanded state and progress. Whole-object changes in the six contained bindings set bits 0x1 to
 * 0x20, and invalidateAll sets 0x80. Only 0x40 or 0x80 cause the settings to be reapplied, while
 * every pass runs all six included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.database.entities.UserSetting;

public class UserSettingsBinding extends OvertimeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots: 0 is the root, 1 the settings layout, 2 to 7 the includes, and 8 to 14
        // the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The app bar and the read-only message are children of the root (slot 0) and land in
        // slots 2 and 7.
        sIncludes.setIncludes(
                0
                , new String[] {"app_bar_layout", "read_only_message_layout"}
                , new int[] {2, 7}
                , new int[] {R.layout.app_bar_layout
                        , R.layout.read_only_message_layout});
        // The header and three overtime items are children of the settings layout (slot 1) and
        // land in slots 3 to 6. Including the same overtime layout three times gives three
        // independent bindings.
        sIncludes.setIncludes(
                1
                , new String[] {"header_58dp_24dp", "overtime_item", "overtime_item", "overtime_item"}
                , new int[] {3, 4, 5, 6}
                , new int[] {R.layout.header_58dp_24dp,
                R.layout.overtime_item,
                R.layout.overtime_item,
                R.layout.overtime_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 8);
        sViewsWithIds.put(R.id.scrollSettings, 9);
        sViewsWithIds.put(R.id.resetCompanySettingsLayout, 10);
        sViewsWithIds.put(R.id.topLine2, 11);
        sViewsWithIds.put(R.id.resetCompanySettingsText, 12);
        sViewsWithIds.put(R.id.bottomLine2, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * The root and settings layouts are kept only in this class, not passed to the base, and are
     * used just to clear their tags.
     */
    private final ConstraintLayout settingsLayout;

    // state;
    private long mDirtyFlags = -1L;

    public UserSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private UserSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, one per onFieldChange case and dirty bit 0x1 to 0x20. Each
        // cast must match the binding class of the include in that slot, or ClassCastException is
        // thrown when the screen is created.
        super(bindingComponent, root, 6
                , (AppBarBinding) bindings[2]
                , (View) bindings[8]
                , (View) bindings[13]
                , (ExpandableSectionsBinding) bindings[6]
                , (ExpandableSectionsBinding) bindings[5]
                , (ProgressBar) bindings[14]
                , (LinearContainerBinding) bindings[7]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[12]
                , (ScrollView) bindings[9]
                , (View) bindings[11]
                , (ExpandableSectionsBinding) bindings[4]
                , (Header58Binding) bindings[3]
        );
        setContainedBinding(this.appBar);
        setContainedBinding(this.dailyDoubleOvertime);
        setContainedBinding(this.dailyOvertime);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingsLayout = (ConstraintLayout) bindings[1];
        this.settingsLayout.setTag(null);
        setContainedBinding(this.readOnlyLayout);
        setContainedBinding(this.weeklyOvertime);
        setContainedBinding(this.workweekHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId from 0 to 5 sets its own dirty bit, doubling from 0x1 to 0x20; any
        // other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1:
                return onChangeDailyOvertime((ExpandableSectionsBinding) object, fieldId);
            case 2:
                return onChangeWeeklyOvertime((ExpandableSectionsBinding) object, fieldId);
            case 3:
                return onChangeHeader58((Header58Binding) object, fieldId);
            case 4:
                return onChangeHeader((LinearContainerBinding) object, fieldId);
            case 5:
                return onChangeOvertimeItem((ExpandableSectionsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // fieldId 0 means the whole contained binding changed; other field ids are not tracked.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDailyOvertime(ExpandableSectionsBinding DailyOvertime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWeeklyOvertime(ExpandableSectionsBinding WeeklyOvertime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader58(Header58Binding Header58, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(LinearContainerBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOvertimeItem(ExpandableSectionsBinding OvertimeItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(UserSetting settings) {
        this.settings = settings;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        // Only schedules executeBindings; the sections keep their old state until it runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dailyDoubleOvertimeJavaLangBooleanFalse = false;
        Float dailyDoublePayRateSettings = null;
        Float weeklyPayRateSettings = null;
        Float dailyPayRateSettings = null;
        UserSetting _null = settings;
        boolean weeklyOvertimeSettings = false;
        boolean dailyOvertimeSettings = false;
        // 0xc0 is 0x40 | 0x80. If only the weekly section changed, the flags are 0x4 and 0x4 &
        // 0xc0 is 0, so the sections are not touched. After setSettings, 0x40 passes the mask.
        if ((dirtyFlags & 0xc0L) != 0) {
            // With null settings, the defaults stand: each section is given expanded false and a
            // null progress.
            if (_null != null) {
                dailyDoublePayRateSettings = _null.getDailyDoublePayRate();
                weeklyPayRateSettings = _null.getWeeklyPayRate();
                dailyPayRateSettings = _null.getDailyPayRate();
                dailyDoubleOvertimeJavaLangBooleanFalse = _null.getDailyDoubleOvertime();
                weeklyOvertimeSettings = _null.getWeeklyOvertime();
                dailyOvertimeSettings = _null.getDailyOvertime();
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Each section gets its own pair: the double-daily flag and rate, then daily, then
            // weekly.
            this.dailyDoubleOvertime.setExpanded(dailyDoubleOvertimeJavaLangBooleanFalse);
            this.dailyDoubleOvertime.setProgress(dailyDoublePayRateSettings);
            this.dailyOvertime.setExpanded(dailyOvertimeSettings);
            this.dailyOvertime.setProgress(dailyPayRateSettings);
            this.weeklyOvertime.setExpanded(weeklyOvertimeSettings);
            this.weeklyOvertime.setProgress(weeklyPayRateSettings);
        }
        // All six includes run on every pass, whatever this binding's flags are; each checks its
        // own dirty state.
        ViewDataBinding.executeBindingsOn(this.appBar);
        ViewDataBinding.executeBindingsOn(this.workweekHeader);
        ViewDataBinding.executeBindingsOn(this.weeklyOvertime);
        ViewDataBinding.executeBindingsOn(this.dailyOvertime);
        ViewDataBinding.executeBindingsOn(this.dailyDoubleOvertime);
        ViewDataBinding.executeBindingsOn(this.readOnlyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any of the six includes does; it returns at
        // the first pending one found.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (workweekHeader.hasPendingBindings()) {
            return true;
        }
        if (weeklyOvertime.hasPendingBindings()) {
            return true;
        }
        if (dailyOvertime.hasPendingBindings()) {
            return true;
        }
        if (dailyDoubleOvertime.hasPendingBindings()) {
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
            // Assignment replaces the bits, but 0x80 lies in the 0xc0 mask, so the settings are
            // reapplied; each include is invalidated for its own full refresh.
            mDirtyFlags = 0x80L;
        }
        appBar.invalidateAll();
        workweekHeader.invalidateAll();
        weeklyOvertime.invalidateAll();
        dailyOvertime.invalidateAll();
        dailyDoubleOvertime.invalidateAll();
        readOnlyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; settings can be set only through setSettings.
        return false;
    }
}
