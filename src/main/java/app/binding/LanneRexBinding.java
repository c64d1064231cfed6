/*
 * View binding for the fragment_request_approvals layout, with no observable state: it only
 * resolves and keeps the root, plain views and bindings for the layout's included rows. inflate
 * creates the view tree and always finishes in bind. bind looks up every required child by id in a
 * fixed order, binds each included layout through its own bind method, and builds the object only
 * when all of them are found. The first id that cannot be found is reported by name in a
 * NullPointerException, so any layout variant used with this class must contain every listed id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvinia.jallalin.R;

import androidx.viewbinding.ViewBindings;

public final class LanneRexBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the given root to this type, so the
     * layout's top view has to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final View appBarDivider;

    @NonNull
    public final TextView approvalsDescription;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View divider;

    /**
     * Included layouts are stored as bindings created by their own bind methods, so callers reach
     * their inner views through these fields.
     */
    @NonNull
    public final Header58Binding header;

    @NonNull
    public final CheckboxRowBinding lanneRexRow;

    @NonNull
    public final CheckboxRowItemBinding bralaLix;

    @NonNull
    public final CheckboxRowItemBinding shiftDrops;

    @NonNull
    public final CheckboxRowItemBinding prisaVo;

    @NonNull
    public final CheckboxRowItemBinding timeOff;

    /**
     * Private, so every instance comes from bind, which only calls it once every reference has
     * been found.
     */
    private LanneRexBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarBinding appBar,
            @NonNull View appBarDivider, @NonNull TextView approvalsDescription,
            @NonNull View bottomDivider, @NonNull View divider, @NonNull Header58Binding header,
            @NonNull CheckboxRowBinding lanneRexRow,
            @NonNull CheckboxRowItemBinding bralaLix,
            @NonNull CheckboxRowItemBinding shiftDrops,
            @NonNull CheckboxRowItemBinding prisaVo,
            @NonNull CheckboxRowItemBinding timeOff) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.approvalsDescription = approvalsDescription;
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.header = header;
        this.lanneRexRow = lanneRexRow;
        this.bralaLix = bralaLix;
        this.shiftDrops = shiftDrops;
        this.prisaVo = prisaVo;
        this.timeOff = timeOff;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * for the caller to attach.
     */
    @NonNull
    public static LanneRexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanneRexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params for the root.
        // Attaching happens just below, and with attachToParent true a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_request_approvals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view, such as a fragment's, as long as it holds the required
     * ids.
     */
    @NonNull
    public static LanneRexBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when the block is left early it names the
        // missing view.
        int id;
        // Leaving the labeled block, by break or by a failed nested check, skips the return and
        // falls through to the exception. For example, if appBar and appBarDivider resolve but
        // approvalsDescription does not, id is R.id.approvalsDescription when the break runs and
        // the message carries that resource's name.
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            // The included app bar is bound as soon as it is found; the later lookups run only on
            // success.
            if (appBar != null) {
                AppBarBinding binding_appBar = AppBarBinding.bind(appBar);
                id = R.id.appBarDivider;
                View appBarDivider = ViewBindings.findChildViewById(rootView, id);
                if (appBarDivider == null) {
                    break missingId;
                }

                id = R.id.approvalsDescription;
                TextView approvalsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (approvalsDescription == null) {
                    break missingId;
                }

                id = R.id.bottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                if (bottomDivider == null) {
                    break missingId;
                }

                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider == null) {
                    break missingId;
                }

                id = R.id.header;
                View header = ViewBindings.findChildViewById(rootView, id);
                // From here on the lookups nest instead of breaking, with the same effect: a null
                // view ends the chain with id set to its resource.
                if (header != null) {
                    Header58Binding binding_header = Header58Binding.bind(header);
                    id = R.id.lanneRexRow;
                    View lanneRexRow = ViewBindings.findChildViewById(rootView, id);
                    if (lanneRexRow != null) {
                        CheckboxRowBinding binding_lanneRexRow = CheckboxRowBinding.bind(lanneRexRow);
                        id = R.id.bralaLix;
                        View bralaLix = ViewBindings.findChildViewById(rootView, id);
                        if (bralaLix != null) {
                            CheckboxRowItemBinding binding_bralaLix = CheckboxRowItemBinding.bind(bralaLix);
                            id = R.id.shiftDrops;
                            View shiftDrops = ViewBindings.findChildViewById(rootView, id);
                            if (shiftDrops != null) {
                                CheckboxRowItemBinding binding_shiftDrops = CheckboxRowItemBinding.bind(shiftDrops);
                                id = R.id.prisaVo;
                                View prisaVo = ViewBindings.findChildViewById(rootView, id);
                                if (prisaVo != null) {
                                    CheckboxRowItemBinding binding_prisaVo = CheckboxRowItemBinding.bind(prisaVo);
                                    id = R.id.timeOff;
                                    View timeOff = ViewBindings.findChildViewById(rootView, id);
                                    if (timeOff != null) {
                                        CheckboxRowItemBinding binding_timeOff = CheckboxRowItemBinding.bind(timeOff);
                                        // Reached only when all eleven children were found; the
                                        // root cast happens after all lookups.
                                        return new LanneRexBinding((ConstraintLayout) rootView,
                                                binding_appBar, appBarDivider, approvalsDescription,
                                                bottomDivider, divider, binding_header,
                                                binding_lanneRexRow, binding_bralaLix,
                                                binding_shiftDrops, binding_prisaVo,
                                                binding_timeOff);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name for the id, and throws
        // Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
