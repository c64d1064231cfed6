/*
 * Holds typed references to the views of the time-off request layout, found once by id so that
 * screens read fields instead of searching. inflate builds the view tree and passes it to bind.
 * bind looks up each id in turn and then either builds the binding through the private constructor
 * or throws, naming the first id it could not find. The app bar is an included layout, so it is
 * wrapped in its own AppBarBinding and not kept as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar;

public final class FragmentTimeOffBinding {
    /**
     * Private, and reached through getRoot. It is the LinearLayout that inflate created or that
     * was passed to bind.
     */
    private final LinearLayout rootLayout;

    public final View allDayBottomDivider;

    public final SwitchCompat allDaySwitch;

    /**
     * A nested binding over the included app bar, so its inner views are reached as appBar's own
     * fields.
     */
    public final AppBarBinding appBar;

    public final ImageView arrow;

    public final View bottomDivider;

    public final ImageView btnNextWeek;

    public final ImageView btnPreviousWeek;

    public final View calendarDivider;

    /**
     * The four error views are plain View fields, so bind only asks that a view with each id
     * exists, whatever its class.
     */
    public final View dateErrorView;

    public final TextView dateLabel;

    public final AppCompatEditText etNotes;

    public final View hoursBottomDivider;

    public final View hoursErrorView;

    public final LinearLayout hoursLayout;

    public final AppCompatImageView imgDeleteHours;

    public final AppCompatImageView imgDeleteTime;

    public final AppCompatImageView imgDeleteType;

    public final LinearLayout linearOverlapError;

    public final TextView notesLabel;

    public final ProgressBar progressBar;

    public final NestedScrollView scrollView;

    public final AppCompatButton sendRequest;

    public final View timeBottomDivider;

    public final View timeDivider;

    public final View timeErrorView;

    public final TextView txtAllDay;

    public final TextView txtDate;

    public final TextView txtEndTime;

    public final TextView txtErrorMessage;

    public final TextView txtHours;

    public final TextView txtHoursLabel;

    public final TextView txtSetType;

    public final TextView txtStartTime;

    public final TextView txtTime;

    public final TextView txtType;

    public final TextView txtWeekRange;

    public final View typeBottomDivider;

    public final View typeErrorView;

    /**
     * bind throws ClassCastException if the view under weekCalendar is not a WeekCalendar.
     */
    public final WeekCalendar weekCalendar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameters follow the same alphabetical order as the fields.
     */
    private FragmentTimeOffBinding(@NonNull LinearLayout rootLayout, View
            allDayBottomDivider, SwitchCompat allDaySwitch, AppBarBinding appBar, ImageView arrow,
            View bottomDivider, ImageView btnNextWeek, ImageView btnPreviousWeek, View
            calendarDivider, View dateErrorView, TextView dateLabel, AppCompatEditText etNotes, View
            hoursBottomDivider, View hoursErrorView, LinearLayout hoursLayout, AppCompatImageView
            imgDeleteHours, AppCompatImageView imgDeleteTime, AppCompatImageView imgDeleteType,
            LinearLayout linearOverlapError, TextView notesLabel, ProgressBar progressBar,
            NestedScrollView scrollView, AppCompatButton sendRequest, View timeBottomDivider, View
            timeDivider, View timeErrorView, TextView txtAllDay, TextView txtDate, TextView
            txtEndTime, TextView txtErrorMessage, TextView txtHours, TextView txtHoursLabel,
            TextView txtSetType, TextView txtStartTime, TextView txtTime, TextView txtType, TextView
            txtWeekRange, View typeBottomDivider, View typeErrorView, WeekCalendar weekCalendar) {
        // There are no checks here, because the null checks all happen in bind.
        this.rootLayout = rootLayout;
        this.allDayBottomDivider = allDayBottomDivider;
        this.allDaySwitch = allDaySwitch;
        this.appBar = appBar;
        this.arrow = arrow;
        this.bottomDivider = bottomDivider;
        this.btnNextWeek = btnNextWeek;
        this.btnPreviousWeek = btnPreviousWeek;
        this.calendarDivider = calendarDivider;
        this.dateErrorView = dateErrorView;
        this.dateLabel = dateLabel;
        this.etNotes = etNotes;
        this.hoursBottomDivider = hoursBottomDivider;
        this.hoursErrorView = hoursErrorView;
        this.hoursLayout = hoursLayout;
        this.imgDeleteHours = imgDeleteHours;
        this.imgDeleteTime = imgDeleteTime;
        this.imgDeleteType = imgDeleteType;
        this.linearOverlapError = linearOverlapError;
        this.notesLabel = notesLabel;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.sendRequest = sendRequest;
        this.timeBottomDivider = timeBottomDivider;
        this.timeDivider = timeDivider;
        this.timeErrorView = timeErrorView;
        this.txtAllDay = txtAllDay;
        this.txtDate = txtDate;
        this.txtEndTime = txtEndTime;
        this.txtErrorMessage = txtErrorMessage;
        this.txtHours = txtHours;
        this.txtHoursLabel = txtHoursLabel;
        this.txtSetType = txtSetType;
        this.txtStartTime = txtStartTime;
        this.txtTime = txtTime;
        this.txtType = txtType;
        this.txtWeekRange = txtWeekRange;
        this.typeBottomDivider = typeBottomDivider;
        this.typeErrorView = typeErrorView;
        this.weekCalendar = weekCalendar;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Its LinearLayout type matches the cast that bind makes on the root.
        return rootLayout;
    }

    @NonNull
    public static FragmentTimeOffBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes from XML are dropped. Use the three-argument form when a parent
        // exists.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimeOffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so the root gets layout params of the
        // parent's kind. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_request_time_off, parent, false);
        // attachToParent true with a null parent fails at addView. A fragment or a RecyclerView
        // adds the view itself, so they pass false, because adding it twice throws
        // IllegalStateException.
        if (attachToParent) {
            // This runs before bind, so if bind then throws, the view stays added to the parent.
            parent.addView(root);
        }
        // The new root goes through the same checks as a direct call to bind.
        return bind(root);
    }

    @NonNull
    public static FragmentTimeOffBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each lookup stores its id in id before searching, so after any break the variable names
        // the view that was not found.
        missingId: {
            // Every check has the same shape: set id, look up, break on null. A new view needs all
            // three steps, plus a constructor argument and a field.
            id = R.id.allDayBottomDivider;
            // findChildViewById searches rootView's children, not the root itself, and returns
            // null when no view has the id. A null sends control past the block to the throw.
            View allDayBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (allDayBottomDivider == null) {
                break missingId;
            }

            id = R.id.allDaySwitch;
            // The typed lookup casts on assignment, so a view under allDaySwitch that is not a
            // SwitchCompat throws ClassCastException here instead of breaking.
            SwitchCompat allDaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (allDaySwitch == null) {
                break missingId;
            }

            id = R.id.appBar;
            // Found first as a plain View, because AppBarBinding.bind takes the root of the
            // included layout.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Wrapped at once, so anything AppBarBinding.bind throws leaves this call before the
            // later ids are checked.
            AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // Divider views are looked up like controls, so a missing divider fails the whole bind
            // just as a missing button does.
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.btnNextWeek;
            ImageView btnNextWeek = ViewBindings.findChildViewById(rootView, id);
            if (btnNextWeek == null) {
                break missingId;
            }

            id = R.id.btnPreviousWeek;
            ImageView btnPreviousWeek = ViewBindings.findChildViewById(rootView, id);
            if (btnPreviousWeek == null) {
                break missingId;
            }

            id = R.id.calendarDivider;
            View calendarDivider = ViewBindings.findChildViewById(rootView, id);
            if (calendarDivider == null) {
                break missingId;
            }

            id = R.id.dateErrorView;
            View dateErrorView = ViewBindings.findChildViewById(rootView, id);
            if (dateErrorView == null) {
                break missingId;
            }

            id = R.id.dateLabel;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.etNotes;
            // The view under etNotes must be an AppCompatEditText or a subclass of it.
            AppCompatEditText etNotes = ViewBindings.findChildViewById(rootView, id);
            if (etNotes == null) {
                break missingId;
            }

            id = R.id.hoursBottomDivider;
            View hoursBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (hoursBottomDivider == null) {
                break missingId;
            }

            id = R.id.hoursErrorView;
            View hoursErrorView = ViewBindings.findChildViewById(rootView, id);
            if (hoursErrorView == null) {
                break missingId;
            }

            id = R.id.hoursLayout;
            // hoursLayout and linearOverlapError are kept as LinearLayout, so each must be one in
            // the layout.
            LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
            if (hoursLayout == null) {
                break missingId;
            }

            id = R.id.imgDeleteHours;
            // Declared as AppCompatImageView, which is narrower than arrow's ImageView, so a plain
            // ImageView under this id fails the cast.
            AppCompatImageView imgDeleteHours = ViewBindings.findChildViewById(rootView, id);
            if (imgDeleteHours == null) {
                break missingId;
            }

            id = R.id.imgDeleteTime;
            AppCompatImageView imgDeleteTime = ViewBindings.findChildViewById(rootView, id);
            if (imgDeleteTime == null) {
                break missingId;
            }

            id = R.id.imgDeleteType;
            AppCompatImageView imgDeleteType = ViewBindings.findChildViewById(rootView, id);
            if (imgDeleteType == null) {
                break missingId;
            }

            id = R.id.linearOverlapError;
            LinearLayout linearOverlapError = ViewBindings.findChildViewById(rootView, id);
            if (linearOverlapError == null) {
                break missingId;
            }

            id = R.id.notesLabel;
            TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
            if (notesLabel == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sendRequest;
            // sendRequest must be an AppCompatButton, and a button of any other class fails the
            // cast here.
            AppCompatButton sendRequest = ViewBindings.findChildViewById(rootView, id);
            if (sendRequest == null) {
                break missingId;
            }

            id = R.id.timeBottomDivider;
            View timeBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (timeBottomDivider == null) {
                break missingId;
            }

            id = R.id.timeDivider;
            View timeDivider = ViewBindings.findChildViewById(rootView, id);
            if (timeDivider == null) {
                break missingId;
            }

            id = R.id.timeErrorView;
            View timeErrorView = ViewBindings.findChildViewById(rootView, id);
            if (timeErrorView == null) {
                break missingId;
            }

            id = R.id.txtAllDay;
            TextView txtAllDay = ViewBindings.findChildViewById(rootView, id);
            if (txtAllDay == null) {
                break missingId;
            }

            id = R.id.txtDate;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txtEndTime;
            TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
            if (txtEndTime == null) {
                break missingId;
            }

            id = R.id.txtErrorMessage;
            TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorMessage == null) {
                // TextView lookups also match its subclasses, so only a view outside TextView's
                // family fails here.
                break missingId;
            }

            id = R.id.txtHours;
            TextView txtHours = ViewBindings.findChildViewById(rootView, id);
            if (txtHours == null) {
                break missingId;
            }

            id = R.id.txtHoursLabel;
            TextView txtHoursLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtHoursLabel == null) {
                break missingId;
            }

            id = R.id.txtSetType;
            TextView txtSetType = ViewBindings.findChildViewById(rootView, id);
            if (txtSetType == null) {
                break missingId;
            }

            id = R.id.txtStartTime;
            TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
            if (txtStartTime == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txtType;
            TextView txtType = ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            id = R.id.txtWeekRange;
            TextView txtWeekRange = ViewBindings.findChildViewById(rootView, id);
            if (txtWeekRange == null) {
                break missingId;
            }

            id = R.id.typeBottomDivider;
            View typeBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (typeBottomDivider == null) {
                break missingId;
            }

            id = R.id.typeErrorView;
            View typeErrorView = ViewBindings.findChildViewById(rootView, id);
            if (typeErrorView == null) {
                break missingId;
            }

            // Checks run in alphabetical order of id, so if both txtDate and weekCalendar are
            // missing, the message names txtDate.
            id = R.id.weekCalendar;
            WeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
            if (weekCalendar == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new FragmentTimeOffBinding((LinearLayout) rootView, allDayBottomDivider,
                    allDaySwitch, binding_appBar, arrow, bottomDivider, btnNextWeek,
                    btnPreviousWeek, calendarDivider, dateErrorView, dateLabel, etNotes,
                    hoursBottomDivider, hoursErrorView, hoursLayout, imgDeleteHours, imgDeleteTime,
                    imgDeleteType, linearOverlapError, notesLabel, progressBar, scrollView,
                    sendRequest, timeBottomDivider, timeDivider, timeErrorView, txtAllDay, txtDate,
                    txtEndTime, txtErrorMessage, txtHours, txtHoursLabel, txtSetType, txtStartTime,
                    txtTime, txtType, txtWeekRange, typeBottomDivider, typeErrorView, weekCalendar);
        }
        // getResourceName gives the full package:type/entry name, ending in "id/txtDate" for
        // example, so the message points at the exact id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view comes out as an exception and not as a null binding, so callers never go
        // on with part of the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
