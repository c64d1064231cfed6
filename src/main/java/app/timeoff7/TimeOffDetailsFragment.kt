/*
 * Screen for creating, editing or removing one time-off entry, driven by the "user", "timeOff" and
 * "timeOffs" arguments; a null "timeOff" means a new entry is being created. Save checks that the
 * name is non-blank and not already used by another entry in "timeOffs", then asks the view model
 * to create or update. Remove asks for confirmation first, then asks the view model to delete. All
 * three operations report back through one uiState observer, which hides progress, re-enables
 * removal on error and leaves the screen on Success2. Save and remove share one tap timestamp, so
 * a tap on either within a second of the last tap on either is ignored.
 */
package app.timeoff7

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.dialogs.ConfirmationDialog
import app.prefs.LabelManager
import app.timeoff5.TimeOffViewModel
import app.ui.extensions.hide
import app.ui.extensions.show
import app.utils.KeyboardUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.User
import android.widget.ProgressBar
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import net.cachapa.expandablelayout.ExpandableLayout
import javax.inject.Inject

class TimeOffDetailsFragment : BaseFragment() {

    companion object {
        fun create() = TimeOffDetailsFragment()
    }

    /**
     * The factory must be injected before the lazy viewModel below is first read, and onCreateView
     * reads it when it registers the uiState observer.
     */
    @Inject

    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Shared by the save and remove handlers; starting at 0 lets the first tap through, because
     * elapsed time since boot is far above one second.
     */
    private var lastActionTime: Long = 0
    /**
     * Captured in onAttach and used for colours, the confirmation dialog and hiding the keyboard.
     */
    private lateinit var mContext: Context

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeOffViewModel::class.java)
    }

    /**
     * Takes the state from before the toggle: collapsed turns the arrow to -180 degrees and
     * expanded returns it to 0, and both rotations are absolute.
     */
    private fun rotateArrow(expanded: Boolean, imgArrow: ImageView) {
        if (!expanded) {
            imgArrow.animate().rotation(-180f).start()
        } else {
            imgArrow.animate().rotation(0f).start()
        }
    }

    /**
     * Whitespace-only names count as empty, so "  " fails; the background is reset on every call,
     * which clears the error look once the text becomes valid.
     */
    private fun validateName(name: String, nameEditText: AppCompatEditText): Boolean {
        var valid = true
        if (name.trim().isEmpty()) {
            valid = false
            nameEditText.setBackgroundResource(R.drawable.border_top_bottom_error_background)
        } else {
            nameEditText.setBackgroundResource(R.drawable.border_top_bottom_with_white_background)
        }
        return valid
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_settings_time_off_details,
            container,
            false
        )
        val appBar = view.findViewById<View>(R.id.appBar)
        val imgFirst = appBar.findViewById<ImageView>(R.id.imgFirst)
        val txtEdit = appBar.findViewById<TextView>(R.id.txtEdit)
        val nameEditText = view.findViewById<AppCompatEditText>(R.id.nameEditText)
        val timeOffTypeItem = view.findViewById<View>(R.id.timeOffTypeItem)
        val itemContainer = timeOffTypeItem.findViewById<View>(R.id.itemContainer)
        val txtValue = itemContainer.findViewById<TextView>(R.id.txtValue)
        val expandablePicker = timeOffTypeItem.findViewById<ExpandableLayout>(R.id.expandablePicker)
        val typePicker = expandablePicker.findViewById<NumberPicker>(R.id.typePicker)
        val removeTimeOff = view.findViewById<TextView>(R.id.removeTimeOff)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

        nameEditText.hint = LabelManager.getLabel("enter_time_off_name")

        val user = arguments?.run {
            getParcelable<User>("user")
        }

        val timeOff = arguments?.run {
            getParcelable<TimeOff>("timeOff")
        }

        // Falls back to an empty list, so with no "timeOffs" argument the duplicate check never
        // finds a match.
        val timeOffs = arguments?.run {
            getParcelableArrayList<TimeOff>("timeOffs")
        }?: arrayListOf<TimeOff>()

        imgFirst.setImageResource(R.drawable.ic_arrow_back_large_black)
        appBar.findViewById<View>(R.id.imgAdd).hide()
        txtEdit.show()
        txtEdit.text = LabelManager.getLabel("save")
        appBar.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("time_off_details")
        txtEdit.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.blueberry
            )
        )
        txtEdit.isEnabled = true
        imgFirst.setOnClickListener {
            activity?.onBackPressed()
        }

        // Removal only applies to an existing entry.
        if (timeOff == null) {
            removeTimeOff.hide()
        }

        removeTimeOff.setOnClickListener {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastActionTime > 1000) {
                val dialog = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                val confirmationDialog = ConfirmationDialog(
                    mContext,
                    title = LabelManager.getLabel("remove_time_off"),
                    description = LabelManager.getLabel("remove_time_off_question"),
                    negativeButtonText = LabelManager.getLabel("cancel"),
                    positiveButtonText = LabelManager.getLabel("remove"),
                    deleteColor = R.color.valencia
                ) {
                    timeOff?.let {
                        // Stays disabled until an Error state re-enables it; on success the screen
                        // closes instead.
                        removeTimeOff.setEnabled(false)
                        progressBar.show()
                        viewModel.deleteTimeOff(timeOff)
                    }
                }
                confirmationDialog.setContentView(dialog)
                confirmationDialog.show()
            }
            // Runs for ignored taps too, so each tap restarts the window: with taps at 5000 and
            // 5800 ms, a tap at 6500 ms is still ignored.
            lastActionTime = SystemClock.elapsedRealtime()
        }

        val timeOffName = timeOff?.name ?: ""
        nameEditText.setText(timeOffName)

        // A new entry defaults to type 1, which is the "paid" position in the picker list.
        val timeOffType = timeOff?.type ?: 1
        txtValue.text = timeOff?.typeLabel ?: ""
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val timeOffName = nameEditText.text.toString()
                validateName(timeOffName, nameEditText)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })

        itemContainer.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("type")
        // Only 0 shows "unpaid"; every other value, such as 1 or 2, shows "paid".
        timeOffType.let {
            txtValue.text =
                if (it == 0) {
                    LabelManager.getLabel("unpaid")
                } else {
                    LabelManager.getLabel("paid")
                }
        }

        // Reads the expanded state before toggling, so the arrow and the layout change together.
        timeOffTypeItem.setOnClickListener {
            val expanded = expandablePicker.isExpanded
            rotateArrow(expanded, itemContainer.findViewById<ImageView>(R.id.imgArrow))


            expandablePicker.setExpanded(!expandablePicker.isExpanded)
        }

        // List positions are the stored type values: 0 is unpaid and 1 is paid, matching the check
        // above and the value saved from the picker.
        val label = ArrayList<String>()
        label.add(LabelManager.getLabel("unpaid"))
        label.add(LabelManager.getLabel("paid"))

        typePicker.minValue = 0
        // With two labels the picker spans 0 to 1.
        typePicker.maxValue = label.size - 1
        typePicker.value = timeOff?.type ?: 1
        typePicker.displayedValues = label.toTypedArray()

        // Keeps the visible type text in step with the picker; it reads typePicker.value, which
        // matches newVal.
        typePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            txtValue.text = label[typePicker.value]
        }

        txtEdit.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastActionTime > 1000) {
                val timeOffName = nameEditText.text.toString()
                if (validateName(timeOffName, nameEditText)) {
                    // The comparison ignores case and skips the entry being edited by id. For
                    // example, keeping the name "Vacation" on id 3 passes, but a "vacation" entry
                    // with id 5 blocks the save.
                    val duplicateName = timeOffs.find {
                        (timeOff == null || it.id != timeOff.id)
                                && it.name.lowercase() == nameEditText.text.toString().lowercase()
                    }
                    if (duplicateName != null) {
                        KeyboardUtils.hideKeyboard(mContext, nameEditText.windowToken)
                        EventBus.post(0, ErrorEvent(LabelManager.getLabel("time_off_with_same_name_exists")))
                        // The tap time is left unchanged in this case
                        return@setOnClickListener
                    } else {
                        progressBar.show()
                        // The company id is null when no "user" argument was passed.
                        if (timeOff == null) {
                            viewModel.createTimeOff(
                                nameEditText.text.toString(),
                                typePicker.value,
                                user?.companyId
                            )
                        } else {
                            // Changes the argument object itself before handing it to
                            // updateTimeOff.
                            timeOff.name = nameEditText.text.toString()
                            timeOff.type = typePicker.value
                            timeOff.typeLabel = label[typePicker.value]
                            viewModel.updateTimeOff(timeOff)
                        }

                    }
                }
            }
            // Also reached for ignored taps and for blank names, so both restart the one-second
            // window.
            lastActionTime = SystemClock.elapsedRealtime()
        }

        // Shared by create, update and delete. Progress and the keyboard are hidden for every
        // state, including ones the when ignores.
        viewModel.uiState.observe(viewLifecycleOwner) {
            progressBar.hide()
            KeyboardUtils.hideKeyboard(mContext, nameEditText.windowToken)
            when (it) {
                is UiState.Error -> {
                    removeTimeOff.setEnabled(true)
                    EventBus.post(0, ErrorEvent(it.message, it.extra))
                }

                is UiState.Success2 -> {
                    // Leaves the screen first, then posts the message for the screen shown next.
                    activity?.onBackPressed()
                    EventBus.post(0, SuccessMessage(it.message, it.extra))
                }

                else -> Unit
            }
        }
        return view


    }

    /**
     * Only delegates to the base class; no view references are held in fields that would need
     * clearing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
