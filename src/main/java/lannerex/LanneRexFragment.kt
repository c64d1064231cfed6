package lannerex

import javax.inject.Inject
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.network.lanneRex.RequestTypes
import app.binding.LanneRexBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.ViewUtils
import app.json.JsonParser
import app.logging.Logger
import app.overtime.CompanyOvertimeViewModel
import app.prefs.LabelManager
import com.google.gson.reflect.TypeToken

class LanneRexFragment : BaseFragment() {

    /**
     * Fragment for choosing which request types need approval in the company settings.
     *
     *
     * Time-off : timeOff
     * Shift-trades : prisaVo
     * Shift-covers : shiftCover
     * Shift-drops : shiftDrops
     */

    private var lastClickTime = 0L

    private lateinit var mContext: Context
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mCompanySetting: CompanySetting
    private lateinit var binding: LanneRexBinding
    private lateinit var requestTypes: RequestTypes

    /**
     * The view model is created on first access. That happens in onCreateView, after
     * viewModelFactory has been injected.
     */
    private val viewModel: CompanyOvertimeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CompanyOvertimeViewModel::class.java)
    }

    // region companion

    companion object {}

    //endregion

    /**
     * Sets mContext variable
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for resolving colours in refreshSaveState and onSaveClicked, which run only while
        // the fragment is attached.
        mContext = context
    }

    /**
     * Fragments core lifecycle function of viewCreation.
     * Binds layout variable.
     * Sets up views by adding onClick logic and text.
     * Initialises the view-state via viewModel calls.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LanneRexBinding.inflate(inflater)

        // set up the app bar
        ViewUtils.hide(binding.appBar.imgAdd)

        ViewUtils.show(binding.appBar.txtEdit)

        val saveButton = binding.appBar.txtEdit
		binding.appBar.txtEdit.text = LabelManager.instance.getLabel("save")
        binding.appBar.txtEdit.setOnClickListener { onSaveClicked(saveButton, it) }
		// Save starts disabled. It is only enabled once something has been edited or a save has
		// failed.
		binding.appBar.txtEdit.isEnabled = false
        ViewUtils.hide(binding.appBar.imgAdd)

		binding.appBar.txtTitle.text = LabelManager.instance.getLabel("request_approvals")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClicked(it) }

        // set up the labels
		binding.lanneRexRow.setTitle(LabelManager.instance.getLabel("request_approvals"))
		binding.header.setTitle(LabelManager.instance.getLabel("request_types"))
		binding.prisaVo.label.text = LabelManager.instance.getLabel("shift_trades")
		binding.bralaLix.label.text = LabelManager.instance.getLabel("shift_covers")
		binding.shiftDrops.label.text = LabelManager.instance.getLabel("shift_drops")
		binding.timeOff.label.text = LabelManager.instance.getLabel("time_off")


        ViewUtils.hide(binding.timeOff.line)


        // observer for company setting
        viewModel.observeCompanySetting().observe(viewLifecycleOwner) {
            // Null emissions are skipped, so mCompanySetting is only assigned a loaded setting.
            if (it != null) onSettingLoaded(it)
        }

        // observer for events
        viewModel.observeUiState().observe(viewLifecycleOwner) {
            onEventReceived(it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds the loaded company setting to the approvals toggle and the request type checkboxes.
     */
	private fun bindSettings() {

        // the toggle for request approvals
        binding.lanneRexRow.checkbox.isChecked = mCompanySetting.lanneRex
        binding.lanneRexRow.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onApprovalsToggled(
                buttonView,
                isChecked
            )
        }


        // the section for the company categories
        setSectionsVisible(mCompanySetting.lanneRex)

        // the request types are stored as JSON in the company setting
        try {
            requestTypes = JsonParser.getGson()
                .fromJson<RequestTypes>(
                    mCompanySetting.requestTypes,
                    RequestTypesToken()
                )
        } catch (e: Exception) {
            Logger.logError(e)
            // On unreadable JSON, fall back to a parsed empty object so requestTypes is still
            // initialised before the checkboxes read it.
            requestTypes = JsonParser.getGson()
                .fromJson<RequestTypes>("{}", RequestTypesToken())
        }

        // These checkboxes have no change listener, so setting them here never enables Save. The
        // rows change them only through their touch areas.
        binding.prisaVo.checkBox.isChecked = requestTypes.prisaVo
        // The bralaLix row is backed by the shiftCover field.
        binding.bralaLix.checkBox.isChecked = requestTypes.shiftCover
        binding.shiftDrops.checkBox.isChecked = requestTypes.shiftDrops
        binding.timeOff.checkBox.isChecked = requestTypes.timeOff


        // set up the click listeners
        binding.prisaVo.touchArea.setOnClickListener { onPrisaVoClicked(it) }
        binding.bralaLix.touchArea.setOnClickListener { onBralaLixClicked(it) }
        binding.shiftDrops.touchArea.setOnClickListener { onShiftDropsClicked(it) }
        binding.timeOff.touchArea.setOnClickListener { onTimeOffClicked(it) }

    }

    /**
     * Handles the request approvals toggle
     */
    private fun onApprovalsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        setSectionsVisible(isChecked)

        // Only the in-memory setting changes here. Nothing is persisted until Save is clicked.
        mCompanySetting.lanneRex = isChecked

        refreshSaveState()
    }


    private fun onPrisaVoClicked(v: View) {

        // toggle the checkbox
        binding.prisaVo.checkBox.isChecked = !binding.prisaVo.checkBox.isChecked

        // apply to the request types
        requestTypes.prisaVo = binding.prisaVo.checkBox.isChecked

        refreshSaveState()
    }


    private fun onBralaLixClicked(v: View) {

        // toggle the checkbox
        binding.bralaLix.checkBox.isChecked = !binding.bralaLix.checkBox.isChecked

        // apply to the request types
        requestTypes.shiftCover = binding.bralaLix.checkBox.isChecked

        refreshSaveState()
    }


    private fun onShiftDropsClicked(v: View) {

        // toggle the checkbox
        binding.shiftDrops.checkBox.isChecked = !binding.shiftDrops.checkBox.isChecked

        // apply to the request types
        requestTypes.shiftDrops = binding.shiftDrops.checkBox.isChecked

        refreshSaveState()
    }


    private fun onTimeOffClicked(v: View) {

        // toggle the checkbox
        binding.timeOff.checkBox.isChecked = !binding.timeOff.checkBox.isChecked

        // apply to the request types
        requestTypes.timeOff = binding.timeOff.checkBox.isChecked

        refreshSaveState()
    }


    /**
     * Enables the save button, recolouring it if it was disabled
     */
    private fun refreshSaveState() {
		// The colour is set only when moving from disabled to enabled, so repeated edits do not
		// re-resolve it.
		if (binding.appBar.txtEdit.isEnabled == false)binding.appBar.txtEdit.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        binding.appBar.txtEdit.isEnabled = true
    }

    /**
     * Save button OnClick function
     */
    private fun onSaveClicked(saveBtn: TextView, v: View) {

        // ignore clicks within 1000 milliseconds of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Serialize the edited request types back into the setting, so the update sends the
            // same JSON string that bindSettings parses.
            val serialized = JsonParser.getGson().toJson(requestTypes);
            mCompanySetting.requestTypes = serialized

            // Save stays disabled and greyed until an Error state re-enables it; on success the
            // screen is left instead.
            saveBtn.isEnabled = false

                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
            viewModel.updateCompanySetting(mCompanySetting)
        }


        // This is updated on every click, ignored ones included, so repeated tapping keeps pushing
        // the 1000 ms window forward. elapsedRealtime is used because it does not change when the
        // wall clock is changed.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Updates the visibility of following;
     * section header
     * Categories list
     * Bottom divider line
     */
    fun setSectionsVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(binding.header.headerLayout)

            ViewUtils.show(binding.prisaVo.checkboxListItem)
            ViewUtils.show(binding.bralaLix.checkboxListItem)
            ViewUtils.show(binding.shiftDrops.checkboxListItem)
            ViewUtils.show(binding.timeOff.checkboxListItem)

            ViewUtils.show(binding.bottomDivider)
        } else {
            ViewUtils.hide(binding.header.headerLayout)

            ViewUtils.hide(binding.prisaVo.checkboxListItem)
            ViewUtils.hide(binding.bralaLix.checkboxListItem)
            ViewUtils.hide(binding.shiftDrops.checkboxListItem)
            ViewUtils.hide(binding.timeOff.checkboxListItem)

            ViewUtils.hide(binding.bottomDivider)
        }
    }

    /**
     * Stores the loaded company setting and binds it to the views.
     */
    private fun onSettingLoaded(cs: CompanySetting) {
        // Every emission replaces the held setting and rebinds all views, discarding unsaved
        // edits.
        mCompanySetting = cs
        bindSettings()
    }

    private fun onEventReceived(event: UiState?) {
        when (event) {
            is UiState.Error -> {
                EventBus.post(0, ErrorEvent(event.title, event.message))
                // Re-enable Save so the user can retry the failed update.
                refreshSaveState()
            }
            is UiState.Success2 -> {
                EventBus.post(0, SuccessMessage(event.title, event.message))
                // A successful update closes the screen.
                activity?.onBackPressed()
            }
            else -> {}
        }
    }

    /**
     * For onClick app bar binding back click handling
     */
    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    class RequestTypesToken : TypeToken<RequestTypes>()
}
