/*
 * Binds a time sheet details response to the views of a ConstraintLayout-rooted layout that
 * includes an app bar. setResponse stores the response, marks it dirty and requests a rebind.
 * executeBindings then sets texts, labels and visibilities: a text shows only when its value is
 * non-null, and the two buttons follow the canDelete and canEdit permissions. The dirty flags are
 * guarded by the binding's own lock. Bit 1 is an app bar change, bit 2 a new response and bit 4 a
 * full invalidation, and only bits 2 and 4 update these views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.network.schedule.Label;
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse;

import ui.binding.ViewBindingAdapter;

public class TimeSheetDetailsBinding extends FragmentSingleDayTimeEntryBinding {

    /**
     * 21 slots: the root in 0, views found by their binding tags in 1 to 14, the app_bar_layout
     * include in 15 and the VIEW_IDS views in 16 to 20.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{15}, new int[]{com.solvinia.jallalin.R.layout.app_bar_layout});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.solvinia.jallalin.R.id.appBarDivider, 16);
        VIEW_IDS.put(com.solvinia.jallalin.R.id.header, 17);
        VIEW_IDS.put(com.solvinia.jallalin.R.id.divider, 18);
        VIEW_IDS.put(com.solvinia.jallalin.R.id.rcvDetails, 19);
        VIEW_IDS.put(com.solvinia.jallalin.R.id.progressBar, 20);
    }

    // views
    @NonNull
    private final TextView txtClockOutTime;
    /**
     * imgClockOutIcon and txtClockOutTime come from slots 9 and 10. Both always get the same
     * visibility, set by whether the clock-out time is non-null.
     */
    @NonNull
    private final AppCompatImageView imgClockOutIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set (-1) until the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;

    public TimeSheetDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, VIEW_IDS));
    }

    private TimeSheetDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarBinding) bindings[15]
                , (View) bindings[16]
                , (View) bindings[18]
                , (ConstraintLayout) bindings[17]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[13]
                , (ProgressBar) bindings[20]
                , (RecyclerView) bindings[19]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[14]
        );
        // The app bar becomes a contained binding, so it is driven from the end of
        // executeBindings.
        this.setContainedBinding(this.appBarBinding);
        // Clears the tags each tagged view carried for mapping; setRootTag then records this
        // binding on the root.
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtClockOutTime = (TextView) bindings[10];
        this.txtClockOutTime.setTag(null);
        this.imgClockOutIcon = (AppCompatImageView) bindings[9];
        this.imgClockOutIcon.setTag(null);
        this.nameText.setTag(null);
        this.clockInText.setTag(null);
        this.clockOutText.setTag(null);
        this.clockInDelayText.setTag(null);
        this.clockOutDelayText.setTag(null);
        this.clockInLabel.setTag(null);
        this.clockOutLabel.setTag(null);
        this.breakText.setTag(null);
        this.totalText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setResponse(@Nullable TimeSheetDetailsResponse response) {
        // The response is stored before the lock is taken, then bit 2 is set, property listeners
        // are notified and a rebind is requested. The views change only later, when
        // executeBindings runs.
        this.response = response;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setResponse that arrives mid-pass sets a
        // fresh bit, so its response is bound on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimeSheetDetailsResponse response = this.response;
        // With a null response all strings and labels stay null, both permissions stay false, and
        // every visibility below resolves to GONE.
        java.lang.String responseTitle = null;
        java.lang.String responseCanEditTimeSheetHour = null;
        int responseCanEditTimeSheetHourVISIBLERESponseCanDEliteVisibleInvisible = 0;
        Label responseClockOutDelay = null;
        boolean responseClockOutDelayNotNull = false;
        int responseCanDeleteVisibleInvisibleInt0 = 0;
        int responseClockOutTimeGone = 0;
        java.lang.String responseClockInTime = null;
        boolean responseNextDayLabelNotNull = false;
        Label RESponseNextDayLabel = null;
        int responseBreakTimeGone = 0;
        java.lang.String responseBreakTime = null;
        java.lang.String responseClockInDelay = null;
        Label responseClockInDelay0 = null;
        int responseClockInGone = 0;
        int responseClockInDelayGone0 = 0;
        int responseDelayAndNextDayGone = 0;

        // Bits 2 and 4 share mask 6. After setResponse the flags are 2, and 2 & 6 = 2, so the
        // values are recomputed. After only an app bar change the flags are 1, and 1 & 6 = 0, so
        // this block and the view updates are skipped.
        if ((dirtyFlags & 6L) != 0) {
            boolean responseCanEdit = false;
            boolean responseCanDelete = false;
            if (response != null) {
                // read response.title
                responseTitle = response.getTitle();
                // read response.clockOutTime
                responseCanEditTimeSheetHour = response.getClockOutTime();
                // read response.canEdit
                responseCanEdit = response.getCanEdit();
                // read response.clockOutDelay
                responseClockOutDelay = response.getClockOutDelay();
                // read response.clockInTime
                responseClockInTime = response.getClockInTime();
                // read response.date
                responseClockInDelay = response.getDate();
                // read response.canDelete
                responseCanDelete = response.getCanDelete();
                // read response.nextDayLabel
                RESponseNextDayLabel = response.getNextDayLabel();
                // read response.description
                responseBreakTime = response.getDescription();
                // read response.clockInDelay
                responseClockInDelay0 = response.getClockInDelay();
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseCanEdit) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseCanDelete) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            boolean responseCanEditTimeSheetHourVISIBLE = (responseCanEditTimeSheetHour) != null;
            responseCanEditTimeSheetHourVISIBLERESponseCanDEliteVisibleInvisible = responseCanEdit ? View.VISIBLE : View.GONE;
            responseClockOutDelayNotNull = (responseClockOutDelay) != null;
            boolean responseClockInTimeNotNull = responseClockInTime != null;
            responseCanDeleteVisibleInvisibleInt0 = responseCanDelete ? View.VISIBLE : View.GONE;
            responseNextDayLabelNotNull = RESponseNextDayLabel != null;
            boolean responseBreakTimeNotNull = responseBreakTime != null;

            if ((dirtyFlags & 6L) != 0) {
                if (responseCanEditTimeSheetHourVISIBLE) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseClockOutDelayNotNull) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseClockInTimeNotNull) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseNextDayLabelNotNull) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (responseBreakTimeNotNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }

            // Each visibility is VISIBLE for a non-null value and GONE otherwise. For example, a
            // set clockInTime with a null clockOutTime gives responseClockInGone = VISIBLE and
            // responseClockOutTimeGone = GONE.
            responseBreakTimeGone = responseBreakTimeNotNull ? View.VISIBLE : View.GONE;
            responseClockOutTimeGone = responseCanEditTimeSheetHourVISIBLE ? View.VISIBLE : View.GONE;
            responseClockInDelayGone0 = responseNextDayLabelNotNull ? View.VISIBLE : View.GONE;
            responseClockInGone = responseClockInTimeNotNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 6L) != 0) {
            // shown only when both the clock-out delay and the next-day label are present
            boolean responseClockOutDelayAndNextDayLabel = responseClockOutDelayNotNull && responseNextDayLabelNotNull;
            if ((dirtyFlags & 6L) != 0) {
                if (responseClockOutDelayAndNextDayLabel) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            responseDelayAndNextDayGone = responseClockOutDelayAndNextDayLabel ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 6L) != 0) {
            // previousButton shows only when canDelete is true and nextButton only when canEdit is
            // true. Otherwise each is GONE and frees its space.
            this.previousButton.setVisibility(responseCanDeleteVisibleInvisibleInt0);
            this.nextButton.setVisibility(responseCanEditTimeSheetHourVISIBLERESponseCanDEliteVisibleInvisible);
            // responseCanEditTimeSheetHour holds getClockOutTime. txtClockOutTime, its icon,
            // clockInDelayText and clockOutLabel all share responseClockOutTimeGone, so a null
            // clock-out time hides all four.
            this.txtClockOutTime.setVisibility(responseClockOutTimeGone);
            this.imgClockOutIcon.setVisibility(responseClockOutTimeGone);
            this.nameText.setVisibility(responseDelayAndNextDayGone);
            // responseBreakTime holds getDescription, so clockInText shows the description and is
            // hidden when it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clockInText, responseBreakTime);
            this.clockInText.setVisibility(responseBreakTimeGone);
            // clockOutText, clockOutDelayText and clockInLabel are visible only with a non-null
            // clock-in time. clockOutText shows the clock-in delay label through bindLabel.
            this.clockOutText.setVisibility(responseClockInGone);
            ViewBindingAdapter.bindLabel(this.clockOutText, responseClockInDelay0);
            this.clockInDelayText.setVisibility(responseClockOutTimeGone);
            // clockInDelayText shows the clock-out delay label, but its visibility comes from the
            // clock-out time.
            ViewBindingAdapter.bindLabel(this.clockInDelayText, responseClockOutDelay);
            this.clockOutDelayText.setVisibility(responseClockInGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clockInLabel, responseClockInTime);
            this.clockInLabel.setVisibility(responseClockInGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clockOutLabel, responseCanEditTimeSheetHour);
            this.clockOutLabel.setVisibility(responseClockOutTimeGone);
            // responseClockInDelay holds getDate, so breakText shows the date and totalText shows
            // the title; neither view's visibility is set here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breakText, responseClockInDelay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, responseTitle);
            this.titleText.setVisibility(responseClockInDelayGone0);
            ViewBindingAdapter.bindLabel(this.titleText, RESponseNextDayLabel);
        }
        // This runs outside the mask check, so a pass started only by an app bar change (flags 1)
        // still reaches the included binding.
        ViewDataBinding.executeBindingsOn(this.appBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if any own bit is set or the app bar has pending bindings, so a
        // caller waiting on this binding also waits for the app bar.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since 4 & 6 is non-zero, the next pass updates every view even without a new
            // response. The app bar is invalidated as well.
            this.dirtyFlags = 4;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeAppBar(AppBarBinding appBarBinding, int fieldId) {
        // Only fieldId 0 from the app bar sets bit 1 and returns true, which has ViewDataBinding
        // schedule a rebind. Bit 1 alone fails mask 6, so only the app bar is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
