/*
 * Declares the views of the fragment_invite_new_members layout: a nested app bar binding, a
 * scrolling content area with a list container, several text views including an empty-state text,
 * and a progress bar. It also declares a loading variable whose abstract setter a subclass
 * implements. inflate builds the layout through the data binding runtime and returns it cast to
 * this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

public abstract class InviteNewMembersBinding extends ViewDataBinding {
    /**
     * Wraps the included app bar layout; its child views are read through this nested binding.
     */
    public final AppBarBinding appBar;

    public final View divider;
    public final ImageView image;

    public final LinearLayout list;

    public final ProgressBar progressBar;
    public final ConstraintLayout content;
    public final NestedScrollView scrollView;
    public final RelativeLayout container;
    public final TextView txtDeactivateLink;
    public final TextView subtitle;
    public final TextView description;
    public final TextView emptyText;

    protected Boolean loading;
    protected InviteNewMembersBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarBinding appBar
            , View divider
            , ImageView image
            , LinearLayout list
            , ProgressBar progressBar
            , ConstraintLayout content
            , NestedScrollView scrollView
            , RelativeLayout container
            , TextView txtDeactivateLink
            , TextView subtitle
            , TextView description
            , TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.divider = divider;
        this.image = image;
        this.list = list;
        this.progressBar = progressBar;
        this.content = content;
        this.scrollView = scrollView;
        this.container = container;
        this.txtDeactivateLink = txtDeactivateLink;
        this.subtitle = subtitle;
        this.description = description;
        this.emptyText = emptyText;
    }

    public abstract void setLoading(Boolean loading);

    /**
     * Delegates with DataBindingUtil's default component. When attachToParent is true, the new
     * root is added to root; when false, root only supplies layout parameters and may be null.
     */
    public static InviteNewMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InviteNewMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout and binds it in one step. The cast throws
        // ClassCastException if the layout id is bound to another binding class.
        return (InviteNewMembersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_invite_new_members, root, attachToParent, component);
    }
}
