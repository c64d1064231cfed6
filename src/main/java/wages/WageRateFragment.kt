/*
 * Shows and edits one user's wage-rate settings: a checkbox that turns the wage rate on, a base
 * hourly rate field, a checkbox for multiple rates, and a list of extra wages. onResume and reload
 * ask the view model for data, and the LiveData observers set up in onCreateView pass the results
 * to onSettingLoaded, onWagesLoaded and handleSaveState. The checkbox listeners and the rate field
 * change the shared userSetting object in place, and Save sends that same object to
 * updateUserSettings. Two flags control the UI: initialLoad keeps Save disabled just after
 * loading, and pendingWageSave skips the local reload while a wage edit is open. Users whose role
 * is 3 get a read-only screen.
 */
package wages

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserSetting
import com.solvinia.jallalin.network.userWage.Wage
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.base.BaseFragment
import filters.MinMaxInputFilter
import app.binding.WagesBinding
import app.wages.WageListAdapter
import app.ui.extensions.ViewUtils
import app.positions.WageFragment
import app.events.ErrorEvent
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.state.UiState
import javax.inject.Inject

/**
 * Implements Reloadable, so a reload call runs the same fetch as onResume.
 */
class WageRateFragment : BaseFragment(), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: WagesBinding
    /**
     * Created lazily, so viewModelFactory must be injected before the first access, which happens
     * in onCreateView or onResume.
     */
    private val viewModel: WagesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[WagesViewModel::class.java]
    }

    companion object {
        fun create() = WageRateFragment()
    }

    private lateinit var mContext: Context
    private lateinit var wagesAdapter: WageListAdapter
    /**
     * The setting object from the last LiveData emission; it stays null until the first one, and
     * until then Save does nothing.
     */
    private var userSetting: UserSetting? = null
    /**
     * Stays true until 500 ms after a setting is loaded, and while it is true updateWageRateState
     * always disables Save.
     */
    private var initialLoad: Boolean = true
    /**
     * Set to true when a WageFragment is opened and cleared only by a Success2 state.
     */
    private var pendingWageSave: Boolean = false

    /**
     * Time of the last Save tap from SystemClock.elapsedRealtime, used to ignore double taps.
     */
    private var lastClickTime: Long = 0
    private lateinit var rcvWages: RecyclerView

    /**
     * Greys out and disables Save during the initial load, or when the wage rate is switched on
     * but the rate field is empty. Example: initialLoad is false, setWageRate is true and the text
     * is "" gives a disabled button even if enabled is true.
     */
    private fun updateWageRateState(saveBtn: TextView, rate: AppCompatEditText, enabled: Boolean) {
        if (!initialLoad) {
            if (userSetting?.setWageRate == true && rate.text!!.isEmpty()) {
                saveBtn.isEnabled = false
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
                return
            }
            saveBtn.isEnabled = enabled
            if (enabled)
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
            else
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
        } else {
            saveBtn.isEnabled = false
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
        }
    }

    /**
     * Same fetch as onResume: the local fetch and its spinner are skipped while a wage edit is
     * pending, but the remote fetch always runs.
     */
    private fun loadWages() {
        // Bundle.getInt returns 0 for a missing key, so userId is null only when there are no
        // arguments.
        val userId: Int? = arguments?.getInt("userId")
        if (!pendingWageSave) {
            ViewUtils.show(binding.wageRatesProgressBar)
            viewModel.getData(userId)
        }
        viewModel.getRemoteData(userId)
    }

    private fun onSaveClick(it: View) {
        // A tap is ignored unless more than 1000 ms have passed since the previous tap. Example:
        // taps at 5000 and 5600 give a gap of 600, so the second tap does nothing.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            userSetting?.let {
                ViewUtils.show(binding.progressBar)
                viewModel.updateUserSettings(it)
            }
        }
        // This is updated even for ignored taps, so fast repeated tapping keeps pushing the
        // allowed time further back.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Only Success2 and Error are handled, and any other state is ignored. After a success Save is
     * disabled again, so the same values are not sent twice.
     */
    private fun handleSaveState(saveBtn: TextView, state: UiState) {
        if (state is UiState.Success2) {
            pendingWageSave = false
            ViewUtils.hide(binding.progressBar)
            updateWageRateState(saveBtn, binding.wageRateRow.editTextRate, false)
            EventBus.post(0, SuccessMessage(state.message, state.tag))
        } else if (state is UiState.Error) {
            ViewUtils.hide(binding.progressBar)
            EventBus.post(0, ErrorEvent(LabelManager.getLabel("general_error_message"), state.tag))
        }
    }

    private fun onBackClick(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Gives the child fragment the current wage list, or an empty list if the adapter does not
     * exist yet.
     */
    private fun onAddWageClick(userId: Int?, companyId: Int?, v: View) {
        var wages: List<Wage> = ArrayList()
        if (this::wagesAdapter.isInitialized) {
            wages = wagesAdapter.wages
        }
        val f = WageFragment.create().apply {
            arguments = bundleOf("wages" to wages, "userId" to userId, "companyId" to companyId)
        }
        ViewUtils.addFragment(childFragmentManager, R.id.wagesRoot, f, "AddEditWageFragment", true)
        pendingWageSave = true
    }

    /**
     * Runs on every setting emission. Each run registers the listeners again, replaces userSetting
     * and schedules another finishInitialLoad.
     */
    private fun onSettingLoaded(saveBtn: TextView, setting: UserSetting?) {
        binding.checkboxRow.checkbox.setOnCheckedChangeListener { _, isChecked ->
            setting?.setWageRate = isChecked
            binding.userSetting = setting
            updateVisibility(wagesAdapter.wages, setting)
            // If binding the setting changes a checkbox, this listener runs while initialLoad is
            // still true, so Save stays disabled.
            updateWageRateState(saveBtn, binding.wageRateRow.editTextRate, true)
        }
        binding.multipleWageRow.checkbox.setOnCheckedChangeListener { _, isChecked ->
            setting?.setMultipleWageRates = isChecked
            binding.userSetting = setting
            updateWageRateState(saveBtn, binding.wageRateRow.editTextRate, true)
            updateVisibility(wagesAdapter.wages, setting)
        }
        userSetting = setting
        binding.userSetting = setting
        updateVisibility(wagesAdapter.wages, setting)
        // Keep the save button disabled while the loaded values are bound to the views
        Handler(Looper.getMainLooper()).postDelayed({
            finishInitialLoad()
        }, 500)
    }

    private fun finishInitialLoad() {
        initialLoad = false
    }

    /**
     * Replaces the adapter's list and recomputes visibility with the current userSetting, which
     * may still be null if wages arrive first.
     */
    private fun onWagesLoaded(list: List<Wage>) {
        wagesAdapter.wages = list
        updateVisibility(list, userSetting)
        ViewUtils.hide(binding.wageRatesProgressBar)
    }

    /**
     * The wage list is shown only when it is non-empty and neither flag is false; a null setting
     * or null flag does not hide it. Example: setWageRate true and setMultipleWageRates false hide
     * the list and the add row but show the base rate row.
     */
    private fun updateVisibility(list: List<Wage>, setting: UserSetting?) {
        if (list.isEmpty() || setting?.setWageRate == false || setting?.setMultipleWageRates == false) {
            ViewUtils.hide(binding.rcvTopDivider)
            ViewUtils.hide(binding.rcvWages)
            ViewUtils.hide(binding.rcvBottomDivider)
        } else {
            ViewUtils.show(binding.rcvTopDivider)
            ViewUtils.show(binding.rcvWages)
            ViewUtils.show(binding.rcvBottomDivider)
        }
        if (setting?.setWageRate == true) {
            ViewUtils.show(binding.wageRateTopLine)
            ViewUtils.show(binding.wageRateBottomLine)
            ViewUtils.show(binding.wageRateRow.wageRateRow)
            ViewUtils.show(binding.header.headerLayout)
            ViewUtils.show(binding.multipleWageRow.checkboxRowItem)
            ViewUtils.show(binding.divider1)
            if (setting.setMultipleWageRates == true) {
                ViewUtils.show(binding.multipleWageDescription)
                // Role 3 users never see the add-wage row, even when multiple rates are on.
                if (SharedPreferencesUtil.getLoggedUserRole() != 3)
                    ViewUtils.show(binding.addWageRateRow.rootLayout)
                else
                    ViewUtils.hide(binding.addWageRateRow.rootLayout)
            } else {
                ViewUtils.hide(binding.multipleWageDescription)
                ViewUtils.hide(binding.addWageRateRow.rootLayout)
            }
        } else {
            ViewUtils.hide(binding.wageRateTopLine)
            ViewUtils.hide(binding.wageRateBottomLine)
            ViewUtils.hide(binding.wageRateRow.wageRateRow)
            ViewUtils.hide(binding.header.headerLayout)
            ViewUtils.hide(binding.multipleWageRow.checkboxRowItem)
            ViewUtils.hide(binding.divider1)
            ViewUtils.hide(binding.multipleWageDescription)
            ViewUtils.hide(binding.addWageRateRow.rootLayout)
        }
    }

    /**
     * Runs the same fetch as loadWages.
     */
    override fun onResume() {
        super.onResume()
        val userId: Int? = arguments?.getInt("userId")
        if (!pendingWageSave) {
            ViewUtils.show(binding.wageRatesProgressBar)
            viewModel.getData(userId)
        }
        viewModel.getRemoteData(userId)
    }

    /**
     * The argument is ignored.
     */
    override fun reload(arg: Any?) {
        loadWages()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for color lookups and the adapter.
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WagesBinding.inflate(inflater, container, false)
        binding.checkboxRow.setTitle(LabelManager.getLabel("set_hourly_rate"))
        binding.setHourlyRateDescription.text = LabelManager.getLabel("set_hourly_rate_description")
        binding.wageRateRow.txtLabel.text = LabelManager.getLabel("base_hourly_rate")
        binding.multipleWageRow.setTitle(LabelManager.getLabel("set_multiple_hourly_rates"))
        binding.multipleWageDescription.text = LabelManager.getLabel("multiple_wage_rate_description")
        binding.addWageRateRow.titleText.text = LabelManager.getLabel("add_a_wage_rate")
        val userId: Int? = arguments?.getInt("userId")
        val companyId: Int? = arguments?.getInt("companyId")
        val wages: MutableList<Wage> = ArrayList()
        val isEmployee = SharedPreferencesUtil.getLoggedUserRole() == 3
        // Tapping a wage opens WageFragment in edit mode with that wage and the current list, and
        // marks a wage save as pending.
        wagesAdapter = WageListAdapter(mContext, wages, isEmployee) { wage ->
            val wages2 = wagesAdapter.wages
            val f = WageFragment.create().apply {
                arguments = bundleOf("wage" to wage, "wages" to wages2, "userId" to userId, "companyId" to companyId)
            }
            ViewUtils.addFragment(childFragmentManager, R.id.wagesRoot, f, "AddEditWageFragment", true)
            pendingWageSave = true
        }
        ViewUtils.hide(binding.appBar.imgAdd)
        val saveBtn = binding.appBar.txtEdit
        saveBtn.text = LabelManager.getLabel("save")
        // Read-only mode for role 3: Save is hidden, the rate field is disabled and the checkboxes
        // ignore taps.
        if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
            ViewUtils.hide(saveBtn)
            ViewUtils.show(binding.readOnlyLayout.readOnlyDescription)
            ViewUtils.hide(binding.addWageRateRow.rootLayout)
            binding.wageRateRow.editTextRate.isFocusable = false
            binding.wageRateRow.editTextRate.isEnabled = false
            binding.checkboxRow.checkbox.isClickable = false
            binding.multipleWageRow.checkbox.isClickable = false
        } else
            ViewUtils.show(saveBtn)
        saveBtn.setOnClickListener { onSaveClick(it) }
        binding.header.setTitle(LabelManager.getLabel("multiple_wages"))
        val wageRateFilter = arrayOf<InputFilter>(MinMaxInputFilter("0", "1000", 4))
        // Setting filters replaces any input filters set in the layout.
        binding.wageRateRow.editTextRate.filters = wageRateFilter
        binding.wageRateRow.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // A non-empty value enables Save and is parsed into userSetting.wageRate, for example
            // "12.5" gives 12.5f. An empty field leaves wageRate unchanged and disables Save.
            override fun afterTextChanged(p0: Editable?) {
                try {
                    if (("$p0").isNotEmpty()) {
                        // Changes "00" to "0" and puts the cursor at the end. setText runs this
                        // watcher again with the new text.
                        if (binding.wageRateRow.editTextRate.text!!.toString() == "00") {
                            binding.wageRateRow.editTextRate.setText("0")
                            binding.wageRateRow.editTextRate.setSelection(1)
                        }
                        updateWageRateState(saveBtn, binding.wageRateRow.editTextRate, true)
                        userSetting?.wageRate = ("$p0").toFloat()
                    } else
                        updateWageRateState(saveBtn, binding.wageRateRow.editTextRate, false)
                } catch (e: Exception) {
                    // toFloat throws for text such as ".", and then the stored rate becomes 0.
                    userSetting?.wageRate = 0F
                }
            }
        })
        binding.appBar.txtTitle.text = LabelManager.getLabel("pay_rate")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClick(it) }
        ViewUtils.hide(binding.multipleWageRow.topLine)
        binding.addWageRateRow.rootLayout.setOnClickListener { onAddWageClick(userId, companyId, it) }
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.userSetting.observe(viewLifecycleOwner) { onSettingLoaded(saveBtn, it) }
        viewModel.wages.observe(viewLifecycleOwner) { wages -> onWagesLoaded(wages) }
        viewModel.uiState.observe(viewLifecycleOwner) { handleSaveState(saveBtn, it) }
        rcvWages = binding.rcvWages
        rcvWages.adapter = wagesAdapter
        return binding.root
    }
}
