/*
 * Shows one permission setting, whether manual entries may be added and by which roles, and saves
 * it through UserPermissionsViewModel. onStart asks the view model to load permissions, and each
 * value that comes back through the permissions LiveData is stored in mUserPermission and bound to
 * the switch and the three role checkboxes. Edits change that object in place and re-enable the
 * save button. Save sends the whole object to updateUserPermissions, and the uiState observer
 * shows progress and posts an error or success event when the result arrives.
 */
package app.jallalin.addmanualentries

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import app.base.BaseFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPermission
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.ViewUtils
import app.permissions.UserPermissionsViewModel
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds

class AddManualEntriesFragment : BaseFragment() {

    /**
     * Set in onAttach and used only to resolve colors for the save button, so it is available
     * before any view callback runs.
     */
    private lateinit var mContext: Context
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first access in onStart or onViewCreated, so viewModelFactory must already be
     * injected by then.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[UserPermissionsViewModel::class.java] }
    /**
     * Stays uninitialized until the permissions LiveData first emits, which is why the save
     * handler checks isInitialized before using it.
     */
    private lateinit var mUserPermission: UserPermission
    private lateinit var saveBtn: TextView
    /**
     * Elapsed-realtime milliseconds of the last save tap, counting ignored taps too; it starts at
     * 0.
     */
    private var lastClickTime: Long = 0

    /**
     * Restores the active color only when the button is currently disabled, then enables it. It
     * runs after every edit and after a failed save, so the user can press save again.
     */
    private fun updateSaveButton() {
        if (!saveBtn.isEnabled) {
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        }
        saveBtn.isEnabled = true
    }

    /**
     * Runs on every permissions emission. On the first bind each control's checked state is set
     * before its listener is attached, so showing the loaded value does not enable save.
     */
    private fun setupToggles(view: View) {
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.switchRow).findViewById<SwitchCompat>(ViewIds.switchToggle).apply {
            isChecked = mUserPermission.addManualEntries
        }

        // With the permission off, the role rows are hidden, but their stored flags are kept and
        // saved as they are.
        setRowsVisible(view.findViewById(ViewIds.addManualEntries), mUserPermission.addManualEntries)
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.switchRow).findViewById<SwitchCompat>(ViewIds.switchToggle).apply {
            setOnCheckedChangeListener { _, isChecked ->
                mUserPermission.addManualEntries = isChecked
                setRowsVisible(view.findViewById(ViewIds.addManualEntries), isChecked)
                updateSaveButton()
            }
        }

        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.adminRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox).apply {
            isChecked = mUserPermission.addManualEntriesAdmin
        }

        // Taps are handled on the whole row container, not the checkbox. The handler flips the
        // field, for example addManualEntriesAdmin false becomes true, and then copies the new
        // value onto the checkbox so the two stay matched.
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.adminRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
            mUserPermission.addManualEntriesAdmin = !mUserPermission.addManualEntriesAdmin
            (view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.adminRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox)).isChecked = mUserPermission.addManualEntriesAdmin
            updateSaveButton()
        }

        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.managerRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox).apply {
            isChecked = mUserPermission.addManualEntriesManager
        }

        // Works the same way as the admin row, for the manager flag.
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.managerRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
            mUserPermission.addManualEntriesManager = !mUserPermission.addManualEntriesManager
            view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.managerRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = mUserPermission.addManualEntriesManager
            updateSaveButton()
        }

        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.employeeRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox).apply {
            isChecked = mUserPermission.addManualEntriesEmployee
        }

        // Works the same way as the admin row, for the employee flag.
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.employeeRow).findViewById<View>(ViewIds.rowContainer).setOnClickListener {
            mUserPermission.addManualEntriesEmployee = !mUserPermission.addManualEntriesEmployee
            view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.employeeRow).findViewById<AppCompatCheckBox>(ViewIds.checkbox).isChecked = mUserPermission.addManualEntriesEmployee
            updateSaveButton()
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take up no space and the layout closes up beneath
     * the switch.
     */
    private fun setRowsVisible(view: View, visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        view.findViewById<View>(ViewIds.rolesHeader).visibility = visibility
        view.findViewById<View>(ViewIds.adminRow).visibility = visibility
        view.findViewById<View>(ViewIds.managerRow).visibility = visibility
        view.findViewById<View>(ViewIds.employeeRow).visibility = visibility
        view.findViewById<View>(ViewIds.divider).visibility = visibility
    }

    /**
     * Reloads on every start, so coming back to this screen fetches the permissions again and
     * triggers a fresh bind through the permissions observer.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadUserPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd).run { ViewUtils.hide(this) }

        // Reuses the app bar's edit text view as the save button and keeps a reference so
        // updateSaveButton can re-enable it later.
        saveBtn = view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit).apply {
            ViewUtils.show(this)
            text = LabelManager.instance.getLabel("save")
            // lastClickTime is updated even when a tap is ignored, so rapid taps keep pushing the
            // window forward: taps at 5000, 5600 and 6400 ms save only on the first.
            setOnClickListener {
                // Ignore taps that come within a second of the previous one
                if (this@AddManualEntriesFragment::mUserPermission.isInitialized && SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    // Greys the button out while the request runs. Only an Error state or a later
                    // edit enables it again, so after a success it stays disabled until something
                    // changes.
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
                    viewModel.updateUserPermissions(mUserPermission)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd).run { ViewUtils.hide(this) }

        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle).apply {
            text = LabelManager.instance.getLabel("user_permissions")
        }

        // Back navigation discards unsaved edits, because nothing is saved automatically.
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack).apply {
            setImageResource(R.drawable.ic_arrow_back_large_black)
            setOnClickListener {
                activity?.onBackPressed()
            }
        }

        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.switchRow).apply {
            findViewById<TextView>(ViewIds.txtHeader).text = LabelManager.instance.getLabel("add_manual_entries")
        }
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<TextView>(ViewIds.txtDescription).text = LabelManager.instance.getLabel("add_manual_entries_description")
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.rolesHeader).findViewById<TextView>(ViewIds.txtHeader).text = LabelManager.instance.getLabel("roles")
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.adminRow).findViewById<TextView>(ViewIds.txtLabel).text = LabelManager.instance.getLabel("admins")
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.managerRow).findViewById<TextView>(ViewIds.txtLabel).text = LabelManager.instance.getLabel("managers")
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.employeeRow).findViewById<TextView>(ViewIds.txtLabel).text = LabelManager.instance.getLabel("employees")
        // Hides the separator under the employee row, the last row in the list.
        view.findViewById<View>(ViewIds.addManualEntries).findViewById<View>(ViewIds.employeeRow).findViewById<View>(ViewIds.line).run { ViewUtils.hide(this) }

        // An Error state re-enables save so the user can retry, while Success2 only hides progress
        // and leaves the button disabled.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
            if (state is UiState.Loading) {
                ViewUtils.show(progressBar)
            } else if (state is UiState.Error) {
                ViewUtils.hide(progressBar)
                updateSaveButton()
                EventBus.post(0, ErrorEvent(title = state.title, message = state.description))
            } else if (state is UiState.Success2) {
                ViewUtils.hide(progressBar)
                EventBus.post(0, SuccessMessage(state.title, state.description))
            }
        }

        // Each emission replaces the object that the row handlers change, so edits made before a
        // reload are replaced by the loaded values.
        viewModel.permissions.observe(viewLifecycleOwner) { permission ->
            mUserPermission = permission

            setupToggles(view)
        }
    }


    /**
     * Keeps the context for color lookups in updateSaveButton and the save handler.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_manual_entries, container, false)
    }

    companion object {

        /**
         * Takes no arguments, because all the data is loaded through the view model after the
         * fragment starts.
         */
        fun newInstance(): AddManualEntriesFragment {
            return AddManualEntriesFragment()
        }
    }
}
