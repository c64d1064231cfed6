/*
 * Edits or creates one user's pay rate (a Wage) from a position, a rate and an effective-from
 * date. Arguments supply the user and company ids, the wage being edited (absent when creating)
 * and the user's other wages. On save, those wages are checked so that no two share a position and
 * an effective date. The working copy lives in the wage field, which the pickers and the text box
 * fill in, and WagesViewModel receives it to add, update or remove. uiState then closes the screen
 * on success or posts an error. Positions are fetched in onResume and reload and arrive through
 * userPositions.
 */
package app.positions

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.FragmentAddEditWageBinding
import app.dialogs.ConfirmationDialog
import app.dialogs.DateSelectDialog
import app.dialogs.EmptyStateDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.state.UiState
import filters.MinMaxInputFilter as DecimalInputFilter
import app.jobposition2.MyPositionsFragment
import app.listeners.ResultListener
import app.prefs.LabelManager
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.userWage.Wage
import java.util.Calendar
import javax.inject.Inject
import wages.WagesViewModel

class WageFragment : BaseFragment(), Reloadable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, so viewModelFactory must already be injected by then.
     */
    private val viewModel: WagesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(WagesViewModel::class.java)
    }

    /**
     * Shared by the remove and save buttons, so a tap on either one starts the one-second window
     * for both.
     */
    private var lastClickTime: Long = 0L
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, where every click
     * handler reads it.
     */
    private lateinit var mContext: Context
    /**
     * Working copy that is saved or removed; onCreateView replaces it with the argument wage or a
     * fresh Wage.
     */
    private var wage = Wage()
    /**
     * Updated by the userPositions observer and by the result of MyPositionsFragment.
     */
    private var positions: List<UserPosition> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onResume() {
        super.onResume()

        // Refetches on every resume, so positions added on another screen appear on return.
        // Bundle.getInt gives 0 when the key is absent, and the call passes null only when there
        // are no arguments.
        viewModel.getUserPositions(arguments?.getInt("userId"))
    }

    override fun reload(data: Any?) {
        viewModel.getUserPositions(arguments?.getInt("userId"))
    }

    /**
     * Enables or disables the button and colours its text to match, blueberry when enabled and
     * chinese_silver when disabled.
     */
    private fun setButtonColor(btn: TextView, enabled: Boolean) {
        btn.isEnabled = enabled
        if (enabled) {
            btn.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.blueberry
                )
            )
        } else {
            btn.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.chinese_silver
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentAddEditWageBinding =
            FragmentAddEditWageBinding.inflate(inflater, container, false)

        val labelManager = LabelManager
        binding.effectiveFromLabel.text = labelManager.getLabel("effective_wage_from_description")
        binding.txtRemoveWage.text = labelManager.getLabel("remove_pay_rate")

        val userId = arguments?.getInt("userId")
        val companyId = arguments?.getInt("companyId")
        val wage = arguments?.getParcelable<Wage>("wage")
        val wages = arguments?.getParcelableArrayList<Wage>("wages") ?: arrayListOf<Wage>()
        // A passed wage means edit mode, and no wage means a new one dated today.
        this.wage = wage ?: Wage()
        if (wage != null) {
            // Takes the edited wage out of the comparison list so that the duplicate check on save
            // does not match the wage against itself. Whether it is found depends on Wage
            // equality.
            wages.remove(this.wage)
            binding.effectiveFromRow.txtStartDay.text = DateUtils.reformatDateExt(
                wage.effectiveFrom, "yyyy-MM-dd", "MMM dd, yyyy", false
            )
            ViewUtils.show(binding.txtRemoveWage)
            ViewUtils.show(binding.view4)
            ViewUtils.show(binding.view5)
            binding.txtRemoveWage.setOnClickListener {
                // Ignore clicks within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    val view =
                        layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val dialog = ConfirmationDialog(mContext,
                        labelManager.getLabel("remove_pay_rate_question"),
                        labelManager.getLabel("remove_pay_rate_description"),
                        labelManager.getLabel("cancel").uppercase(labelManager.getLocale()),
                        labelManager.getLabel("remove").uppercase(labelManager.getLocale()),
                        R.color.valencia, {
                            // Removal is sent only for a wage with a positive id; otherwise
                            // confirming does nothing and no progress bar is shown.
                            if (this.wage.id > 0) {
                                ViewUtils.show(binding.progressBar)
                                viewModel.removeWage(this.wage)
                            }
                        })
                    dialog.setContentView(view)
                    dialog.show()
                }
                // Stamped on every tap, including ignored ones, so rapid tapping keeps pushing the
                // window forward.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        } else {
            // The screen shows the date as "MMM dd, yyyy" while effectiveFrom and its label store
            // the same day as "yyyy-MM-dd", the form that the duplicate check and DateSelectDialog
            // compare.
            val date1 = Calendar.getInstance().time
            binding.effectiveFromRow.txtStartDay.text = DateUtils.formatDate(
                date1, "MMM dd, yyyy"
            )
            val dateLabel = DateUtils.formatDate(date1, "yyyy-MM-dd")
            this.wage.effectiveFrom = dateLabel
            this.wage.effectiveFromLabel = dateLabel
        }
        // Stays 0 when there are no arguments.
        this.wage.userId = userId ?: 0

        ViewUtils.hide(binding.appBar.imgAdd)
        val txtSave = binding.appBar.txtEdit
        ViewUtils.show(txtSave)
        txtSave.text = labelManager.getLabel("save")

        binding.appBar.txtEdit.setOnClickListener {
            // Ignore clicks within a second of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                // Only one pay rate per position and effective date
                val existed = wages.find { function ->
                    function.effectiveFrom == this.wage.effectiveFrom && function.positionId == this.wage.positionId
                }
                if (existed == null) {
                    ViewUtils.show(binding.progressBar)
                    // The typed text is stored both as a float rate and as the raw label string.
                    this.wage.wageRate =
                        binding.wageRateRow.editTextRate.text.toString().toFloat()
                    this.wage.wageRateLabel = binding.wageRateRow.editTextRate.text.toString()
                    // companyId decides the call: a value above 0 is sent as an update, and
                    // anything else as a new wage.
                    if (this.wage.companyId > 0) {
                        viewModel.updateWageRate(this.wage)
                    } else {
                        viewModel.addWageRate(this.wage)
                    }
                } else {
                    KeyboardUtils
                        .hideKeyboard(mContext, binding.wageRateRow.editTextRate.windowToken)
                    // Posts the duplicate-date message through EventBus, and the screen stays
                    // open.
                    EventBus.post(
                        0,
                        ErrorEvent(
                            LabelManager
                                .getLabel("pay_rate_on_same_date_exists")
                        )
                    )
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        // Assigning filters replaces any filters the layout set on this field.
        binding.wageRateRow.editTextRate.filters = arrayOf(
            DecimalInputFilter(
                "1", "1000", 4
            )
        )
        binding.wageRateRow.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Re-evaluates the save button on every edit, so clearing the rate disables it.
                updateSaveButton(binding, txtSave)
            }
        })
        binding.appBar.txtTitle.text = labelManager.getLabel("pay_rate_details")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.timeOffRow.txtLabel.text = labelManager.getLabel("position")
        binding.wageRateRow.txtLabel.text = labelManager.getLabel("wage_rate")

        // Sets the row click listener again on each emission, so the listener always works with
        // the latest list it received.
        viewModel.userPositions.observe(viewLifecycleOwner) { userPositions ->
            positions = userPositions
            binding.timeOffRow.rowButton.setOnClickListener {
                // With no positions, the empty-state sheet offers to open MyPositionsFragment in
                // this fragment's child container.
                if (userPositions.isEmpty()) {
                    val view =
                        layoutInflater.inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)
                    val dialog = EmptyStateDialog(mContext, R.drawable.ic_no_positions,
                        labelManager.getLabel("no_job_position_available"),
                        labelManager.getLabel("add_positions_to_team_members"),
                        labelManager.getLabel("add_positions"), {
                            val positionsFragment = MyPositionsFragment.newInstance()
                            positionsFragment.apply {
                                arguments = bundleOf("userId" to userId, "companyId" to companyId)
                                setResultListener(object : ResultListener {
                                    override fun onResult(items: List<Any>) {
                                        // Stores only the UserPosition items from the result,
                                        // dropping any others.
                                        this@WageFragment.positions = items.filterIsInstance<UserPosition>()
                                    }
                                })
                            }
                            ViewUtils.addFragment(
                                childFragmentManager,
                                R.id.fragmentContainerView,
                                positionsFragment,
                                "MyPositionsFragment",
                                true
                            )
                        })
                    dialog.setContentView(view)
                    dialog.show()
                } else {
                    val view =
                        layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
                    val btnSelect = view.findViewById<TextView>(R.id.txtTitle)
                    val btnSelectButton =
                        view.findViewById<AppCompatButton>(R.id.btnSelect)
                    ViewUtils.show(btnSelect)
                    btnSelect.text =
                        labelManager.getLabel("select_position")
                    btnSelectButton.text = labelManager.getLabel("select_position")
                    // Choosing a position sets positionId on the working copy, shows its name and
                    // rechecks the save button.
                    val dialog = PositionPickerDialog(mContext, userPositions) {
                        this.wage.positionId = it.positionId
                        binding.timeOffRow.txtValue.text = it.positionName
                        updateSaveButton(binding, txtSave)
                    }
                    dialog.setContentView(view)
                    dialog.showAt(this.wage.id)
                }
            }
        }
        // A null positionName shows the capitalised "select position" label instead.
        binding.timeOffRow.txtValue.text = this.wage.positionName ?: ViewUtils.capitalizeWords(
            labelManager.getLabel("select_position")
        )
        // Fills the rate box from the working copy.
        binding.wageRateRow.setValue(this.wage.wageRate)
        binding.effectiveFromRow.txtLabel.text = labelManager.getLabel("effective_from")
        ViewUtils.hide(binding.effectiveFromRow.topLine)
        binding.effectiveFromRow.rowButton.setOnClickListener {
            // Disabled until the dialog callback runs so that a second tap cannot open another
            // dialog. The callback re-enables it whether or not a date was picked.
            binding.effectiveFromRow.rowButton.isEnabled = false
            // Reads the wage passed in arguments, not the working copy, and falls back to today as
            // "yyyy-MM-dd" when none was passed.
            val startDate = wage?.effectiveFrom ?: DateUtils.formatDate(
                Calendar.getInstance().time, "yyyy-MM-dd"
            )
            val dialog = DateSelectDialog(mContext, startDate) { date ->
                if (date != null) {
                    val dateLabel = DateUtils.formatDate(date, "yyyy-MM-dd")
                    this.wage.effectiveFrom = dateLabel
                    this.wage.effectiveFromLabel = dateLabel
                    binding.effectiveFromRow.txtStartDay.text = DateUtils.formatDate(date, "MMM dd, yyyy")
                }
                updateSaveButton(binding, txtSave)
                binding.effectiveFromRow.rowButton.isEnabled = true
            }
            dialog.show()
        }

        // Success hides the progress bar, posts the message with its tag, hides the keyboard and
        // leaves the screen. An error keeps the screen open so the user can retry. All other
        // states are ignored.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success2 -> {
                    ViewUtils.hide(binding.progressBar)
                    EventBus.post(
                        0,
                        SuccessMessage(
                            state.message,
                            state.tag
                        )
                    )
                    KeyboardUtils
                        .hideKeyboard(mContext, binding.wageRateRow.editTextRate.windowToken)
                    activity?.onBackPressed()
                }

                is UiState.Error -> {
                    ViewUtils.hide(binding.progressBar)
                    EventBus.post(
                        0,
                        ErrorEvent(
                            labelManager.getLabel("general_error_message"),
                            state.message
                        )
                    )
                }

                else -> {}
            }
        }

        return binding.root
    }

    /**
     * Save is enabled only when a position is set, the rate box is not empty and a start date is
     * shown. Missing any one of these disables it.
     */
    private fun updateSaveButton(binding: FragmentAddEditWageBinding, txtSave: TextView) {
        if (this.wage.positionId != null
            && binding.wageRateRow.editTextRate.text!!.isNotEmpty()
            && binding.effectiveFromRow.txtStartDay.text.isNotEmpty()) {
            setButtonColor(txtSave, true)
        } else {
            setButtonColor(txtSave, false)
        }
    }

    companion object {
        /**
         * Returns a fragment with no arguments. onCreateView reads userId, companyId, wage and
         * wages from the arguments, so they must be set before the view is created for those
         * values to apply.
         */
        fun create() = WageFragment()
    }
}
