/*
 * Binds a TimeSheetDetailsResponse onto the time-sheet details layout through the data-binding
 * runtime. The constructor maps 22 slots, passes them to the abstract base, registers the app-bar
 * and summary includes and schedules a first pass. bind stores the response and sets bit 0x4,
 * invalidateAll sets 0x8, and changes inside the includes set 0x1 or 0x2. executeBindings
 * snapshots and clears the mask and derives each view's visibility from which response values are
 * null or flagged. It writes text and visibility only when 0x4 or 0x8 is set, then runs both
 * includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.schedule.Label;
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.binding.ViewBindingAdapter;

public class TimeSheetDetailsBindingImpl extends FragmentTimeSheetDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts bindingInfo;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0, the root ConstraintLayout, holds both includes, which are bound into slots 15
        // and 16; slots 17 to 21 are views found by id.
        bindingInfo = new ViewDataBinding.IncludedLayouts(22);
        bindingInfo.setIncludes(0, new String[] {"app_bar_layout", "no_time_entry_layout"}, new int[] { 15,  16},
            new int[] {R.layout.app_bar_layout,  R.layout.no_time_entry_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarDivider, 17);
        viewIdMap.put(R.id.header, 18);
        viewIdMap.put(R.id.divider, 19);
        viewIdMap.put(R.id.rcvDetails, 20);
        viewIdMap.put(R.id.progressBar, 21);
    }

    private final ConstraintLayout rootLayout4;
    /**
     * statusImage follows the clock-out visibility, like amountText, noteText and totalText.
     */
    private final AppCompatImageView statusImage;

    private long dirtyFlags = -1L;
    /**
     * Public entry used by the runtime; the private overload receives the already mapped slot
     * array.
     */
    public TimeSheetDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, bindingInfo, viewIdMap));
    }
    private TimeSheetDetailsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Two local fields, matching the app-bar and summary cases in onFieldChange; slot 16, from
        // no_time_entry_layout, is passed as a SummaryBaseBinding.
        super(bindingComponent, root, 2
            , (AppBarBinding) bindings[15]
            , (View) bindings[17]
            , (View) bindings[19]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[13]
            , (SummaryBaseBinding) bindings[16]
            , (ProgressBar) bindings[21]
            , (RecyclerView) bindings[20]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            );
        // Registers the app-bar include as a child binding; the summary include is registered a
        // few steps later.
        this.setContainedBinding(this.appBarLayout);
        this.iconPrimary.setTag(null);
        this.iconSecondary.setTag(null);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.statusImage = (AppCompatImageView) bindings[9];
        this.statusImage.setTag(null);
        this.roleText.setTag(null);
        this.setContainedBinding(this.toolbarInclude);
        this.statusText.setTag(null);
        this.rateText.setTag(null);
        this.amountText.setTag(null);
        this.breakText.setTag(null);
        this.hoursText.setTag(null);
        this.noteText.setTag(null);
        this.totalText.setTag(null);
        this.dateText.setTag(null);
        this.titleText.setTag(null);
        this.locationText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the mask with 0x8, which alone forces every view update, then
                // invalidates both includes.
                dirtyFlags = 0x8L;
        }
        appBarLayout.invalidateAll();
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBarLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole included binding changed; bits 0x1 and 0x2 lead only to the
        // includes' own passes, not to this class's view writes.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarBinding((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeNoEntryBinding((SummaryBaseBinding) object, fieldId);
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
    private boolean onChangeNoEntryBinding(SummaryBaseBinding noEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void bind(TimeSheetDetailsResponse details) {
        // Stores the response and schedules a pass; the views update later, in executeBindings.
        this.details = details;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a bind arriving during the pass sets new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one response even if bind replaces the
        // field meanwhile.
        TimeSheetDetailsResponse details = this.details;
        java.lang.String clockIn = null;
        java.lang.String clockOut = null;
        java.lang.String date = null;
        java.lang.String title = null;
        java.lang.String description = null;
        Label nextDay = null;
        Label clockOutDelay = null;
        Label clockInDelay = null;
        // Declared outside the first block because the separator rule below reads them; they stay
        // false when no response work is pending.
        boolean hasNextDay = false;
        boolean hasClockOutDelay = false;
        int canDeleteDisplayValue = 0;
        int canEditDisplayValue = 0;
        int nextDayDisplayValue = 0;
        int clockInDisplayValue = 0;
        int descriptionDisplayValue = 0;
        int clockOutDisplayValue = 0;

        // 0xc covers a new response (0x4) or a full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            boolean canDelete = false;
            boolean canEdit = false;
            // A null response leaves every value null and both permissions false, so every view
            // whose visibility is bound ends up GONE, and the text setters receive null.
            if(details != null) {
                clockOut = details.getClockOutTime();
                clockIn = details.getClockInTime();
                date = details.getDate();
                canDelete = details.getCanDelete();
                nextDay = details.getNextDayLabel();
                description = details.getDescription();
                title = details.getTitle();
                canEdit = details.getCanEdit();
                clockOutDelay = details.getClockOutDelay();
                clockInDelay = details.getClockInDelay();
            }

            // The branch bits set here, 0x10 through 0x80000, go only into the local copy of the
            // mask and record which side of each test was taken.
            if ((dirtyFlags & 0xcL) != 0) {
                if(canDelete) {
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(canEdit) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }

            // Presence decides visibility: a non-null clock-out shows statusImage, amountText,
            // noteText and totalText, and a non-null clock-in shows rateText, breakText and
            // hoursText.
            boolean hasClockOut = clockOut != null;
            boolean hasClockIn = clockIn != null;
            if(canDelete) {
                canDeleteDisplayValue = View.VISIBLE;
            } else {
                canDeleteDisplayValue = View.GONE;
            }
            hasNextDay = nextDay != null;
            boolean hasDescription = description != null;
            if(canEdit) {
                canEditDisplayValue = View.VISIBLE;
            } else {
                canEditDisplayValue = View.GONE;
            }
            hasClockOutDelay = clockOutDelay != null;

            if ((dirtyFlags & 0xcL) != 0) {
                if(hasClockOut) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(hasClockIn) {
                        dirtyFlags |= 0x80000L;
                } else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(hasNextDay) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(hasDescription) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if(hasClockOutDelay) {
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x4000L;
                }
            }

            if (hasNextDay) {
                nextDayDisplayValue = View.VISIBLE;
            } else {
                nextDayDisplayValue = View.GONE;
            }
            if (hasClockIn) {
                clockInDisplayValue = View.VISIBLE;
            } else {
                clockInDisplayValue = View.GONE;
            }
            if (hasDescription) {
                descriptionDisplayValue = View.VISIBLE;
            } else {
                descriptionDisplayValue = View.GONE;
            }
            if (hasClockOut) {
                clockOutDisplayValue = View.VISIBLE;
            } else {
                clockOutDisplayValue = View.GONE;
            }
        }
        int separatorDisplayValue;
        if ((dirtyFlags & 0xcL) != 0) {
            // The separator is only shown when both the clock-out delay and the next-day label are present
            boolean showSeparator = hasClockOutDelay && hasNextDay;
            if ((dirtyFlags & 0xcL) != 0) {
                if(showSeparator) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            // For example, a clock-out delay with no next-day label gives GONE, and both present
            // gives VISIBLE.
            if (showSeparator) {
                separatorDisplayValue = View.VISIBLE;
            } else {
                separatorDisplayValue = View.GONE;
            }
        } else {
            separatorDisplayValue = 0;
        }
        // Runs only for a new response or a full invalidation; otherwise the views keep their last
        // values.
        if ((dirtyFlags & 0xcL) != 0) {
            // canDelete drives iconPrimary and canEdit drives iconSecondary.
            this.iconPrimary.setVisibility(canDeleteDisplayValue);
            this.iconSecondary.setVisibility(canEditDisplayValue);
            this.statusImage.setVisibility(clockOutDisplayValue);
            // roleText shows no data of its own here, only the separator visibility.
            this.roleText.setVisibility(separatorDisplayValue);
            TextViewBindingAdapter.setText(this.statusText, description);
            this.statusText.setVisibility(descriptionDisplayValue);
            this.rateText.setVisibility(clockInDisplayValue);
            // Labels go through the project's bindLabel adapter: clockInDelay on rateText,
            // clockOutDelay on amountText, nextDay on locationText. The visibility of rateText and
            // amountText follows clockIn and clockOut, not the delays.
            ViewBindingAdapter.bindLabel(this.rateText, clockInDelay);
            this.amountText.setVisibility(clockOutDisplayValue);
            ViewBindingAdapter.bindLabel(this.amountText, clockOutDelay);
            this.breakText.setVisibility(clockInDisplayValue);
            // hoursText shows the clock-in time and totalText the clock-out time; dateText and
            // titleText get text but no visibility change.
            TextViewBindingAdapter.setText(this.hoursText, clockIn);
            this.hoursText.setVisibility(clockInDisplayValue);
            this.noteText.setVisibility(clockOutDisplayValue);
            TextViewBindingAdapter.setText(this.totalText, clockOut);
            this.totalText.setVisibility(clockOutDisplayValue);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.locationText.setVisibility(nextDayDisplayValue);
            ViewBindingAdapter.bindLabel(this.locationText, nextDay);
        }
        // Both includes execute on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(appBarLayout);
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids; data enters only through bind.
        return false;
    }
}
