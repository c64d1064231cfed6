/*
 * Shows the details of one time-off request, picked by the "data_id" argument, and lets the user
 * cancel, reject, approve or edit it. onCreateView wires the buttons and registers observers on
 * viewLifecycleOwner. onResume then asks the view model for details, and the observed result fills
 * the layout through showResponse. The shared uiState stream handles errors and the not-found
 * case. Each action opens a confirmation dialog whose callback calls the view model and observes
 * the returned stream. The outcome is published as a ShiftRequestResult under the "timeOffDetail"
 * result key with an action code: 1 cancel, 2 approve, 3 reject, 4 approve blocked with a status
 * shown.
 */
package obmelio

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeOff.obmeLio.ObmeLioResponse
import app.base.BaseFragment
import app.binding.RequestNotAvailableDialogBinding
import app.binding.ObmeLioDetailsBinding
import app.dialogs.AppBottomSheetDialog
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import com.bumptech.glide.Glide
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.result.ShiftRequestResult
import app.timeoff3.TimeOffRequestsViewModel
import app.timeoff6.RequestTimeOffFragment
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.replaceFragment
import app.ui.extensions.ViewUtils.setVisible
import app.ui.extensions.ViewUtils.show
import schedule.sheet.Detail
import schedule.sheet.DetailAdapter
import javax.inject.Inject

/**
 * create() builds this with no arguments, so the caller must set an Int "data_id" greater than
 * zero, or no data loads and no action buttons are wired.
 */
class ObmeLioFragment : BaseFragment() {

    private var hostContext: Context? = null

