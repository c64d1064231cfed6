/*
 * Binds one AvailabilityRequest onto a dialog layout of calendar, radio, switch, time, period and
 * note views, with an app bar layout included as a nested binding. The public constructor has
 * mapBindings collect 55 views into an array. The private constructor hands those views to the
 * superclass fields, clears their tags and calls invalidateAll. The setter and the child-change
 * callback only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and
 * clears those bits under the object lock, pushes the request's values onto the views, and then
 * runs the app bar's own pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;
import com.solvinia.jallalin.network.availability.AvailabilityRequest;
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar;

public class AvailabilityDialogBinding extends AddEditAvailabilityBinding {

    private static final IncludedLayouts INCLUDES;

    /**
     * Maps view ids to array slots 14–54, so mapBindings can find by id the views that carry no
     * bound expression; executeBindings never changes these views.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bit set of pending work: 1 means the included app bar reported a change, 2 means a new
     * request was set, and 4 means invalidateAll ran. It starts at -1 (every bit set), and the
     * constructor's invalidateAll then narrows it to 4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Root ConstraintLayout from slot 0, kept here only so its tag can be cleared.
     */
    private final ConstraintLayout rootLayout;
    static {
        INCLUDES = new IncludedLayouts(55);
        // The root view at index 0 includes app_bar_layout, whose binding goes into slot 13; the
        // superclass constructor receives it as its AppBarBinding argument.
        INCLUDES.setIncludes(0, new String[]{"app_bar_layout"}, new int[]{13}, new int[]{R.layout.app_bar_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appBarDivider, 14);
        VIEWS_WITH_IDS.put(R.id.scrollView, 15);
        VIEWS_WITH_IDS.put(R.id.calendarHeader, 16);
        VIEWS_WITH_IDS.put(R.id.topDivider, 17);
        VIEWS_WITH_IDS.put(R.id.imgLeftArrow, 18);
        VIEWS_WITH_IDS.put(R.id.txtDates, 19);
        VIEWS_WITH_IDS.put(R.id.imgRightArrow, 20);
        VIEWS_WITH_IDS.put(R.id.weekCalendar, 21);
        VIEWS_WITH_IDS.put(R.id.calendarDivider, 22);
        VIEWS_WITH_IDS.put(R.id.dateErrorView, 23);
        VIEWS_WITH_IDS.put(R.id.dateLabel, 24);
        VIEWS_WITH_IDS.put(R.id.dateDivider, 25);
        VIEWS_WITH_IDS.put(R.id.txtDate, 26);
        VIEWS_WITH_IDS.put(R.id.bottomDivider, 27);
        VIEWS_WITH_IDS.put(R.id.radioButtonsLayout, 28);
        VIEWS_WITH_IDS.put(R.id.radioTopDivider, 29);
        VIEWS_WITH_IDS.put(R.id.radioGroup, 30);
        VIEWS_WITH_IDS.put(R.id.preferToWorkDivider, 31);
        VIEWS_WITH_IDS.put(R.id.unavailableDivider, 32);
        VIEWS_WITH_IDS.put(R.id.txtDetails, 33);
        VIEWS_WITH_IDS.put(R.id.detailLayout, 34);
        VIEWS_WITH_IDS.put(R.id.detailTopDivider, 35);
        VIEWS_WITH_IDS.put(R.id.txtAllDay, 36);
        VIEWS_WITH_IDS.put(R.id.allDayDivider, 37);
        VIEWS_WITH_IDS.put(R.id.allDayBottomDivider, 38);
        VIEWS_WITH_IDS.put(R.id.timeErrorView, 39);
        VIEWS_WITH_IDS.put(R.id.arrow, 40);
        VIEWS_WITH_IDS.put(R.id.txtEndTime, 41);
        VIEWS_WITH_IDS.put(R.id.imgDeleteTime, 42);
        VIEWS_WITH_IDS.put(R.id.timeBottomDivider, 43);
        VIEWS_WITH_IDS.put(R.id.txtRepeats, 44);
        VIEWS_WITH_IDS.put(R.id.repeatsDivider, 45);
        VIEWS_WITH_IDS.put(R.id.periodErrorView, 46);
        VIEWS_WITH_IDS.put(R.id.imgDeletePeriod, 47);
        VIEWS_WITH_IDS.put(R.id.periodBottomDivider, 48);
        VIEWS_WITH_IDS.put(R.id.txtNotesLabel, 49);
        VIEWS_WITH_IDS.put(R.id.noteTopDivider, 50);
        VIEWS_WITH_IDS.put(R.id.noteBottomDivider, 51);
        VIEWS_WITH_IDS.put(R.id.btnAddAvailability, 52);
        VIEWS_WITH_IDS.put(R.id.btnRemoveAvailability, 53);
        VIEWS_WITH_IDS.put(R.id.progressBar, 54);
    }

    public AvailabilityDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Delegates to the private constructor after mapBindings walks root and fills a 55-entry
        // array indexed by the slots declared in INCLUDES and VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setAvailabilityRequest(AvailabilityRequest availabilityRequest) {
        this.mAvailabilityRequest = availabilityRequest;
        // The request is stored before bit 2 is set under the lock, so a binding pass that sees
        // the bit also sees the new reference. requestRebind schedules executeBindings, so several
        // calls before that pass merge into one update.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and clears the flags inside one lock, so a setter that runs during this pass sets
        // fresh bits that trigger a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean javaLangBooleanAvailabilityRequestRepeatsTrue = false;
        int availabilityRequestAllDayRuleVISIBLEAvailabilityRequestAllDayRuleGONE = 0;
        boolean availabilityRequestAllDay = false;
        int javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE = 0;
        boolean availabilityRequestPreferToWork = false;
        // Read once into a local, so every view in this pass uses the same request even if the
        // setter swaps it meanwhile.
        AvailabilityRequest availabilityRequest = this.mAvailabilityRequest;
        String stringValueOfAvailabilityRequestNote = null;
        boolean preferToWorkInverseAvailabilityRequestPreferToWork = false;

        // 6 is bit 2 (new request) or bit 4 (invalidateAll). A change from the app bar alone (bit
        // 1) skips every view update here and only reaches executeBindingsOn below.
        if ((dirtyFlags & 6L) != 0) {

            // A null request leaves all locals at their defaults: repeats, allDay and preferToWork
            // false and note null. Period views then hide, time views show, the second radio ends
            // up checked and the note text is set to null.
            if (availabilityRequest != null) {
                // read availabilityRequest.repeats
                javaLangBooleanAvailabilityRequestRepeatsTrue = availabilityRequest.getRepeats();
                // read availabilityRequest.preferToWork
                availabilityRequestPreferToWork = availabilityRequest.getPreferToWork();
                // read availabilityRequest.note
                stringValueOfAvailabilityRequestNote = availabilityRequest.getNote();
                // read availabilityRequest.allDay
                availabilityRequestAllDay = availabilityRequest.getAllDay();
            }
            if ((dirtyFlags & 6L) != 0) {
                if (javaLangBooleanAvailabilityRequestRepeatsTrue) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (availabilityRequestAllDay) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // repeat views are shown only for repeating requests
            javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE = ((javaLangBooleanAvailabilityRequestRepeatsTrue) ? (View.VISIBLE) : (View.GONE));
            // time views are hidden for all-day requests
            availabilityRequestAllDayRuleVISIBLEAvailabilityRequestAllDayRuleGONE = ((availabilityRequestAllDay) ? (View.GONE) : (View.VISIBLE));
            // The second radio always gets the opposite of preferToWork. For preferToWork true,
            // firstRadio is checked and secondRadio unchecked; for false it is the reverse.
            preferToWorkInverseAvailabilityRequestPreferToWork = !availabilityRequestPreferToWork;
        }
        if ((dirtyFlags & 6L) != 0) {
            // Example: allDay true and repeats false give availabilitySwitch checked and
            // allDaySwitch unchecked. timeDivider, txtTime and txtStartTime become GONE, and so do
            // repeatsBottomDivider, txtSetPeriod, txtPeriod and viewLineEnd.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.availabilitySwitch, availabilityRequestAllDay);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstRadio, availabilityRequestPreferToWork);
            this.timeDivider.setVisibility(availabilityRequestAllDayRuleVISIBLEAvailabilityRequestAllDayRuleGONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.allDaySwitch, javaLangBooleanAvailabilityRequestRepeatsTrue);
            this.repeatsBottomDivider.setVisibility(javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE);
            // repeatsInput shows the request's note text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatsInput, stringValueOfAvailabilityRequestNote);
            this.txtTime.setVisibility(availabilityRequestAllDayRuleVISIBLEAvailabilityRequestAllDayRuleGONE);
            this.txtSetPeriod.setVisibility(javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE);
            this.txtStartTime.setVisibility(availabilityRequestAllDayRuleVISIBLEAvailabilityRequestAllDayRuleGONE);
            this.txtPeriod.setVisibility(javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE);
            this.viewLineEnd.setVisibility(javaLangBooleanAvailabilityRequestRepeatsTrueRuleVISIBLEAvailabilityRequestRepeatsTrueRuleGONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondRadio, preferToWorkInverseAvailabilityRequestPreferToWork);
        }
        // Runs the included app bar's pending bindings in the same pass, whether or not this
        // binding had dirty bits of its own.
        executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when any bit of this binding is set or when the included app bar
        // still has work of its own.
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4 rather than OR-ing, which is enough because bit 4 alone
            // makes executeBindings refresh every view. The app bar is invalidated too, so the
            // whole dialog redraws.
            mDirtyFlags = 4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included app bar, the only observed field, which matches the count
        // of 1 passed to the superclass constructor.
        switch (localFieldId) {
            case 0:
                return onAppBarBindingChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarBindingChanged(AppBarBinding appBarBinding, int fieldId) {
        // Only field id 0 is handled: it sets bit 1 and returns true, which asks for a rebind. Any
        // other id returns false and schedules nothing.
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

    private AvailabilityDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1–12 go to the twelve views whose tags are cleared below and which executeBindings
        // updates. Slot 13 is the app bar and slots 14–54 are the id-only views. The 1 is the
        // number of observed local fields.
        super(bindingComponent, root, 1, (View) bindings[38], (View) bindings[37], (SwitchCompat) bindings[3],
                (AppBarBinding) bindings[13], (View) bindings[14], (ImageView) bindings[40], (View) bindings[27],
                (AppCompatButton) bindings[52], (AppCompatButton) bindings[53], (View) bindings[22],
                (ConstraintLayout) bindings[16], (View) bindings[25], (View) bindings[23], (TextView) bindings[24],
                (ConstraintLayout) bindings[34], (View) bindings[35], (AppCompatImageView) bindings[47],
                (AppCompatImageView) bindings[42], (ImageView) bindings[18], (ImageView) bindings[20],
                (View) bindings[51], (View) bindings[50], (View) bindings[48], (View) bindings[46],
                (AppCompatRadioButton) bindings[1], (View) bindings[31], (ProgressBar) bindings[54],
                (ConstraintLayout) bindings[28], (RadioGroup) bindings[30], (View) bindings[29], (View) bindings[8],
                (View) bindings[45], (SwitchCompat) bindings[7], (ScrollView) bindings[15], (View) bindings[43],
                (View) bindings[5], (View) bindings[39], (View) bindings[17], (TextView) bindings[36],
                (TextView) bindings[26], (TextView) bindings[19], (TextView) bindings[33], (TextView) bindings[41],
                (AppCompatEditText) bindings[12], (TextView) bindings[49], (TextView) bindings[9],
                (TextView) bindings[44], (TextView) bindings[11], (TextView) bindings[6], (TextView) bindings[4],
                (View) bindings[10], (AppCompatRadioButton) bindings[2], (View) bindings[32],
                (WeekCalendar) bindings[21]);
        // Clears the tag that mapBindings used to locate each bound view, so that tag no longer
        // holds a binding marker.
        availabilitySwitch.setTag(null);
        // Registers the app bar as a contained binding of this one.
        setContainedBinding(appBar);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        firstRadio.setTag(null);
        timeDivider.setTag(null);
        allDaySwitch.setTag(null);
        repeatsBottomDivider.setTag(null);
        repeatsInput.setTag(null);
        txtTime.setTag(null);
        txtSetPeriod.setTag(null);
        txtStartTime.setTag(null);
        txtPeriod.setTag(null);
        viewLineEnd.setTag(null);
        secondRadio.setTag(null);
        // Attaches this binding to root; invalidateAll then sets bit 4, so the first pass fills
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
