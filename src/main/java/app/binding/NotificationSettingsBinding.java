/*
 * Binds the alert preferences layout and shows or hides seven checkbox rows from seven Boolean
 * flags. Construction maps the inflated view tree into a 20-slot array, passes the slots to the
 * superclass, links the included child bindings and marks everything dirty. Setters and
 * child-change callbacks OR bits into mDirtyFlags under a lock. executeBindings later swaps that
 * mask out, writes View.VISIBLE or View.GONE only to rows whose flag bit or the full-invalidate
 * bit 0x200000 is set, then runs the fourteen included children. hasPendingBindings and
 * invalidateAll walk the same children, so the parent and its includes stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class NotificationSettingsBinding extends AlertPreferencesBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 holds the app bar include at slot 2, and slot 1 holds the thirteen header, shift
    // reminder and checkbox includes at slots 3 to 15, listed in the same order as their layout
    // resources.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(0, new String[] {"app_bar_layout"}, new int[] {2}, new int[] {R.layout.app_bar_layout});
    sIncludes.setIncludes(1, new String[] {"header_58dp_24dp","shift_reminder_row","shift_reminder_row","header_58dp_24dp","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item","checkbox_row_item"}, new int[] {3,4,5,6,7,8,9,10,11,12,13,14,15}, new int[] {R.layout.header_58dp_24dp,R.layout.shift_reminder_row,R.layout.shift_reminder_row,R.layout.header_58dp_24dp,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item,R.layout.checkbox_row_item});
    // Plain views located by id take slots 16 to 19, after every included binding, which is why
    // mapBindings is asked for 20 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clockedFor24HoursDivider, 16);
    sViewsWithIds.put(R.id.txtNotifyDescription, 17);
    sViewsWithIds.put(R.id.rowLine, 18);
    sViewsWithIds.put(R.id.whenATemplateIsModifiedDivider, 19);
  }
  private final LinearLayout topLayout;
  private final LinearLayout bottomLayout;

  /**
   * Bits 0x1 to 0x2000 mark changed children, 0x4000 to 0x100000 mark the seven flags, and
   * 0x200000 marks a full invalidate. Starting at -1 sets every bit until the constructor's
   * invalidateAll overwrites the mask.
   */
  private long mDirtyFlags = -1L;

  public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root and fills the 20 slots from the include and id tables above; the
    // private constructor then unpacks the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by index, not in order: slot 12 becomes checkboxRowOne, slot 7
    // checkboxRowTwo and slot 15 checkboxRowSeven. Reordering includes in the layout therefore
    // means updating these indices. The count 14 matches the local field ids 0 to 13 handled in
    // onFieldChange.
    super(bindingComponent, root, 14, (AppBarBinding) bindings[2], (CheckboxRowBinding) bindings[12], (CheckboxRowBinding) bindings[7], (CheckboxRowBinding) bindings[8], (android.view.View) bindings[16], (Header58Binding) bindings[6], (android.view.View) bindings[18], (CheckboxRowBinding) bindings[9], (CheckboxRowBinding) bindings[10], (ExpandableRowBinding) bindings[5], (Header58Binding) bindings[3], (ExpandableRowBinding) bindings[4], (CheckboxRowBinding) bindings[11], (android.widget.TextView) bindings[17], (CheckboxRowBinding) bindings[15], (android.view.View) bindings[19], (CheckboxRowBinding) bindings[13], (CheckboxRowBinding) bindings[14]
        );
    // Links each included binding to this parent, so a rebind requested by a child is routed
    // through this binding.
    setContainedBinding(appBar);
    setContainedBinding(checkboxRowOne);
    setContainedBinding(checkboxRowTwo);
    setContainedBinding(checkboxRowThree);
    // The two container layouts are kept only as private references, and each tag is cleared once
    // its view has been taken from the array.
    this.topLayout = (LinearLayout) bindings[0];
    topLayout.setTag(null);
    this.bottomLayout = (LinearLayout) bindings[1];
    bottomLayout.setTag(null);
    setContainedBinding(headerTwo);
    setContainedBinding(checkboxRowFour);
    setContainedBinding(checkboxRowFive);
    setContainedBinding(shiftReminderTwo);
    setContainedBinding(headerOne);
    setContainedBinding(shiftReminderOne);
    setContainedBinding(checkboxRowSix);
    setContainedBinding(checkboxRowSeven);
    setContainedBinding(checkboxRowEight);
    setContainedBinding(checkboxRowNine);
    // setRootTag attaches this binding to the root view. invalidateAll has to come after every
    // field is assigned, because it touches each child and forces the first pass to apply all
    // seven visibilities.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits are read under the same lock the setters use, while the children are asked outside
    // it. The first child reporting work returns true and skips the rest.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBar.hasPendingBindings()) {
      return true;
    }
    if (headerOne.hasPendingBindings()) {
      return true;
    }
    if (shiftReminderOne.hasPendingBindings()) {
      return true;
    }
    if (shiftReminderTwo.hasPendingBindings()) {
      return true;
    }
    if (headerTwo.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowTwo.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowThree.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowFour.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowFive.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowSix.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowOne.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowEight.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowNine.hasPendingBindings()) {
      return true;
    }
    if (checkboxRowSeven.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing drops any earlier bits. 0x200000 is part of every visibility
      // mask in executeBindings, so all seven rows are recomputed. Each child is invalidated as
      // well, and a single rebind is then requested.
      mDirtyFlags = 0x200000L;
    }
    appBar.invalidateAll();
    headerOne.invalidateAll();
    shiftReminderOne.invalidateAll();
    shiftReminderTwo.invalidateAll();
    headerTwo.invalidateAll();
    checkboxRowTwo.invalidateAll();
    checkboxRowThree.invalidateAll();
    checkboxRowFour.invalidateAll();
    checkboxRowFive.invalidateAll();
    checkboxRowSix.invalidateAll();
    checkboxRowOne.invalidateAll();
    checkboxRowEight.invalidateAll();
    checkboxRowNine.invalidateAll();
    checkboxRowSeven.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field id n sets bit 1 << n in its handler: for example, id 5 sets 0x20 and id 13 sets
    // 0x2000. Ids outside 0 to 13 fall through and report no change.
    switch (localFieldId) {
      case 0 :
        return onAppBarChanged((AppBarBinding) object, fieldId);
      case 1 :
        return onCheckboxRowOneChanged((CheckboxRowBinding) object, fieldId);
      case 2 :
        return onCheckboxRowTwoChanged((CheckboxRowBinding) object, fieldId);
      case 3 :
        return onCheckboxRowThreeChanged((CheckboxRowBinding) object, fieldId);
      case 4 :
        return onCheckboxRowFourChanged((CheckboxRowBinding) object, fieldId);
      case 5 :
        return onShiftReminderChanged((ExpandableRowBinding) object, fieldId);
      case 6 :
        return onHeaderOneChanged((Header58Binding) object, fieldId);
      case 7 :
        return onCheckboxRowEightChanged((CheckboxRowBinding) object, fieldId);
      case 8 :
        return onShiftReminderTwoChanged((ExpandableRowBinding) object, fieldId);
      case 9 :
        return onCheckboxRowNineChanged((CheckboxRowBinding) object, fieldId);
      case 10 :
        return onCheckboxRowSevenChanged((CheckboxRowBinding) object, fieldId);
      case 11 :
        return onCheckboxRowSixChanged((CheckboxRowBinding) object, fieldId);
      case 12 :
        return onHeaderTwoChanged((Header58Binding) object, fieldId);
      case 13 :
        return onCheckboxRowFiveChanged((CheckboxRowBinding) object, fieldId);
    }
    return false;
  }
  private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
    // Only fieldId 0 counts as a change; any other id returns false and leaves the mask untouched.
    // These child bits appear in no visibility mask, so they only make hasPendingBindings report
    // true until the next pass clears them.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowOneChanged(CheckboxRowBinding CheckboxRowOne, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowTwoChanged(CheckboxRowBinding CheckboxRowTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowThreeChanged(CheckboxRowBinding CheckboxRowThree, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowFourChanged(CheckboxRowBinding CheckboxRowFour, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onShiftReminderChanged(ExpandableRowBinding ShiftReminder, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onHeaderOneChanged(Header58Binding HeaderOne, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowEightChanged(CheckboxRowBinding CheckboxRowEight, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onShiftReminderTwoChanged(ExpandableRowBinding ShiftReminderTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowNineChanged(CheckboxRowBinding CheckboxRowNine, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowSevenChanged(CheckboxRowBinding CheckboxRowSeven, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowSixChanged(CheckboxRowBinding CheckboxRowSix, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onHeaderTwoChanged(Header58Binding HeaderTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onCheckboxRowFiveChanged(CheckboxRowBinding CheckboxRowFive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setDailyEnabled(Boolean DailyEnabled) {
    // The value is stored before the bit is set, so the next pass reads it; bit 0x10000 drives
    // checkboxRowOne. The argument to notifyPropertyChanged is a property id passed to listeners,
    // not a dirty bit.
    this.dailyEnabled = DailyEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x10000L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setFirstReminderEnabled(Boolean FirstReminderEnabled) {
    // Bit 0x20000 drives checkboxRowFour.
    this.firstReminderEnabled = FirstReminderEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x20000L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setSecondReminderEnabled(Boolean SecondReminderEnabled) {
    // Bit 0x8000 drives checkboxRowFive. Bit values do not follow setter order, so match setters
    // to masks by value.
    this.secondReminderEnabled = SecondReminderEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x8000L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setThirdReminderEnabled(Boolean ThirdReminderEnabled) {
    // Bit 0x40000 drives checkboxRowSix.
    this.thirdReminderEnabled = ThirdReminderEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setAlertsEnabled(Boolean AlertsEnabled) {
    // Bit 0x100000 drives checkboxRowSeven.
    this.alertsEnabled = AlertsEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x100000L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setWeeklyEnabled(Boolean WeeklyEnabled) {
    // Bit 0x4000 drives checkboxRowEight.
    this.weeklyEnabled = WeeklyEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setMonthlyEnabled(Boolean MonthlyEnabled) {
    // Bit 0x80000 drives checkboxRowNine.
    this.monthlyEnabled = MonthlyEnabled;
    synchronized(this) {
      mDirtyFlags |= 0x80000L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed under the lock. A setter that runs during this pass therefore
    // sets fresh bits and requests another pass, and its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each field is read once into a local, so every test in this pass sees the same value even if
    // a setter runs meanwhile.
    Boolean WeeklyEnabled = weeklyEnabled;
    Boolean SecondReminderEnabled = secondReminderEnabled;
    Boolean DailyEnabled = dailyEnabled;
    Boolean FirstReminderEnabled = firstReminderEnabled;
    Boolean ThirdReminderEnabled = thirdReminderEnabled;
    Boolean MonthlyEnabled = monthlyEnabled;
    Boolean AlertsEnabled = alertsEnabled;
    int WeeklyEnabledAndroidViewVisibleGone = 0;
    int SecondReminderEnabledAndroidViewVisibleGone = 0;
    int DailyEnabledAndroidViewVisibleGone = 0;
    int FirstReminderEnabledAndroidViewVisibleGone = 0;
    int ThirdReminderEnabledAndroidViewVisibleGone = 0;
    int MonthlyEnabledAndroidViewVisibleGone = 0;
    int AlertsEnabledAndroidViewVisibleGone = 0;

    // each row is visible when its flag is true and gone otherwise
    if ((dirtyFlags & 0x204000L) != 0) {
        // safeUnbox turns null into false, so an unset flag hides its row. For example,
        // setWeeklyEnabled(true) sets 0x4000, the mask 0x204000 matches and the row gets
        // View.VISIBLE; a later setWeeklyEnabled(null) gives View.GONE.
        boolean WeeklyEnabledBoolean = safeUnbox(WeeklyEnabled);
        if((dirtyFlags & 0x204000L) != 0) {
            if(WeeklyEnabledBoolean) {
                    dirtyFlags |= 0x200000000L;
            }
            else {
                    dirtyFlags |= 0x100000000L;
            }
        }
        WeeklyEnabledAndroidViewVisibleGone = ((WeeklyEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x208000L) != 0) {
        boolean SecondReminderEnabledBoolean = safeUnbox(SecondReminderEnabled);
        if((dirtyFlags & 0x208000L) != 0) {
            if(SecondReminderEnabledBoolean) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
        SecondReminderEnabledAndroidViewVisibleGone = ((SecondReminderEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x210000L) != 0) {
        boolean dailyEnabledBoolean = safeUnbox(DailyEnabled);
        if((dirtyFlags & 0x210000L) != 0) {
            if(dailyEnabledBoolean) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }
        DailyEnabledAndroidViewVisibleGone = ((dailyEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x220000L) != 0) {
        boolean FirstReminderEnabledBoolean = safeUnbox(FirstReminderEnabled);
        if((dirtyFlags & 0x220000L) != 0) {
            if(FirstReminderEnabledBoolean) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        FirstReminderEnabledAndroidViewVisibleGone = ((FirstReminderEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x240000L) != 0) {
        boolean ThirdReminderEnabledBoolean = safeUnbox(ThirdReminderEnabled);
        if((dirtyFlags & 0x240000L) != 0) {
            if(ThirdReminderEnabledBoolean) {
                    dirtyFlags |= 0x800000000L;
            }
            else {
                    dirtyFlags |= 0x400000000L;
            }
        }
        ThirdReminderEnabledAndroidViewVisibleGone = ((ThirdReminderEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x280000L) != 0) {
        boolean MonthlyEnabledBoolean = safeUnbox(MonthlyEnabled);
        if((dirtyFlags & 0x280000L) != 0) {
            if(MonthlyEnabledBoolean) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        MonthlyEnabledAndroidViewVisibleGone = ((MonthlyEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The alerts mask 0x300000 joins its own bit 0x100000 with the invalidate bit 0x200000, the
    // same pairing each block above uses with its flag.
    if ((dirtyFlags & 0x300000L) != 0) {
        boolean AlertsEnabledBoolean = safeUnbox(AlertsEnabled);
        if((dirtyFlags & 0x300000L) != 0) {
            if(AlertsEnabledBoolean) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
        }
        AlertsEnabledAndroidViewVisibleGone = ((AlertsEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
        // Each row is written only when its own flag bit or the invalidate bit is present. After a
        // single setter call, only that one row is touched and the other six keep their current
        // visibility.
        if ((dirtyFlags & 0x210000L) != 0) {
            this.checkboxRowOne.getRoot().setVisibility(DailyEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x220000L) != 0) {
            this.checkboxRowFour.getRoot().setVisibility(FirstReminderEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x208000L) != 0) {
            this.checkboxRowFive.getRoot().setVisibility(SecondReminderEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x240000L) != 0) {
            this.checkboxRowSix.getRoot().setVisibility(ThirdReminderEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x300000L) != 0) {
            this.checkboxRowSeven.getRoot().setVisibility(AlertsEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x204000L) != 0) {
            this.checkboxRowEight.getRoot().setVisibility(WeeklyEnabledAndroidViewVisibleGone);
        }
        if ((dirtyFlags & 0x280000L) != 0) {
            this.checkboxRowNine.getRoot().setVisibility(MonthlyEnabledAndroidViewVisibleGone);
        }
        // Children are executed after the visibility writes and on every pass, whether or not a
        // child bit was set; each child's own pending state decides what it redoes.
        executeBindingsOn(appBar);
        executeBindingsOn(headerOne);
        executeBindingsOn(shiftReminderOne);
        executeBindingsOn(shiftReminderTwo);
        executeBindingsOn(headerTwo);
        executeBindingsOn(checkboxRowTwo);
        executeBindingsOn(checkboxRowThree);
        executeBindingsOn(checkboxRowFour);
        executeBindingsOn(checkboxRowFive);
        executeBindingsOn(checkboxRowSix);
        executeBindingsOn(checkboxRowOne);
        executeBindingsOn(checkboxRowEight);
        executeBindingsOn(checkboxRowNine);
        executeBindingsOn(checkboxRowSeven);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