    /**
     * Must be injected before viewModel is first read, because the lazy delegate reads it then;
     * the first read happens in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment rather than the activity, so its state is not shared with the
     * fragment that opened this screen.
     */
    private val viewModel: TimeOffRequestsViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[TimeOffRequestsViewModel::class.java]
    }

    /**
     * Assigned in onCreateView; any method below that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ObmeLioDetailsBinding

    /**
     * A missing argument yields 0, so nothing is fetched. For id 12 the spinner shows and stays
     * until showResponse or onStateChanged hides it.
     */
    private fun loadDetails() {
        val id = arguments?.getInt("data_id") ?: 0
        if (id > 0) {
            show(binding.progressBar)
            viewModel.getObmeLioDetails(id)
        }
    }

    /**
     * If the fragment is detached, activity is null and nothing happens.
     */
    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    /**
     * The confirm callback ignores the second value of the emitted pair. Every emission publishes
     * action 1 with a null status, then closes the screen.
     */
    private fun onCancelClicked(id: Int, view: View) {
        val dialogView =
            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
        val dialog = ConfirmationDialog(
            requireContext(),
            LabelManager.instance.getLabel("cancel_time_off_request_question"),
            LabelManager.instance.getLabel("cancel_time_off_request_description"),
            LabelManager.instance.getLabel("back").uppercase(LabelManager.instance.locale),
            LabelManager.instance.getLabel("cancel").uppercase(LabelManager.instance.locale),
            R.color.valencia,
            callback = {
                show(binding.progressBar)
                viewModel.cancelObmeLio(id)
                    .observe(viewLifecycleOwner) { (message, result) ->
                        setFragmentResult(
                            "timeOffDetail",
                            bundleOf(
                                "shiftRequestResult" to ShiftRequestResult(
                                    action = 1,
                                    requestId = id,
                                    status = null
                                )
                            )
                        )
                        // The result is set before popping, so the parent's listener can read it
                        // as this fragment leaves.
                        parentFragmentManager.popBackStack()
                        EventBus.post(0, SuccessMessage(message))

                    }
            })
        // The inflated layout replaces whatever content the dialog had, so this must run before
        // show().
        dialog.setContentView(dialogView)
        dialog.show()
    }

    private fun onRejectClicked(id: Int, view: View) {
        // When the preference check fails, the expired-trial dialog appears instead and no request
        // is sent; approve uses the same gate.
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(requireContext()).show()
            return
        }
        val dialogView =
            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
        val dialog = ConfirmationDialog(
            requireContext(),
            LabelManager.instance.getLabel("reject_time_off_request_question"),
            LabelManager.instance.getLabel("reject_time_off_request_description"),
            LabelManager.instance.getLabel("cancel").uppercase(LabelManager.instance.locale),
            LabelManager.instance.getLabel("reject").uppercase(LabelManager.instance.locale),
            R.color.valencia,
            callback = {
                show(binding.progressBar)
                viewModel.rejectObmeLio(id)
                    .observe(viewLifecycleOwner) { (code, result, message) ->
                        hide(binding.progressBar)
                        // A null result leaves the screen open with the spinner hidden. A non-null
                        // one publishes action 3 with the returned status and closes the screen.
                        result?.let {
                            setFragmentResult(
                                "timeOffDetail",
                                bundleOf(
                                    "shiftRequestResult" to ShiftRequestResult(
                                        action = 3,
                                        requestId = id,
                                        status = it.status,
                                    )
                                )
                            )
                            parentFragmentManager.popBackStack()
                        }
                    }
            })
        dialog.setContentView(dialogView)
        dialog.show()
    }

    private fun onApproveClicked(id: Int, view: View) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(requireContext()).show()
            return
        }
        val dialogView =
            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
        val dialog = ConfirmationDialog(
            requireContext(),
            LabelManager.instance.getLabel("approve_time_off_request_question"),
            LabelManager.instance.getLabel("approve_time_off_request_description"),
            LabelManager.instance.getLabel("cancel").uppercase(LabelManager.instance.locale),
            LabelManager.instance.getLabel("approve").uppercase(LabelManager.instance.locale),
            R.color.blueberry,
            callback = {
                show(binding.progressBar)
                viewModel.acceptObmeLio(id)
                    .observe(viewLifecycleOwner) { (code, result, message) ->
                        hide(binding.progressBar)
                        // A 423 code takes its own path: both decision buttons are hidden so the
                        // request can't be retried from here, and a bottom sheet explains why.
                        if (code == 423) {
                            hide(binding.btnReject)
                            hide(binding.btnApprove)
                            val dialogBinding = RequestNotAvailableDialogBinding.inflate(
                                layoutInflater
                            )
                            val bottomSheetDialog = AppBottomSheetDialog(requireContext())
                            dialogBinding.titleText.text =
                                LabelManager.instance.getLabel("time_off_not_available")
                            dialogBinding.descriptionText.text =
                                LabelManager.instance.getLabel("this_time_off_cannot_be_accepted")
                            dialogBinding.continueButton.text =
                                LabelManager.instance.getLabel("continue_reserved")
                            // Continuing keeps the user on this screen. It shows the returned
                            // status in the header and publishes action 4 without popping the back
                            // stack.
                            dialogBinding.continueButton.setOnClickListener {
                                bottomSheetDialog.dismiss()
                                result?.status?.let { status ->
                                    try {
                                        show(binding.headerStatus.linearLayout)
                                        binding.headerStatus.statusText.text = status.text
                                        val color = Color.parseColor(status.color)
                                        binding.headerStatus.statusText.setTextColor(color)
                                        val backgroundColor = Color.parseColor(status.bgColor)
                                        binding.headerStatus.linearLayout.setBackgroundColor(
                                            backgroundColor
                                        )
                                        setFragmentResult(
                                            "timeOffDetail",
                                            bundleOf(
                                                "shiftRequestResult" to ShiftRequestResult(
                                                    action = 4,
                                                    requestId = id,
                                                    status = status,
                                                )
                                            )
                                        )
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                            // Dismissing the sheet by cancel, rather than by the button, reloads
                            // the details instead of applying the returned status.
                            bottomSheetDialog.setOnCancelListener {
                                loadDetails()
                            }
                            bottomSheetDialog.setContentView(dialogBinding.root)
                            bottomSheetDialog.show()

                            // Stops here so the normal success handling below does not also
                            // publish action 2 and pop the screen.
                            return@observe
                        }
                        // Handles codes other than 423 and needs a non-null result: publishes
                        // action 2 with the new status, closes the screen, then posts the message.
                        result?.let {
                            setFragmentResult(
                                "timeOffDetail",
                                bundleOf(
                                    "shiftRequestResult" to ShiftRequestResult(
                                        action = 2,
                                        requestId = id,
                                        status = it.status
                                    )
                                )
                            )
                            parentFragmentManager.popBackStack()
                            EventBus.post(0, SuccessMessage(message))
                        }
                    }
            })
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * The edit screen goes into this fragment's own child manager inside timeOffDetailsRoot, so it
     * is layered within this screen rather than replacing it in the parent.
     */
    private fun openEditDetails(id: Int, view: View) {
        val fragment = RequestTimeOffFragment.newInstance().apply {
            arguments = bundleOf("timeOffId" to id)
        }
        val fragmentManager = childFragmentManager
        fragmentManager.replaceFragment(
            R.id.timeOffDetailsRoot,
            fragment,
            "RequestTimeOffFragment",
            true
        )
    }

    /**
     * Reveals the detail views that stay hidden until data arrives, and shows each action button
     * only when its matching flag is true.
     */
    private fun showResponse(
        response: ObmeLioResponse
    ) {
        binding.txtTitle.text = response.title
        show(binding.timeOffLabel.headerMyRequest)
        show(binding.detailsLayout)
        show(binding.bottomDivider)

        setVisible(binding.btnReject, response.canReject)
        setVisible(binding.btnApprove, response.canAccept)
        setVisible(binding.btnCancel, response.canCancel)
        // The avatar image wins over initials: with both present only the image shows, with only
        // initials the text shows, and with neither, both stay hidden.
        if (response.avatar != null) {
            show(binding.avatarStroke)
            show(binding.avatar)
        }
        if (response.avatar == null && response.initials != null) {
            show(binding.avatarStroke)
            show(binding.txtInitials)
            binding.txtInitials.text = response.initials
        }
        response.headerStatus?.let { status ->
            show(binding.headerStatus.linearLayout)
            binding.headerStatus.statusText.text = status.text
            // Colour parsing is separate from setting the text, so a malformed colour leaves the
            // text with the layout's default colours.
            try {
                val color = Color.parseColor(status.color)
                binding.headerStatus.statusText.setTextColor(color)
                val backgroundColor = Color.parseColor(status.bgColor)
                binding.headerStatus.linearLayout.setBackgroundColor(backgroundColor)
            } catch (e: Exception) {
            }
        }
        binding.timeOffLabel.txtHeader.text = response.header
        binding.txtRequestedDate.text = response.description
        binding.txtDate.text = response.date
        binding.txtTime.text = response.time
        // The detail rows are fixed at four, in order hours, name, type and note. Each is passed
        // as given, so a null field still yields a row.
        val list = arrayListOf<Detail>()
        list.add(Detail(R.drawable.ic_settings_hours, response.totalHours, null))
        list.add(Detail(R.drawable.ic_time_off, response.timeOffName, null))
        list.add(Detail(R.drawable.ic_wages, response.timeOffType, null))
        list.add(Detail(R.drawable.ic_notes_light, response.note, null))
        binding.rcvDetails.adapter = DetailAdapter(requireContext(), list)
        // Loads the avatar cropped to a circle with a 10000 ms timeout and a white placeholder.
        // Keying the cache signature on the avatar value makes a changed value fetch anew.
        response.avatar?.let {
            Glide.with(this)
                .load(it)
                .apply(RequestOptions.circleCropTransform())
                .timeout(10000)
                .placeholder(R.color.white)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide apply its normal error handling to the target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    // Returning false lets Glide set the drawable on the avatar view itself.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                .signature(ObjectKey(it))
                .into(binding.avatar)
        }
        // The edit link is enabled in onCreateView but shown only here, so it stays out of sight
        // unless the response allows editing.
        if (response.canEdit) {
            show(binding.buttonDivider)
            show(binding.appBar.txtEdit)
            binding.appBar.txtEdit.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.raisin_black
                )
            )
        }
        binding.timeOffLabel.icon.setImageResource(R.drawable.ic_time_off)
        show(binding.timeOffLabel.icon)
        show(binding.timeOffLabel.bottomLine)
        // Hidden last so the spinner covers the whole fill of the layout.
        hide(binding.progressBar)
    }

    /**
     * The spinner is hidden first for every state, including the ignored ones. Inside Success2 the
     * result's type picks the branch: a UiState.Success result closes the screen with a message,
     * an Int shows the not-available layout, and anything else only posts the message.
     */
    private fun onStateChanged(state: UiState) {
        hide(binding.progressBar)
        when (state) {
            is UiState.Success2 -> {
                when (state.result) {
                    is UiState.Success -> {
                        navigateBack()
                        EventBus.post(0, SuccessMessage(state.message, state.details))
                    }

                    is Int -> {
                        // The not-found layout replaces the title, date, header and details; the
                        // action buttons keep whatever visibility they had.
                        show(binding.timeOffNotFound.noNotificationsLayout)
                        hide(binding.txtTitle)
                        hide(binding.txtRequestedDate)
                        hide(binding.timeOffLabel.headerMyRequest)
                        hide(binding.detailsLayout)
                    }

                    else -> {
                        EventBus.post(0, SuccessMessage(state.message, state.details))
                    }
                }
            }

            is UiState.Error -> {
                // Errors are posted for display elsewhere; the screen keeps its current content.
                EventBus.post(0, ErrorEvent(state.message, state.details))
            }

            else -> {

            }
        }
    }

    /**
     * Reloads on every resume, so returning from the edit screen or the background shows fresh
     * data.
     */
    override fun onResume() {
        super.onResume()
        loadDetails()
    }

    /**
     * Keeps the host context from attach onward; other code here gets its context through
     * requireContext().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, so layout params come from the view's own defaults.
        binding = ObmeLioDetailsBinding.inflate(inflater)
        binding.btnReject.text = LabelManager.instance.getLabel("reject")
        binding.btnApprove.text = LabelManager.instance.getLabel("approve")
        binding.btnCancel.text = LabelManager.instance.getLabel("cancel_request")
        // The not-found layout is reused without its image, and given labels specific to this
        // request screen.
        hide(binding.timeOffNotFound.image)
        binding.timeOffNotFound.titleText.text =
            LabelManager.instance.getLabel("request_not_available_title")
        binding.timeOffNotFound.descriptionText.text =
            LabelManager.instance.getLabel("request_not_available_description")
        hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = LabelManager.instance.getLabel("time_off_details")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClicked(it) }
        // Read again here with the same zero default. Without a valid id, none of the action
        // buttons or the edit link gets a click handler.
        val id = arguments?.getInt("data_id") ?: 0
        if (id > 0) {
            binding.btnCancel.setOnClickListener { onCancelClicked(id, it) }
            binding.btnReject.setOnClickListener { onRejectClicked(id, it) }
            binding.btnApprove.setOnClickListener { onApproveClicked(id, it) }
            binding.appBar.txtEdit.isEnabled = true
            binding.appBar.txtEdit.setOnClickListener { openEditDetails(id, it) }
            // Tied to the view lifecycle, so each recreated view registers a fresh observer and
            // the old one is dropped when its view is destroyed.
            viewModel.observeObmeLioResult().observe(viewLifecycleOwner) {
                showResponse(it)
            }
        }
        // Observed whatever the id, so errors reported by the view model still reach the user when
        // no details were requested.
        viewModel.uiState.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
        return binding.root
    }

    companion object {
        /**
         * Returns an instance with no arguments; "data_id" has to be added by whoever shows it.
         */
        fun create(): ObmeLioFragment {
            return ObmeLioFragment()
        }
    }
}
