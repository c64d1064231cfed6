/*
 * Binds an AvailabilityDetailResponse onto a detail screen that nests an app bar, a request header
 * and an empty-state layout. The constructor maps the inflated views into a 19-slot array, hands
 * them to the superclass, registers the three nested bindings and calls invalidateAll. One long of
 * dirty bits is shared by the setter, the change callbacks and executeBindings: 0x1 to 0x4 mark
 * nested-binding changes, 0x8 a new details object and 0x10 a full invalidation. executeBindings
 * takes and clears those bits under the lock, pushes the details fields into texts and
 * visibilities when 0x8 or 0x10 is set, then runs the nested bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AvailabilityDetailBinding extends TimeOffDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The three included layouts sit inside the view at slot 1 and their bindings fill slots
        // 9, 10 and 11; with the view slots 12 to 18 below, this gives the 19 slots passed to
        // mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(19);
        includes.setIncludes(1, new String[]{"app_bar_layout", "header_my_request", "no_items_layout"}, new int[]{9, 10, 11}, new int[]{com.solvinia.jallalin.R.layout.app_bar_layout, com.solvinia.jallalin.R.layout.header_my_request, com.solvinia.jallalin.R.layout.no_items_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.solvinia.jallalin.R.id.appBarDivider, 12);
        viewsWithIds.put(com.solvinia.jallalin.R.id.detailsLayout, 13);
        viewsWithIds.put(com.solvinia.jallalin.R.id.rcvDetails, 14);
        viewsWithIds.put(com.solvinia.jallalin.R.id.bottomDivider, 15);
        viewsWithIds.put(com.solvinia.jallalin.R.id.btnReject, 16);
        viewsWithIds.put(com.solvinia.jallalin.R.id.buttonDivider, 17);
        viewsWithIds.put(com.solvinia.jallalin.R.id.progressBar, 18);
    }

    private final ConstraintLayout rootLayout;
    private final TextView txtStatus;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
     * constructor's invalidateAll then replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public AvailabilityDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewsWithIds)
        );
    }
    private AvailabilityDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the three cases routed in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (AppBarBinding) bindings[9]
                , (View) bindings[12]
                , (HeaderMyRequestBinding) bindings[10]
                , (FrameLayout) bindings[0]
                , (NoItemsLayoutBinding) bindings[11]
                , (AppCompatImageView) bindings[4]
                , (View) bindings[3]
                , (View) bindings[15]
                , (AppCompatButton) bindings[16]
                , (View) bindings[17]
                , (ConstraintLayout) bindings[13]
                , (ProgressBar) bindings[18]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
        );
        this.setContainedBinding(appBar);
        this.setContainedBinding(availabilityDetailsLabel);
        // Clearing the tag that mapBindings used to find each bound view frees that tag; nested
        // bindings are registered with setContainedBinding instead.
        this.contentFrame.setTag(null);
        this.setContainedBinding(availabilityNotFound);
        this.avatar.setTag(null);
        this.topDivider.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.txtStatus = (TextView) bindings[8];
        this.txtStatus.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.reasonText.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll marks everything dirty
        // so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Only the read of the own flags is locked; the nested bindings are then asked in turn,
        // and the first one with pending work makes the whole screen pending.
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
        if (availabilityNotFound.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, since 0x10 alone makes executeBindings rebind
                // everything through the 0x18 mask, and the nested bindings are invalidated
                // separately below.
                dirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        availabilityDetailsLabel.invalidateAll();
        availabilityNotFound.invalidateAll();
        requestRebind();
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
    private boolean onChangeHeader(HeaderMyRequestBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoItems(NoItemsLayoutBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler marks bit 1 << localFieldId, so field 2 gives 0x4, and returns true only
        // for field id 0; any other id or local field is not counted as a change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeHeader((HeaderMyRequestBinding) object, fieldId);
            case 2 :
                return onChangeNoItems((NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setDetails(@Nullable AvailabilityDetailResponse Details) {
        // Stores the value in the superclass field read by executeBindings, marks 0x8 and notifies
        // listeners of property id 7 before scheduling a rebind; null is accepted and clears the
        // bound texts on the next pass.
        this.mDetails = Details;
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a bit set by a setter while binding runs
            // survives for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AvailabilityDetailResponse details = this.mDetails;
        String detailsInitials = null;
        String detailsTitle;
        String detailsTime;
        String detailsDate;
        boolean detailsAvatarNull;
        int txtStatusVisibility;

        // 0x18 covers a new details object (0x8) or full invalidation (0x10); after invalidateAll
        // the flags are 0x10, and 0x10 & 0x18 is nonzero, so every view is rebound.
        if ((dirtyFlags & 0x18L) != 0) {
            String detailsAvatar;
            boolean detailsIsNextDay;
            if (details != null) {
                detailsTitle = details.getTitle();
                detailsTime = details.getTime();
                detailsIsNextDay = details.isNextDay();
                detailsAvatar = details.getAvatar();
                detailsDate = details.getDate();
                detailsInitials = details.getInitials();
            } else {
                detailsTitle = null;
                detailsTime = null;
                detailsDate = null;
                detailsAvatar = null;
                detailsIsNextDay = false;
            }

            // These extra bits live only in the local copy and record which branch was taken;
            // txtStatus is shown only for a next-day entry.
            dirtyFlags |= detailsIsNextDay ? 0x1000L : 0x800L;
            txtStatusVisibility = detailsIsNextDay ? View.VISIBLE : View.GONE;
            detailsAvatarNull = detailsAvatar == null;
            // 0x100 and 0x400 are the gates that let the initials checks below become true; a
            // present avatar sets 0x80 and 0x200 instead, so both checks stay false.
            if (detailsAvatarNull) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        } else {
            // These defaults never reach a view, because the block that sets views is guarded by
            // the same 0x18 mask.
            detailsTitle = null;
            detailsTime = null;
            detailsDate = null;
            detailsAvatarNull = false;
            txtStatusVisibility = 0;
        }

        // Without an avatar the initials stand in for it; with neither, the icon and its divider are hidden.
        boolean detailsInitialsNull = (dirtyFlags & 0x100L) != 0 && detailsInitials == null;
        boolean detailsInitialsShown = (dirtyFlags & 0x400L) != 0 && detailsInitials != null;
        int iconVisibility;
        int avatarTextVisibility;
        if ((dirtyFlags & 0x18L) != 0) {
            // Example: avatar present gives icon shown and initials text gone; avatar null with
            // initials "AB" gives icon shown and "AB" shown; both null gives icon and top divider
            // gone.
            if (!detailsAvatarNull) {
                detailsInitialsNull = false;
                detailsInitialsShown = false;
            }
            dirtyFlags |= detailsInitialsNull ? 0x40L : 0x20L;
            dirtyFlags |= detailsInitialsShown ? 0x4000L : 0x2000L;
            iconVisibility = detailsInitialsNull ? View.GONE : View.VISIBLE;
            avatarTextVisibility = detailsInitialsShown ? View.VISIBLE : View.GONE;
        } else {
            iconVisibility = 0;
            avatarTextVisibility = 0;
        }

        if ((dirtyFlags & 0x18L) != 0) {
                this.avatar.setVisibility(iconVisibility);
                this.topDivider.setVisibility(iconVisibility);
                this.txtStatus.setVisibility(txtStatusVisibility);
                TextViewBindingAdapter.setText(this.dateText, detailsDate);
                // The initials go into the view held as timeText, the time into statusText and the
                // title into reasonText.
                TextViewBindingAdapter.setText(this.timeText, detailsInitials);
                this.timeText.setVisibility(avatarTextVisibility);
                TextViewBindingAdapter.setText(this.statusText, detailsTime);
                TextViewBindingAdapter.setText(this.reasonText, detailsTitle);
        }

        // The nested bindings are executed on every pass, even when none of this screen's own bits
        // were set.
        ViewDataBinding.executeBindingsOn(appBar);
        ViewDataBinding.executeBindingsOn(availabilityDetailsLabel);
        ViewDataBinding.executeBindingsOn(availabilityNotFound);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
