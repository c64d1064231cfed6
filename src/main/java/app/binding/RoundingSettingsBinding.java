/*
 * Maps the time and rounding settings screen into thirteen slots, passes eleven of them to the
 * base as typed views and includes, and keeps the two container LinearLayouts for itself. Seven
 * included bindings are registered as contained bindings: an app bar, three headers, two
 * time-option rows and a checkbox row. Each has a dirty bit that is set when it reports field 0
 * changing. invalidateAll, hasPendingBindings and executeBindings all fan out to the same seven
 * includes, so adding or removing an include means updating every one of them plus the slot
 * tables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public class RoundingSettingsBinding extends TimeOptionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the app bar container with its include at slot 2. Slot 1 is the options container
    // with six includes at slots 3 to 8 in layout order. Slots 9 to 12 are plain views found by
    // ID. The first argument to each setIncludes call is the slot of the container.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar_layout"},
        new int[] {2},
        new int[] {R.layout.app_bar_layout});
    sIncludes.setIncludes(1, 
        new String[] {"header_58dp_24dp", "time_options_row", "header_58dp_24dp", "checkbox_row_item", "header_58dp_24dp", "time_options_row"},
        new int[] {3, 4, 5, 6, 7, 8},
        new int[] {R.layout.header_58dp_24dp, R.layout.time_options_row, R.layout.header_58dp_24dp, R.layout.checkbox_row_item, R.layout.header_58dp_24dp, R.layout.time_options_row});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtTimeZoneDescription, 9);
    sViewsWithIds.put(R.id.useDecimalHoursDivider, 10);
    sViewsWithIds.put(R.id.txtDecimalHoursDescription, 11);
    sViewsWithIds.put(R.id.txtRoundingDescription, 12);
  }

  private final LinearLayout appBarContainer;

  private final LinearLayout timeOptionsContainer;

  /**
   * Bits 0x1 through 0x40 match local fields 0 to 6 in onFieldChange, and 0x80 marks a full
   * invalidation; -1 keeps every bit set until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  public RoundingSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private RoundingSettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 7 must equal the number of onFieldChange cases. Slot order does not follow argument
    // order: the first header parameter receives slot 7, which is the last header include in the
    // layout, so reordering includes in the layout means updating these indices.
    super(bindingComponent, root, 7
        , (AppBarBinding) bindings[2]
        , (Header58Binding) bindings[7]
        , (ExpandableItemBinding) bindings[8]
        , (Header58Binding) bindings[5]
        , (Header58Binding) bindings[3]
        , (ExpandableItemBinding) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (View) bindings[10]
        , (CheckboxRowBinding) bindings[6]
        );
    // Each include must be registered with setContainedBinding so that it knows this binding as
    // its container.
    setContainedBinding(this.appBar);
    this.appBarContainer = (LinearLayout) bindings[0];
    // Tags are cleared once mapBindings has read them.
    this.appBarContainer.setTag(null);
    this.timeOptionsContainer = (LinearLayout) bindings[1];
    this.timeOptionsContainer.setTag(null);
    setContainedBinding(this.timesheetRoundingHeader);
    setContainedBinding(this.roundingRow);
    setContainedBinding(this.timeFormatHeader);
    setContainedBinding(this.timeZoneHeader);
    setContainedBinding(this.timeZoneRow);
    setContainedBinding(this.useDecimalHoursRow);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x80 is set; the per-include bits stay clear because each include is
        // invalidated directly below.
        mDirtyFlags = 0x80L;
    }
    appBar.invalidateAll();
    timeZoneHeader.invalidateAll();
    timeZoneRow.invalidateAll();
    timeFormatHeader.invalidateAll();
    useDecimalHoursRow.invalidateAll();
    timesheetRoundingHeader.invalidateAll();
    roundingRow.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checks stop at the first include with pending work; order only affects how many includes are
    // checked.
    if (appBar.hasPendingBindings()) {
        return true;
    }
    if (timeZoneHeader.hasPendingBindings()) {
        return true;
    }
    if (timeZoneRow.hasPendingBindings()) {
        return true;
    }
    if (timeFormatHeader.hasPendingBindings()) {
        return true;
    }
    if (useDecimalHoursRow.hasPendingBindings()) {
        return true;
    }
    if (timesheetRoundingHeader.hasPendingBindings()) {
        return true;
    }
    if (roundingRow.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeAppBarLayout((AppBarBinding) object, fieldId);
        case 1 :
            return onChangeHeaderTop((Header58Binding) object, fieldId);
        case 2 :
            return onChangeHeaderMiddle((Header58Binding) object, fieldId);
        case 3 :
            return onChangeCheckboxRow((CheckboxRowBinding) object, fieldId);
        case 4 :
            return onChangeFirstTimeOptions((ExpandableItemBinding) object, fieldId);
        case 5 :
            return onChangeSecondTimeOptions((ExpandableItemBinding) object, fieldId);
        case 6 :
            return onChangeHeaderBottom((Header58Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBarLayout(AppBarBinding AppBarLayout, int fieldId) {
    switch (fieldId) {
      // Only field 0 of an include is acted on; any other field ID returns false, meaning the
      // change was not handled.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHeaderTop(Header58Binding HeaderTop, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHeaderMiddle(Header58Binding HeaderMiddle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCheckboxRow(CheckboxRowBinding CheckboxRow, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFirstTimeOptions(ExpandableItemBinding FirstTimeOptions, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSecondTimeOptions(ExpandableItemBinding SecondTimeOptions, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHeaderBottom(Header58Binding HeaderBottom, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the includes run, so a change reported during their execution
        // sets a bit again and is not lost.
        mDirtyFlags = 0;
    }
    executeBindingsOn(appBar);
    executeBindingsOn(timeZoneHeader);
    executeBindingsOn(timeZoneRow);
    executeBindingsOn(timeFormatHeader);
    executeBindingsOn(useDecimalHoursRow);
    executeBindingsOn(timesheetRoundingHeader);
    executeBindingsOn(roundingRow);
  }
}
