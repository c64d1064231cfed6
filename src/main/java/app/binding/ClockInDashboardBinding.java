/*
 * Maps the clock-in dashboard layout into fifteen slots, hands them to the abstract base as typed
 * views, and tracks dirty state for two included layouts. A change reported by either include sets
 * its own bit in mDirtyFlags. invalidateAll sets a separate bit and forwards to both includes.
 * executeBindings clears the flags and pushes execution down to the includes. executeBindings sets
 * no values on views of its own; its work is forwarding to the two contained bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.customClasses.Circle;

public class ClockInDashboardBinding extends DashboardUnScheduledClockInBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Fifteen slots in total: index 0 is the FrameLayout passed as overlayLayout, index 1 the
    // ConstraintLayout passed as rootLayout that holds the two includes at slots 2 and 3, and
    // slots 4 to 14 are views found by ID.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(1, 
        new String[] {"no_internet_layout", "no_subscription_layout"},
        new int[] {2, 3},
        new int[] {R.layout.no_internet_layout, R.layout.no_subscription_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtSubtitle, 4);
    sViewsWithIds.put(R.id.txtTitle, 5);
    sViewsWithIds.put(R.id.txtReminder, 6);
    sViewsWithIds.put(R.id.imgNotification, 7);
    sViewsWithIds.put(R.id.notificationCircle, 8);
    sViewsWithIds.put(R.id.txtNotifications, 9);
    sViewsWithIds.put(R.id.btnClockInOut, 10);
    sViewsWithIds.put(R.id.imgStatus, 11);
    sViewsWithIds.put(R.id.chronometer, 12);
    sViewsWithIds.put(R.id.rcvShifts, 13);
    sViewsWithIds.put(R.id.progressBar, 14);
  }

  /**
   * Bit 0x1 marks a change in the first include, 0x2 in the second and 0x4 a full invalidation;
   * starting at -1 sets every bit, so the binding counts as pending before the constructor's
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ClockInDashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ClockInDashboardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observed local fields, matching the two onFieldChange cases; each
    // array index must match the slot number assigned in the static block.
    super(bindingComponent, root, 2
        , (TextView) bindings[10]
        , (Chronometer) bindings[12]
        , (FrameLayout) bindings[0]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[7]
        , (Circle) bindings[11]
        , (SimpleRowBinding) bindings[2]
        , (NoSubscriptionBinding) bindings[3]
        , (Circle) bindings[8]
        , (ProgressBar) bindings[14]
        , (RecyclerView) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        );
    // Clears the tags that mapBindings used to locate these views once they have been read.
    this.overlayLayout.setTag(null);
    this.rootLayout.setTag(null);
    setContainedBinding(this.noInternetLayout);
    setContainedBinding(this.noSubscriptionLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Included bindings are invalidated too, so a full rebind also refreshes their contents.
    noInternetLayout.invalidateAll();
    noSubscriptionLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (noInternetLayout.hasPendingBindings()) {
        return true;
    }
    if (noSubscriptionLayout.hasPendingBindings()) {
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
            return onChangeNoInternetLayout((SimpleRowBinding) object, fieldId);
        case 1 :
            return onChangeNoSubscriptionLayout((NoSubscriptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNoInternetLayout(SimpleRowBinding NoInternetLayout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeNoSubscriptionLayout(NoSubscriptionBinding NoSubscriptionLayout, int fieldId) {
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(noInternetLayout);
    executeBindingsOn(noSubscriptionLayout);
  }
}
