/*
 * Declares an abstract data-binding holder for the fragment_manage_team layout. It keeps the
 * layout's views and two nested bindings as public final fields and declares a nullable Boolean
 * variable that is set through setShouldShow. inflate gets the concrete subclass from the library,
 * using the default binding component, and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvinia.jallalin.R;

public abstract class ManageTeamBinding extends ViewDataBinding {

    public final AppBarBinding appBar;

    /**
     * Filled from the constructor's view1 argument, not from its view argument, which goes to the
     * base class as the root.
     */
    public final View view;

    public final AddNewItemBinding2 layoutInvite;

    public final RelativeLayout layout;

    public final ProgressBar progressBar;

    public final ImageView btnSearch;

    public final RecyclerView rcvMembers;

    public final FragmentContainerView fragmentContainer;

    public final AppCompatEditText searchEditText;

    public final TextView textViewNoMatches, txtTeamMembers;

    public final RelativeLayout layout1;

    public final View topLine, bottomRecLine;

    /**
     * Stays null until setShouldShow stores a value.
     */
    protected Boolean shouldShow;

    /**
     * Arguments are assigned by name, so subclasses must follow this parameter order, which
     * differs from the field order; the two RelativeLayouts, layout and layout1, sit apart and are
     * easy to swap because both have the same type.
     */
    protected ManageTeamBinding(Object o, View view, int layoutId, AppBarBinding appBar, View view1, View bottomRecLine, ImageView btnSearch, AddNewItemBinding2 layoutInvite,
                                FragmentContainerView fragmentContainer, ProgressBar progressBar, RecyclerView rcvMembers,
                                RelativeLayout layout, AppCompatEditText searchEditText, RelativeLayout layout1, TextView textViewNoMatches, View topLine, TextView txtTeamMembers) {
        super(o, view, layoutId);
        this.appBar = appBar;
        this.view = view1;
        this.bottomRecLine = bottomRecLine;
        this.btnSearch = btnSearch;
        this.layoutInvite = layoutInvite;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.rcvMembers = rcvMembers;
        this.layout = layout;
        this.searchEditText = searchEditText;
        this.layout1 = layout1;
        this.textViewNoMatches = textViewNoMatches;
        this.topLine = topLine;
        this.txtTeamMembers = txtTeamMembers;
    }

    public abstract void setShouldShow(Boolean shouldShow);

    /**
     * attach adds the inflated root to container; the cast in inflateInternal throws
     * ClassCastException if the layout binds to a class other than a subclass of this one.
     */
    public static ManageTeamBinding inflate(LayoutInflater inflater, ViewGroup container,
                                            boolean attach) {
        return inflateInternal(inflater, container, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ManageTeamBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup root, boolean attach, Object bindingComponent) {
        return (ManageTeamBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_manage_team, root, attach, bindingComponent);
    }
}
