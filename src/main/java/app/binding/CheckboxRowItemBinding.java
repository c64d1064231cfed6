package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.solvinia.jallalin.R;

/**
 * A view binding for a checkbox row.
 */
public final class CheckboxRowItemBinding {
    /**
     * The root view of the layout, exposed publicly.
     */
    public final ConstraintLayout checkboxListItem;

    /**
     * The checkbox in the row.
     */
    public final AppCompatCheckBox checkBox;

    /**
     * The root layout of the binding.
     */
    private final ConstraintLayout rootView;

    /**
     * The line view of the row.
     */
    public final View line;

    /**
     * The transparent view in the row.
     */
    public final View touchArea;

    /**
     * The title text view in the row.
     */
    public final TextView label;

    /**
     * Creates the binding from the already found views.
     *
     * @param rootView        the root view of the layout
     * @param checkBox        the checkbox in the row
     * @param checkboxListItem       the root view of the layout
     * @param line            the line view of the row
     * @param touchArea the transparent view in the row
     * @param label        the title text view in the row
     */
    private CheckboxRowItemBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox, ConstraintLayout checkboxListItem, View line, View touchArea, TextView label) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.checkboxListItem = checkboxListItem;
        this.line = line;
        this.touchArea = touchArea;
        this.label = label;
    }

    /**
     * Binds the given root view to a new instance of this class.
     *
     * @param rootView the root view of the layout
     * @return a new instance of this class with the given root view
     */
    public static CheckboxRowItemBinding bind(View rootView) {
        // Initialize the id with the resource id for the checkBox view
        int id = R.id.checkBox;

        // Find the AppCompatCheckBox view by its id within the rootView
        AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Continue to the next id for the line
            id = R.id.line;

            // Find the line View by its id within the rootView
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {
                // Continue to the next id for the touchArea
                id = R.id.touchArea;

                // Find the touchArea by its id within the rootView
                View touchArea = ViewBindings.findChildViewById(rootView, id);
                if (touchArea != null) {
                    // Continue to the next id for the label
                    id = R.id.label;

                    // Find the TextView by its id within the rootView
                    TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // Return a new instance of this class with the found views
                        return new CheckboxRowItemBinding((ConstraintLayout) rootView, checkBox, root, line, touchArea, label);
                    }
                }
            }
        }

        // If any of the views were not found, throw a NullPointerException with the id that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
