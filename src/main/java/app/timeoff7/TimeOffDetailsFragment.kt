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
import kotlinx.android.synthetic.main.fragment_settings_time_off_details.view.*

class TimeOffDetailsFragment : BaseFragment() {

    companion object {
        fun create() = TimeOffDetailsFragment()
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var lastActionTime: Long = 0
    private lateinit var mContext: Context

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeOffViewModel::class.java)
    }

    private fun rotateArrow(expanded: Boolean, imgArrow: ImageView) {
        if (!expanded) {
            imgArrow.animate().rotation(-180f).start()
        } else {
            imgArrow.animate().rotation(0f).start()
        }
    }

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

        view.nameEditText.hint = LabelManager.getLabel("enter_time_off_name")

        val user = arguments?.run {
            getParcelable<User>("user")
        }

        val timeOff = arguments?.run {
            getParcelable<TimeOff>("timeOff")
        }

        val timeOffs = arguments?.run {
            getParcelableArrayList<TimeOff>("timeOffs")
        }?: arrayListOf<TimeOff>()

        view.appBar.imgFirst.setImageResource(R.drawable.ic_arrow_back_large_black)
        view.appBar.imgAdd.hide()
        view.appBar.txtEdit.show()
        view.appBar.txtEdit.text = LabelManager.getLabel("save")
        view.appBar.txtTitle.text = LabelManager.getLabel("time_off_details")
        view.appBar.txtEdit.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.blueberry
            )
        )
        view.appBar.txtEdit.isEnabled = true
        view.appBar.imgFirst.setOnClickListener {
            activity?.onBackPressed()
        }

        if (timeOff == null) {
            view.removeTimeOff.hide()
        }

        view.removeTimeOff.setOnClickListener {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastActionTime > 1000) {
                val dialog = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                val confirmationDialog = ConfirmationDialog(
                    mContext,
                    title = LabelManager.getLabel("remove_time_off"),
                    message = LabelManager.getLabel("remove_time_off_question"),
                    btnTxtLeft = LabelManager.getLabel("cancel"),
                    btnTxtRight = LabelManager.getLabel("remove"),
                    btnRightTxtColor = R.color.valencia
                ) {
                    timeOff?.let {
                        view.removeTimeOff.setEnabled(false)
                        view.progressBar.show()
                        viewModel.deleteTimeOff(timeOff)
                    }
                }
                confirmationDialog.setContentView(dialog)
                confirmationDialog.show()
            }
            lastActionTime = SystemClock.elapsedRealtime()
        }

        val timeOffName = timeOff?.name ?: ""
        view.nameEditText.setText(timeOffName)

        val timeOffType = timeOff?.type ?: 1
        view.timeOffTypeItem.itemContainer.txtValue.text = timeOff?.typeLabel ?: ""
        view.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val timeOffName = view.nameEditText.text.toString()
                validateName(timeOffName, view.nameEditText)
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

        view.timeOffTypeItem.itemContainer.txtTitle.text = LabelManager.getLabel("type")
        timeOffType.let {
            view.timeOffTypeItem.itemContainer.txtValue.text =
                if (it == 0) {
                    LabelManager.getLabel("unpaid")
                } else {
                    LabelManager.getLabel("paid")
                }
        }

        view.timeOffTypeItem.setOnClickListener {
            val expanded = view.timeOffTypeItem.expandablePicker.isExpanded
            rotateArrow(expanded, view.timeOffTypeItem.itemContainer.imgArrow)


            view.timeOffTypeItem.expandablePicker.setExpanded(!view.timeOffTypeItem.expandablePicker.isExpanded)
        }

        val label = ArrayList<String>()
        label.add(LabelManager.getLabel("unpaid"))
        label.add(LabelManager.getLabel("paid"))

        view.timeOffTypeItem.expandablePicker.typePicker.minValue = 0
        view.timeOffTypeItem.expandablePicker.typePicker.maxValue = label.size - 1
        view.timeOffTypeItem.expandablePicker.typePicker.value = timeOff?.type ?: 1
        view.timeOffTypeItem.expandablePicker.typePicker.displayedValues = label.toTypedArray()

        view.timeOffTypeItem.expandablePicker.typePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            view.timeOffTypeItem.itemContainer.txtValue.text = label[view.timeOffTypeItem.expandablePicker.typePicker.value]
        }

        view.appBar.txtEdit.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastActionTime > 1000) {
                val timeOffName = view.nameEditText.text.toString()
                if (validateName(timeOffName, view.nameEditText)) {
                    val duplicateName = timeOffs.find {
                        (timeOff == null || it.id != timeOff.id)
                                && it.name.lowercase() == view.nameEditText.text.toString().lowercase()
                    }
                    if (duplicateName != null) {
                        KeyboardUtils.hideKeyboard(mContext, view.nameEditText.windowToken)
                        EventBus.post(0, ErrorEvent(LabelManager.getLabel("time_off_with_same_name_exists")))
                        // The tap time is left unchanged in this case
                        return@setOnClickListener
                    } else {
                        view.progressBar.show()
                        if (timeOff == null) {
                            viewModel.createTimeOff(
                                view.nameEditText.text.toString(),
                                view.timeOffTypeItem.expandablePicker.typePicker.value,
                                user?.companyId
                            )
                        } else {
                            timeOff.name = view.nameEditText.text.toString()
                            timeOff.type = view.timeOffTypeItem.expandablePicker.typePicker.value
                            timeOff.typeLabel = label[view.timeOffTypeItem.expandablePicker.typePicker.value]
                            viewModel.updateTimeOff(timeOff)
                        }

                    }
                }
            }
            lastActionTime = SystemClock.elapsedRealtime()
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            view.progressBar.hide()
            KeyboardUtils.hideKeyboard(mContext, view.nameEditText.windowToken)
            when (it) {
                is UiState.Error -> {
                    view.removeTimeOff.setEnabled(true)
                    EventBus.post(0, ErrorEvent(it.message, it.extra))
                }

                is UiState.Success2 -> {
                    activity?.onBackPressed()
                    EventBus.post(0, SuccessMessage(it.message, it.extra))
                }

                else -> Unit
            }
        }
        return view


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
