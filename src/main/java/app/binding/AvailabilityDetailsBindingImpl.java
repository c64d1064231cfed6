/*
 * Binds an AvailabilityDetailResponse onto the availability-details layout through the
 * data-binding runtime. The constructor maps the inflated views into an 18-slot array, hands them
 * to the abstract base, registers the two included layouts and schedules a first pass. Pending
 * work lives in the dirtyFlags bit mask: 0x1 and 0x2 for changes in the app-bar and header
 * includes, 0x4 for a new response, and 0x8 for a full invalidation. executeBindings snapshots and
 * clears the mask, writes text and visibility to the views only when 0x4 or 0x8 is set, then runs
 * the included bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AvailabilityDetailsBindingImpl extends FragmentAvailabilityDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts bindingInfo;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 1, the inner ConstraintLayout, holds the two includes, whose bindings land in slots
        // 9 and 10; views found by id rather than by tag fill slots 11 to 17.
        bindingInfo = new ViewDataBinding.IncludedLayouts(18);
        bindingInfo.setIncludes(1, new String[] {"app_bar_layout", "header_my_request"}, new int[] { 9,  10},
            new int[] {R.layout.app_bar_layout,  R.layout.header_my_request});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarDivider, 11);
        viewIdMap.put(R.id.detailsLayout, 12);
        viewIdMap.put(R.id.rcvDetails, 13);
        viewIdMap.put(R.id.bottomDivider, 14);
        viewIdMap.put(R.id.btnReject, 15);
        viewIdMap.put(R.id.buttonDivider, 16);
        viewIdMap.put(R.id.progressBar, 17);
    }

    private final ConstraintLayout rootLayout;
    private final TextView timeText2;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8; every
     * later read and write happens under this object's monitor.
     */
    private long dirtyFlags = -1L;
    public AvailabilityDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, bindingInfo, viewIdMap));
    }
    private AvailabilityDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The count 2 is the number of local fields, matching the two cases that onFieldChange
        // dispatches.
        super(bindingComponent, root, 2
            , (AppBarBinding) bindings[9]
            , (View) bindings[11]
            , (HeaderMyRequestBinding) bindings[10]
            , (FrameLayout) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (View) bindings[3]
            , (View) bindings[14]
            , (AppCompatButton) bindings[15]
            , (View) bindings[16]
            , (ConstraintLayout) bindings[12]
            , (ProgressBar) bindings[17]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            );
        // Registers the included bindings as children of this one so they rebind together with it.
        this.setContainedBinding(this.appBar);
        this.setContainedBinding(this.availabilityDetailsLabel);
        // Clears the tags that mapBindings used to find these views.
        this.detailsLayout.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.timeText2 = (TextView) bindings[8];
        this.timeText2.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.initialsText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment rather than OR drops any narrower bits, since 0x8 alone already
                // forces every view update.
                dirtyFlags = 0x8L;
        }
        appBar.invalidateAll();
        availabilityDetailsLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (availabilityDetailsLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the app-bar include and 1 the header include; fieldId 0 means the
            // whole object changed, and only that marks this binding dirty.
            case 0 :
                return onChangeAppBarBinding((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeNoTimeEntryBinding((HeaderMyRequestBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarBinding(AppBarBinding appBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoTimeEntryBinding(HeaderMyRequestBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setResponse(AvailabilityDetailResponse response) {
        this.response = response;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        // This only schedules the pass; the views change later in executeBindings, not during this
        // call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setResponse arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AvailabilityDetailResponse response = this.response;
        java.lang.String initials = null;
        java.lang.String title = null;
        java.lang.String time = null;
        java.lang.String date = null;
        boolean avatarMissing = false;
        int isNextDayDisplayValue = 0;

        if ((dirtyFlags & 0xcL) != 0) {
            java.lang.String avatar = null;
            boolean isNextDay = false;
            // With a null response every string stays null and isNextDay false, so the avatar
            // counts as missing and the rules below hide previousButton, nextButton and dateText.
            if(response != null) {
                title = response.getTitle();
                time = response.getTime();
                isNextDay = response.isNextDay();
                avatar = response.getAvatar();
                date = response.getDate();
                initials = response.getInitials();
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if(isNextDay) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if(isNextDay) {
                isNextDayDisplayValue = View.VISIBLE;
            } else {
                isNextDayDisplayValue = View.GONE;
            }
            avatarMissing = avatar == null;

            if ((dirtyFlags & 0xcL) != 0) {
                if(avatarMissing) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // 0x80 and 0x200 are set above only on the avatar-missing branch, so either flag can be
        // true only when there is no avatar.
        boolean initialsMissing = (dirtyFlags & 0x80L) != 0 && initials == null;
        boolean initialsPresent = (dirtyFlags & 0x200L) != 0 && initials != null;
        int avatarDisplayValue;
        int initialsDisplayValue;
        if ((dirtyFlags & 0xcL) != 0) {
            // Initials only matter when there is no avatar
            if (!avatarMissing) {
                initialsMissing = false;
                initialsPresent = false;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(initialsMissing) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(initialsPresent) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Worked cases: no avatar with initials "AB" gives previousButton and nextButton
            // VISIBLE and dateText VISIBLE showing "AB"; no avatar and no initials hides all
            // three; any avatar leaves the two buttons VISIBLE and dateText GONE.
            if(initialsMissing) {
                avatarDisplayValue = View.GONE;
            } else {
                avatarDisplayValue = View.VISIBLE;
            }
            if(initialsPresent) {
                initialsDisplayValue = View.VISIBLE;
            } else {
                initialsDisplayValue = View.GONE;
            }
        } else {
            avatarDisplayValue = 0;
            initialsDisplayValue = 0;
        }
        // View writes run only for a new response or a full invalidation; a change flagged by 0x1
        // or 0x2 alone skips them and only re-executes the includes.
        if ((dirtyFlags & 0xcL) != 0) {
            this.previousButton.setVisibility(avatarDisplayValue);
            this.nextButton.setVisibility(avatarDisplayValue);
            this.timeText2.setVisibility(isNextDayDisplayValue);
            // titleText receives the date, dateText the initials, and initialsText the title.
            TextViewBindingAdapter.setText(this.titleText, date);
            TextViewBindingAdapter.setText(this.dateText, initials);
            this.dateText.setVisibility(initialsDisplayValue);
            TextViewBindingAdapter.setText(this.timeText, time);
            TextViewBindingAdapter.setText(this.initialsText, title);
        }
        // The included bindings are executed on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(appBar);
        ViewDataBinding.executeBindingsOn(availabilityDetailsLabel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted; the response can only be set through setResponse.
        return false;
    }
}
