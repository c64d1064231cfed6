package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvinia.jallalin.R;

/**
 * A data binding for the fragment_user_permissions layout file.
 */
public abstract class FragmentUserPermissionsBinding extends ViewDataBinding {
    /**
     * The app bar binding.
     */
    public final AppBarBinding appBarBinding;

    /**
     * The content frame in the layout file.
     */
    public final FrameLayout contentFrame;

    /**
     * The empty state binding.
     */
    public final ItemEmptyStateBinding emptyStateBinding;

    /**
     * The footer binding.
     */
    public final ItemEmptyStateBinding footerBinding;

    /**
     * The footer divider in the layout file.
     */
    public final View footerDivider;

    /**
     * The header binding.
     */
    public final ItemEmptyStateBinding headerBinding;

    /**
     * The header divider in the layout file.
     */
    public final View headerDivider;

    /**
     * The list item binding.
     */
    public final ItemEmptyStateBinding listItemBinding;

    /**
     * The overlay view in the layout file.
     */
    public final View overlayView;

    /**
     * The permission list in the layout file.
     */
    public final LinearLayout permissionList;

    /**
     * The progress bar in the layout file.
     */
    public final ProgressBar progressBar;

    /**
     * The section binding.
     */
    public final ItemEmptyStateBinding sectionBinding;

    /**
     * Initializes the data binding for the fragment_user_permissions layout file.
     *
     * @param parent The data binding component.
     * @param view   The root view of the layout file.
     * @param localFieldId The number of observed local fields.
     * @param headerBinding The header binding.
     * @param appBarBinding The app bar binding.
     * @param headerDivider The header divider in the layout file.
     * @param footerDivider The footer divider in the layout file.
     * @param footerBinding The footer binding.
     * @param permissionList The permission list in the layout file.
     * @param progressBar The progress bar in the layout file.
     * @param listItemBinding The list item binding.
     * @param emptyStateBinding The empty state binding.
     * @param overlayView The overlay view in the layout file.
     * @param contentFrame The content frame in the layout file.
     * @param sectionBinding The section binding.
     */
    protected FragmentUserPermissionsBinding(Object parent, View view, int localFieldId, ItemEmptyStateBinding headerBinding, AppBarBinding appBarBinding, View headerDivider, View footerDivider, ItemEmptyStateBinding footerBinding, LinearLayout permissionList, ProgressBar progressBar, ItemEmptyStateBinding listItemBinding, ItemEmptyStateBinding emptyStateBinding, View overlayView, FrameLayout contentFrame, ItemEmptyStateBinding sectionBinding) {
        super(parent, view, localFieldId);
        this.headerBinding = headerBinding;
        this.appBarBinding = appBarBinding;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.footerBinding = footerBinding;
        this.permissionList = permissionList;
        this.progressBar = progressBar;
        this.listItemBinding = listItemBinding;
        this.emptyStateBinding = emptyStateBinding;
        this.overlayView = overlayView;
        this.contentFrame = contentFrame;
        this.sectionBinding = sectionBinding;
    }

    /**
     * Inflates the fragment_user_permissions layout file with the default binding component.
     *
     * @param inflater The layout inflater.
     * @param root     The parent view group.
     * @param attachToRoot Whether to attach the inflated view to the parent.
     * @return The data binding for the fragment_user_permissions layout file.
     */
    public static FragmentUserPermissionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the fragment_user_permissions layout file.
     *
     * @param inflater The layout inflater.
     * @param root     The parent view group.
     * @param attachToRoot Whether to attach the inflated view to the parent.
     * @param component The data binding component.
     * @return The data binding for the fragment_user_permissions layout file.
     */
    @Deprecated
    public static FragmentUserPermissionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return inflateInternal(inflater, R.layout.fragment_user_permissions, root, attachToRoot, component);
    }
}
