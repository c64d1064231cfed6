/*
 * Shows the three assignable roles (admin, manager, employee) for the user given in the fragment
 * arguments and saves the chosen one through SystemRoleViewModel. onCreateView seeds the binding
 * with the role from the arguments, fills the labels and wires the row taps. It also observes two
 * view-model streams: one says whether the user is the current user, which blurs the screen and
 * greys out save, and one reports the outcome of a save. Tapping a row sets the role on the
 * binding and enables save. mContext comes from onAttach, so updateSaveButton only works after
 * attachment.
 */
package app.ui.systemrole

import javax.inject.Inject
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.SystemRoleBinding
import app.prefs.LabelManager
import app.base.BaseFragment
import app.ui.extensions.ViewUtils
import app.events.EventBus
import app.events.SuccessMessage
import com.solvinia.jallalin.R

class SystemRoleFragment : BaseFragment() {

    companion object {

        fun newInstance() = SystemRoleFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which is in onCreateView, so viewModelFactory must be injected
     * before the view is created.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(SystemRoleViewModel::class.java) }

    private lateinit var mContext: Context

    /**
     * Elapsed-realtime timestamp of the last save tap; starting at 0 lets the first tap through.
     */
    private var lastClickTime: Long = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SystemRoleBinding.inflate(inflater, container, false)
        // Bundle.getInt yields 0 for a missing key, so these are null only when the fragment has
        // no arguments at all.
        val userId = arguments?.getInt("userId")
        val roleId = arguments?.getInt("roleId")
        binding.setRole(roleId)

        ViewUtils.hide(binding.appBar.imgAdd)
        ViewUtils.show(binding.appBar.txtEdit)
        binding.appBar.txtEdit.text = LabelManager.instance.getLabel("save")
        viewModel.observeUserRole(userId).observe(viewLifecycleOwner, Observer {
            onCurrentUserChecked(binding, binding.appBar.txtEdit, it)
        })

        //App Bar
        binding.appBar.txtTitle.text = LabelManager.instance.getLabel("system_role")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClicked(it) }
        binding.appBar.txtEdit.setOnClickListener { onSaveClicked(binding, userId, roleId, it) }

        binding.txtRole.text = LabelManager.instance.getLabel("assign_role")

        binding.includedSection.title.text = LabelManager.instance.getLabel("admin")
        binding.includedSection.description.text = LabelManager.instance.getLabel("admin_access_description")

        binding.includedHeader.title.text = LabelManager.instance.getLabel("manager")
        binding.includedHeader.description.text = LabelManager.instance.getLabel("manager_access_description")

        binding.employeeRow.title.text = LabelManager.instance.getLabel("employee")
        ViewUtils.hide(binding.employeeRow.line)
        binding.employeeRow.description.text = LabelManager.instance.getLabel("employee_access_description")

        binding.includedSection.row.setOnClickListener { onAdminRoleClicked(binding, it) }
        binding.includedHeader.row.setOnClickListener { onManagerRoleClicked(binding, it) }
        binding.employeeRow.row.setOnClickListener { onEmployeeRoleClicked(binding, it) }

        viewModel.getStatusData().observe(viewLifecycleOwner, Observer {
            onUpdateRoleResult(binding, it)
        })

        return binding.root
    }

    /**
     * A false value only hides the blur and leaves the save button as it was.
     */
    private fun onCurrentUserChecked(binding: SystemRoleBinding, txtEdit: TextView, currentUser: Boolean) {
        if (currentUser) {
            ViewUtils.show(binding.blurView)
            txtEdit.updateSaveButton(false, R.color.chinese_silver)
        } else {
            ViewUtils.hide(binding.blurView)
        }
    }

    /**
     * The message is posted whether or not the save succeeded, carrying the possibly null text. On
     * success, save is greyed out until another row is tapped.
     */
    private fun onUpdateRoleResult(binding: SystemRoleBinding, status: Pair<Boolean, String?>) {
        ViewUtils.hide(binding.progressBar)
        if (status.first) {
            binding.appBar.txtEdit.updateSaveButton(false, R.color.chinese_silver)
        }
        EventBus.post(0, SuccessMessage(status.second))
    }

    /**
     * The codes 1, 2 and 3 match those onSaveClicked derives from the radio buttons.
     */
    private fun onAdminRoleClicked(binding: SystemRoleBinding, view: View) {
        binding.setRole(1)
        binding.appBar.txtEdit.updateSaveButton(true, R.color.blueberry)
    }

    private fun onManagerRoleClicked(binding: SystemRoleBinding, view: View) {
        binding.setRole(2)
        binding.appBar.txtEdit.updateSaveButton(true, R.color.blueberry)
    }

    private fun onEmployeeRoleClicked(binding: SystemRoleBinding, view: View) {
        binding.setRole(3)
        binding.appBar.txtEdit.updateSaveButton(true, R.color.blueberry)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * lastClickTime is reset on every tap, ignored ones included, so steady tapping keeps
     * extending the window. For example, with taps at t, t+800 ms and t+1600 ms, the second and
     * third are each within 1000 ms of the one before and do nothing.
     */
    private fun onSaveClicked(binding: SystemRoleBinding, userId: Int?, roleId: Int?, view: View) {
        // Ignore taps that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            ViewUtils.show(binding.progressBar)
            if (userId != null && roleId != null) {
                // roleId only needs to be non-null here; the saved value comes from the radios.
                // Later checks override earlier ones, and if none is checked role stays 0 and no
                // update is sent.
                var role = if (binding.includedSection.radio.isChecked) 1 else 0
                if (binding.includedHeader.radio.isChecked) role = 2
                if (binding.employeeRow.radio.isChecked) role = 3
                if (role > 0) {
                    viewModel.updateRole(userId, role)
                }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * The color argument is a resource id resolved against mContext.
     */
    private fun TextView.updateSaveButton(enabled: Boolean, color: Int) {
        setTextColor(ContextCompat.getColor(mContext, color))
        isEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
