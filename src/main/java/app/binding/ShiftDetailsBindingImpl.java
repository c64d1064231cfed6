/*
 * Builds the concrete shift details binding and fills five text views from the
 * ShiftDetailsResponse in shiftDetails. The constructor maps the inflated tree into a 13-slot
 * array and hands the slots to the parent fields. A dirty-flag long then decides whether
 * executeBindings copies the response's values into the texts before it runs the nested app bar
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse;

public class ShiftDetailsBindingImpl extends ShiftDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The app bar include sits inside the view at slot 1 and fills slot 7; slot 0 holds the
        // shimmer layout at the top of the tree.
        sIncludes.setIncludes(
            1,
            new String[] {"app_bar_layout"},
            new int[] {7},
            new int[] {R.layout.app_bar_layout});
        // Views found by id fill slots 8 to 12; slots 2 to 6 are the five text views bound from
        // shiftDetails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarDivider, 8);
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.txtClockedInLabel, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.rcvDetails, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ShiftDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ShiftDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the app bar as the only observed field; clockedInLabel receives slot 10,
        // the txtClockedInLabel view.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[7]
            , (View) bindings[8]
            , (View) bindings[11]
            , (ConstraintLayout) bindings[9]
            , (RecyclerView) bindings[12]
            , (ShimmerFrameLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.setContainedBinding(appBar);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.shimmerLayout.setTag(null);
        this.startTimeLabel.setTag(null);
        this.endTimeLabel.setTag(null);
        this.titleLabel.setTag(null);
        this.dateValue.setTag(null);
        this.timeValue.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar(((AppBarBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change raised while binding
        // sets a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateValueGetDate = null;
        java.lang.String startTimeLabelGetLocation = null;
        java.lang.String endTimeLabelGetStartTime = null;
        java.lang.String timeValueGetName = null;
        java.lang.String titleLabelGetEndTime = null;
        ShiftDetailsResponse shiftDetails = this.shiftDetails;

        // Mask 0x6 covers bits 0x2 and 0x4. invalidateAll sets 0x4, so the texts are rebuilt after
        // it, while an app bar change alone (0x1) skips them.
        if ((dirtyFlags & 0x6L) != 0) {
                // When shiftDetails is null, every local stays null and all five text views
                // receive null.
                if (shiftDetails != null) {
                    // read shiftDetails.date
                    dateValueGetDate = shiftDetails.getDate();
                    // read shiftDetails.location
                    startTimeLabelGetLocation = shiftDetails.getLocation();
                    // read shiftDetails.startTime
                    endTimeLabelGetStartTime = shiftDetails.getStartTime();
                    // read shiftDetails.endTime
                    titleLabelGetEndTime = shiftDetails.getEndTime();
                    // read shiftDetails.name
                    timeValueGetName = shiftDetails.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each view shows the value read above for it: startTimeLabel the location,
            // endTimeLabel the start time, titleLabel the end time, dateValue the date and
            // timeValue the name.
            TextViewBindingAdapter.setText(this.startTimeLabel, startTimeLabelGetLocation);
            TextViewBindingAdapter.setText(this.endTimeLabel, endTimeLabelGetStartTime);
            TextViewBindingAdapter.setText(this.titleLabel, titleLabelGetEndTime);
            TextViewBindingAdapter.setText(this.dateValue, dateValueGetDate);
            TextViewBindingAdapter.setText(this.timeValue, timeValueGetName);
        }
        // The app bar's own pending bindings are executed on every pass, after the texts.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, the bit that triggers the text refresh, before invalidating the app bar
            // and requesting one rebind.
            mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own flags are checked first under the lock, then the app bar; either
            // one pending makes this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id and always returns false.
        return false;
    }
}
