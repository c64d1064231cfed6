/*
 * Concrete binding for the settings layout. The static block records which indexed slots hold
 * included layouts and which hold plain ID'd views; mapBindings then fills a 20-slot array from
 * the inflated tree, and the private constructor casts those slots into the base-class fields and
 * registers each include as a contained binding. mDirtyFlags is a bitmask guarded by synchronizing
 * on this: onFieldChange sets one bit per included binding, invalidateAll sets 4096, and
 * executeBindings clears it and forwards execution to every child. The layout declares no
 * variables, so all binding work is this cascade to the twelve includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.solvinia.jallalin.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  /**
   * Tells mapBindings which layouts are included under which container slot and which slot index
   * each include receives.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bits 0x1 through 0x800 each mark one changed included binding, twelve bits in all, and 0x1000
   * marks a full invalidation.
   */
  private long mDirtyFlags;

  /**
   * Containers at slots 1 and 2 that hold the includes; kept so their tags can be cleared during
   * construction.
   */
  private final ConstraintLayout mBoundView1;

  private final ConstraintLayout mBoundView2;

  static {
    // 20 is the total slot count: 0 to 2 are the root and the two containers, 3 to 14 are the
    // twelve includes, and 15 to 19 are the ID'd views. mapBindings is called with the same count.
    IncludedLayouts includes = new IncludedLayouts(20);
    sIncludes = includes;
    // Container slot 1 holds the app bar at index 3; container slot 2 holds eleven includes at
    // indexes 4 to 14, with the header layout at 7 and list-item layouts at the others.
    includes.setIncludes(1, new String[]{"app_bar_layout"}, new int[]{3}, new int[]{R.layout.app_bar_layout});
    includes.setIncludes(2, new String[]{"settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "header_58dp_48dp", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item", "settings_default_list_item"}, new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, new int[]{R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.header_58dp_48dp, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item, R.layout.settings_default_list_item});
    // ID'd views that are not includes, mapped to slots 15 to 19 so the constructor can cast them
    // by index.
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.appBarDivider, 15);
    sViewsWithIds.put(R.id.scrollSettings, 16);
    sViewsWithIds.put(R.id.view2, 17);
    sViewsWithIds.put(R.id.view3, 18);
    sViewsWithIds.put(R.id.view6, 19);
  }

  public FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
    // The private constructor depends on this array's fixed indexes; changing a slot in the static
    // tables means changing the matching cast there.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
  }

  /**
   * Only fieldId 0 is acted on; any other field ID returns false, so no rebind is requested. Local
   * field 1 owns bit 0x2.
   */
  private boolean onAppBarBindingChanged1(AppBarBinding appBarBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x2;
      return true;
    }
  }

  /**
   * Local field 10 owns bit 0x400.
   */
  private boolean onHeaderBindingChanged10(ItemIconTextBinding itemIconTextBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x400;
      return true;
    }
  }

  /**
   * Local field 0 owns the lowest bit, 0x1.
   */
  private boolean onItemBindingChanged0(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x1;
      return true;
    }
  }

  /**
   * Local field 11 owns 0x800, the highest per-field bit, just below the 0x1000 used by
   * invalidateAll.
   */
  private boolean onItemBindingChanged11(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x800;
      return true;
    }
  }

  private boolean onItemBindingChanged2(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x4;
      return true;
    }
  }

  private boolean onItemBindingChanged3(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x8;
      return true;
    }
  }

  private boolean onItemBindingChanged4(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x10;
      return true;
    }
  }

  private boolean onItemBindingChanged5(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x20;
      return true;
    }
  }

  private boolean onItemBindingChanged6(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x40;
      return true;
    }
  }

  private boolean onItemBindingChanged7(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x80;
      return true;
    }
  }

  private boolean onItemBindingChanged8(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x100;
      return true;
    }
  }

  private boolean onItemBindingChanged9(OvertimeItemBinding overtimeItemBinding, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.mDirtyFlags |= 0x200;
      return true;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onItemBindingChanged0((OvertimeItemBinding)obj, fieldId);
      case 1:
        return onAppBarBindingChanged1((AppBarBinding)obj, fieldId);
      case 2:
        return onItemBindingChanged2((OvertimeItemBinding)obj, fieldId);
      case 3:
        return onItemBindingChanged3((OvertimeItemBinding)obj, fieldId);
      case 4:
        return onItemBindingChanged4((OvertimeItemBinding)obj, fieldId);
      case 5:
        return onItemBindingChanged5((OvertimeItemBinding)obj, fieldId);
      case 6:
        return onItemBindingChanged6((OvertimeItemBinding)obj, fieldId);
      case 7:
        return onItemBindingChanged7((OvertimeItemBinding)obj, fieldId);
      case 8:
        return onItemBindingChanged8((OvertimeItemBinding)obj, fieldId);
      case 9:
        return onItemBindingChanged9((OvertimeItemBinding)obj, fieldId);
      case 10:
        return onHeaderBindingChanged10((ItemIconTextBinding)obj, fieldId);
      case 11:
        return onItemBindingChanged11((OvertimeItemBinding)obj, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared under the lock before the children run, so a change that arrives during
    // the cascade sets a fresh bit instead of being wiped afterwards.
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
    // No view of this layout carries its own expression, so execution consists only of running
    // each included binding's pending work.
    ViewDataBinding.executeBindingsOn(this.appBar);
    ViewDataBinding.executeBindingsOn(this.firstItem);
    ViewDataBinding.executeBindingsOn(this.secondItem);
    ViewDataBinding.executeBindingsOn(this.timeOptions);
    ViewDataBinding.executeBindingsOn(this.headerItem);
    ViewDataBinding.executeBindingsOn(this.eighthItem);
    ViewDataBinding.executeBindingsOn(this.tenthItem);
    ViewDataBinding.executeBindingsOn(this.sixthItem);
    ViewDataBinding.executeBindingsOn(this.thirdItem);
    ViewDataBinding.executeBindingsOn(this.fourthItem);
    ViewDataBinding.executeBindingsOn(this.ninthItem);
    ViewDataBinding.executeBindingsOn(this.telneVo);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.appBar.hasPendingBindings()) {
      return true;
    }
    if (this.firstItem.hasPendingBindings()) {
      return true;
    }
    if (this.secondItem.hasPendingBindings()) {
      return true;
    }
    if (this.timeOptions.hasPendingBindings()) {
      return true;
    }
    if (this.headerItem.hasPendingBindings()) {
      return true;
    }
    if (this.eighthItem.hasPendingBindings()) {
      return true;
    }
    if (this.tenthItem.hasPendingBindings()) {
      return true;
    }
    if (this.sixthItem.hasPendingBindings()) {
      return true;
    }
    if (this.thirdItem.hasPendingBindings()) {
      return true;
    }
    if (this.fourthItem.hasPendingBindings()) {
      return true;
    }
    if (this.ninthItem.hasPendingBindings()) {
      return true;
    }
    if (this.telneVo.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 4096 is 0x1000, one bit above the twelve per-child bits, so a full invalidation is
      // distinct from any single child change. Each child is then invalidated, and requestRebind
      // schedules a pass.
      this.mDirtyFlags = 4096L;
    }
    this.appBar.invalidateAll();
    this.firstItem.invalidateAll();
    this.secondItem.invalidateAll();
    this.timeOptions.invalidateAll();
    this.headerItem.invalidateAll();
    this.eighthItem.invalidateAll();
    this.tenthItem.invalidateAll();
    this.sixthItem.invalidateAll();
    this.thirdItem.invalidateAll();
    this.fourthItem.invalidateAll();
    this.ninthItem.invalidateAll();
    this.telneVo.invalidateAll();
    requestRebind();
  }

  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
    // Slots map to base parameters in base-constructor order: views[4] becomes firstItem, views[9]
    // becomes tenthItem, views[3] becomes appBar, and views[0], the root, becomes container. 12 is
    // the number of observed local fields.
    super(bindingComponent, view, 12, (OvertimeItemBinding)views[4], (OvertimeItemBinding)views[5], (AppBarBinding)views[3], (View)views[15], (ItemIconTextBinding)views[7], (OvertimeItemBinding)views[11], (OvertimeItemBinding)views[12], (ScrollView)views[16], (FrameLayout)views[0], (OvertimeItemBinding)views[14], (OvertimeItemBinding)views[10], (OvertimeItemBinding)views[6], (OvertimeItemBinding)views[8], (OvertimeItemBinding)views[13], (View)views[17], (View)views[18], (View)views[19], (OvertimeItemBinding)views[9]);
    // All bits are set here, and the invalidateAll call that ends the constructor then sets the
    // value to 4096.
    this.mDirtyFlags = -1L;
    // setContainedBinding makes this binding the parent of each include; all twelve includes are
    // registered across this constructor.
    setContainedBinding(this.firstItem);
    setContainedBinding(this.secondItem);
    setContainedBinding(this.appBar);
    setContainedBinding(this.headerItem);
    setContainedBinding(this.thirdItem);
    setContainedBinding(this.fourthItem);
    ConstraintLayout constraintLayout = (ConstraintLayout)views[1];
    this.mBoundView1 = constraintLayout;
    // mapBindings has already read the tags, so each bound container, and the root container
    // below, has its tag cleared.
    constraintLayout.setTag(null);
    this.mBoundView2 = (ConstraintLayout)views[2];
    this.mBoundView2.setTag(null);
    this.container.setTag(null);
    setContainedBinding(this.telneVo);
    setContainedBinding(this.sixthItem);
    setContainedBinding(this.timeOptions);
    setContainedBinding(this.eighthItem);
    setContainedBinding(this.ninthItem);
    setContainedBinding(this.tenthItem);
    // Associates this binding with the root view so it can be retrieved from that view later.
    setRootTag(view);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
