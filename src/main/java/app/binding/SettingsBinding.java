/*
 * Binds three Boolean settings to the visibility of three rows on a settings screen built from an
 * included app bar, eleven included list-item rows and one included header. Each setter stores its
 * value, sets its own bit and asks for a rebind. executeBindings snapshots and clears the bits,
 * shows or hides the matching row, and then runs the bindings of all thirteen includes. A change
 * reported by any include sets that include's bit, which keeps hasPendingBindings true until the
 * next pass. invalidateAll resets this binding and every include at once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class SettingsBinding extends MoreBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Slots 16–24 hold views that are looked up by id and never changed by this class.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bits 0x1–0x1000 mark a change reported by local fields 0–12. 0x2000 marks the third setting,
     * 0x4000 the second, 0x8000 the first, and 0x10000 a full invalidate. The initial -1 has every
     * bit set.
     */
    private long mDirtyFlags = -1L;

    /**
     * Containers of the included layouts, kept here only to clear their tags.
     */
    private final ConstraintLayout headerLayout;
    private final ConstraintLayout footerLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(25);
        // Slot 1 (headerLayout) includes the app bar into slot 3.
        INCLUDES.setIncludes(
                1, new String[]{"app_bar_layout"},
                new int[]{3}, new int[]{R.layout.app_bar_layout});
        // Slot 2 (footerLayout) includes twelve layouts into slots 4–15; slot 8 is the header
        // layout and the other eleven are list-item rows.
        INCLUDES.setIncludes(
                2, new String[]{"settings_default_list_item", "settings_default_list_item",
                        "settings_default_list_item", "settings_default_list_item", "header_58dp_48dp",
                        "settings_default_list_item", "settings_default_list_item", "settings_default_list_item",
                        "settings_default_list_item", "settings_default_list_item", "settings_default_list_item",
                        "settings_default_list_item"},
                new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
                new int[]{R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.header_58dp_48dp,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item,
                        R.layout.settings_default_list_item});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appBarDivider, 16);
        VIEWS_WITH_IDS.put(R.id.scrollSettings, 17);
        VIEWS_WITH_IDS.put(R.id.view2, 18);
        VIEWS_WITH_IDS.put(R.id.view3, 19);
        VIEWS_WITH_IDS.put(R.id.view4, 20);
        VIEWS_WITH_IDS.put(R.id.view5, 21);
        VIEWS_WITH_IDS.put(R.id.view6, 22);
        VIEWS_WITH_IDS.put(R.id.view7, 23);
        VIEWS_WITH_IDS.put(R.id.view8, 24);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 25 slots: 0 is the root, 1–2 the containers, 3–15 the includes and
        // 16–24 the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setFirstSetting(Boolean notificationsEnabled) {
        // firstSetting drives menuRow6 through bit 0x8000, and property id 8 is sent to observers.
        // The value is stored before the bit is set, so a pass that sees the bit reads it.
        this.firstSetting = notificationsEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSecondSetting(java.lang.Boolean darkModeEnabled) {
        // secondSetting drives menuRow7 through bit 0x4000, and property id 10 is notified.
        this.secondSetting = darkModeEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setThirdSetting(java.lang.Boolean soundEnabled) {
        // thirdSetting drives menuRow4 through bit 0x2000, and property id 18 is notified.
        this.thirdSetting = soundEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter racing this pass leaves its bit for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three values are read once up front, so each row is decided from a single consistent
        // read.
        java.lang.Boolean soundEnabled = this.thirdSetting;
        java.lang.Boolean darkModeEnabled = this.secondSetting;
        java.lang.Boolean notificationsEnabled = this.firstSetting;

        int settingRowElevenRule = 0;
        int settingRowFiveRule = 0;
        int settingRowThreeRule = 0;

        // 0x12000 is the third-setting bit plus the invalidate bit. This block runs for a new
        // thirdSetting or a full refresh, and is skipped when only the other settings changed.
        if ((dirtyFlags & 0x12000L) != 0) {

            boolean soundEnabledJavaLangBooleanFalse = false;
            // safeUnbox turns a null Boolean into false, so an unset setting hides its row instead
            // of throwing on unboxing.
            soundEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(soundEnabled);
            if ((dirtyFlags & 0x12000L) != 0) {
                if (soundEnabledJavaLangBooleanFalse) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }

            // Example: a null thirdSetting unboxes to false and menuRow4 becomes GONE, while
            // Boolean.TRUE makes it VISIBLE.
            settingRowElevenRule = ((soundEnabledJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // Same pattern for secondSetting: bit 0x4000 plus the invalidate bit decide menuRow7.
        if ((dirtyFlags & 0x14000L) != 0) {

            boolean darkModeEnabledJavaLangBooleanFalse = false;
            darkModeEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(darkModeEnabled);
            if ((dirtyFlags & 0x14000L) != 0) {
                if (darkModeEnabledJavaLangBooleanFalse) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }

            settingRowFiveRule = ((darkModeEnabledJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // Same pattern for firstSetting: bit 0x8000 plus the invalidate bit decide menuRow6.
        if ((dirtyFlags & 0x18000L) != 0) {

            boolean notificationsEnabledJavaLangBooleanFalse = false;
            notificationsEnabledJavaLangBooleanFalse = ViewDataBinding.safeUnbox(notificationsEnabled);
            if ((dirtyFlags & 0x18000L) != 0) {
                if (notificationsEnabledJavaLangBooleanFalse) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }

            settingRowThreeRule = ((notificationsEnabledJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // Each row's visibility is written only when its own bit or the invalidate bit is set, so
        // changing one setting leaves the other two rows untouched. The view hidden is the root of
        // the included row.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.menuRow6.getRoot().setVisibility(settingRowThreeRule);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            this.menuRow7.getRoot().setVisibility(settingRowFiveRule);
        }
        if ((dirtyFlags & 0x12000L) != 0) {
            this.menuRow4.getRoot().setVisibility(settingRowElevenRule);
        }
        // Every include runs its own pending bindings on each pass, whatever bits were set here.
        // Bits 0x1–0x1000 are not read in this method and only affect hasPendingBindings.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(menuRow4);
        executeBindingsOn(menuRow2);
        executeBindingsOn(menuRow5);
        executeBindingsOn(menuRow9);
        executeBindingsOn(sectionInclude);
        executeBindingsOn(menuRow3);
        executeBindingsOn(menuRow7);
        executeBindingsOn(menuRow6);
        executeBindingsOn(menuRow1);
        executeBindingsOn(menuRow11);
        executeBindingsOn(menuRow10);
        executeBindingsOn(menuRow8);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if any bit of this binding is set or any of the thirteen includes still has
        // work; checking stops at the first true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (menuRow4.hasPendingBindings()) {
            return true;
        }
        if (menuRow2.hasPendingBindings()) {
            return true;
        }
        if (menuRow5.hasPendingBindings()) {
            return true;
        }
        if (menuRow9.hasPendingBindings()) {
            return true;
        }
        if (sectionInclude.hasPendingBindings()) {
            return true;
        }
        if (menuRow3.hasPendingBindings()) {
            return true;
        }
        if (menuRow7.hasPendingBindings()) {
            return true;
        }
        if (menuRow6.hasPendingBindings()) {
            return true;
        }
        if (menuRow1.hasPendingBindings()) {
            return true;
        }
        if (menuRow11.hasPendingBindings()) {
            return true;
        }
        if (menuRow10.hasPendingBindings()) {
            return true;
        }
        if (menuRow8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x10000, which every visibility block tests, so all three
            // rows are recomputed from the current settings. Each include is then invalidated, so
            // the whole screen redraws.
            mDirtyFlags = 0x10000L;
        }
        toolbarInclude.invalidateAll();
        menuRow4.invalidateAll();
        menuRow2.invalidateAll();
        menuRow5.invalidateAll();
        menuRow9.invalidateAll();
        sectionInclude.invalidateAll();
        menuRow3.invalidateAll();
        menuRow7.invalidateAll();
        menuRow6.invalidateAll();
        menuRow1.invalidateAll();
        menuRow11.invalidateAll();
        menuRow10.invalidateAll();
        menuRow8.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 13 local fields passed to the superclass map to cases 0–12. Each handler casts the
        // object to the include type it expects and, for field id 0, sets bit 1 shifted left by
        // the case number; for example, case 5 sets 0x20. An unknown local field returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0:
                return onRequestChanged((AppBarBinding) object, fieldId);
            case 1:
                return onFlag2Changed((OvertimeItemBinding) object, fieldId);
            case 2:
                return onFlag4Changed((OvertimeItemBinding) object, fieldId);
            case 3:
                return onFlag8Changed((OvertimeItemBinding) object, fieldId);
            case 4:
                return onFlag0x10Changed((OvertimeItemBinding) object, fieldId);
            case 5:
                return onFlag0x20Changed((OvertimeItemBinding) object, fieldId);
            case 6:
                return onFlag0x40Changed((OvertimeItemBinding) object, fieldId);
            case 7:
                return onFlag0x80Changed((OvertimeItemBinding) object, fieldId);
            case 8:
                return onFlag0x100Changed((OvertimeItemBinding) object, fieldId);
            case 9:
                return onFlag0x200Changed((OvertimeItemBinding) object, fieldId);
            case 10:
                return onFlag0x400Changed((OvertimeItemBinding) object, fieldId);
            case 11:
                return onFlag0x800Changed((OvertimeItemBinding) object, fieldId);
            case 12:
                return onFlag0x1000Changed((ItemIconTextBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 is handled: it sets bit 0x1 and returns true, which asks for a rebind. Other
     * ids return false.
     */
    private boolean onRequestChanged(AppBarBinding appBarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for local field 1, with bit 0x2.
     */
    private boolean onFlag2Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag4Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag8Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x10Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x20Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x40Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x80Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x100Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x200Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x400Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFlag0x800Changed(OvertimeItemBinding overtimeItemBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12 is cast to ItemIconTextBinding rather than OvertimeItemBinding, and a change
     * on it sets bit 0x1000.
     */
    private boolean onFlag0x1000Changed(ItemIconTextBinding itemIconTextBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed local fields. The includes in slots 3–15 and the other
        // mapped views become the superclass fields.
        super(bindingComponent, root, 13, (AppBarBinding) bindings[3], (View) bindings[16],
                (OvertimeItemBinding) bindings[13], (ItemIconTextBinding) bindings[8],
                (OvertimeItemBinding) bindings[14], (OvertimeItemBinding) bindings[11],
                (OvertimeItemBinding) bindings[15], (OvertimeItemBinding) bindings[10], (FrameLayout) bindings[0],
                (OvertimeItemBinding) bindings[6], (OvertimeItemBinding) bindings[9],
                (OvertimeItemBinding) bindings[7], (ScrollView) bindings[17], (OvertimeItemBinding) bindings[12],
                (OvertimeItemBinding) bindings[5], (OvertimeItemBinding) bindings[4], (View) bindings[18],
                (View) bindings[19], (View) bindings[20], (View) bindings[21], (View) bindings[22],
                (View) bindings[23], (View) bindings[24]);
        // Registers each of the thirteen includes as a contained binding of this one; the
        // registrations continue after the tags are cleared.
        setContainedBinding(toolbarInclude);
        setContainedBinding(menuRow11);
        setContainedBinding(sectionInclude);
        setContainedBinding(menuRow10);
        setContainedBinding(menuRow6);
        setContainedBinding(menuRow8);
        setContainedBinding(menuRow7);
        headerLayout = (ConstraintLayout) bindings[1];
        headerLayout.setTag(null);
        footerLayout = (ConstraintLayout) bindings[2];
        footerLayout.setTag(null);
        // container is the root FrameLayout from slot 0.
        container.setTag(null);
        setContainedBinding(menuRow5);
        setContainedBinding(menuRow3);
        setContainedBinding(menuRow9);
        setContainedBinding(menuRow1);
        setContainedBinding(menuRow2);
        setContainedBinding(menuRow4);
        // Attaches the binding to root; invalidateAll then queues the first full pass over every
        // row and include.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
