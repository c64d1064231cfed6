/*
 * Shows one shift and the coworkers who could cover it, and sends a cover request for the
 * coworkers the user selects. The shift id comes from the intent, and only a positive id starts a
 * load. That load fills the "your shift" row and then shows either the coworker list or an
 * empty-state layout. Submit needs at least one selected coworker and first opens a confirmation
 * dialog. Its callback builds a ShiftCoverRequest and disables the button. The view model's
 * uiState then finishes the screen on success, toggles the progress bar while loading, and shows a
 * snackbar on error, which also re-enables submit.
 */
package com.solvinia.jallalin.ui.schedule.requestShiftCover

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.request.ShiftCoverRequest
import com.solvinia.jallalin.network.bralaLix.BralaLixResponse
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import covers.ShiftCoverAdapter
import app.syrinex.SyriNexNoteDialog
import app.ui.extensions.ViewUtils
import javax.inject.Inject
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.ScheduleViewModel

class RequestShiftCoverActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[ScheduleViewModel::class.java]
    }

    override fun initUi() {
        setContentView(R.layout.fragment_request_shift_cover)
        val shiftId = this.intent.getIntExtra("shiftId", 0)
        val appBar = findViewById<View>(ViewIds.appBar)
        ViewUtils.hide(appBar.findViewById(ViewIds.imgAdd))
        appBar.findViewById<TextView>(ViewIds.txtTitle).text =
            LabelManager.getLabel("request_shift_cover")
        appBar.findViewById<ImageView>(ViewIds.imgBack)
            .setImageResource(R.drawable.ic_arrow_back_large_black)
        appBar.findViewById<View>(ViewIds.imgBack)
            .setOnClickListener { _: View ->
                onBackClicked()
            }
        val noWorkersLayout = findViewById<View>(ViewIds.noWorkersLayout)
        noWorkersLayout.findViewById<TextView>(ViewIds.txtNoWorkersTitle).text =
            LabelManager.getLabel("no_workers_available")
        noWorkersLayout.findViewById<TextView>(ViewIds.txtNoWorkersDescription).text =
            LabelManager.getLabel("no_workers_available_description")
        findViewById<View>(ViewIds.yourShiftHeader).findViewById<TextView>(ViewIds.txtYourShift).text =
            LabelManager.getLabel("your_shift")
        val coversHeader = findViewById<View>(ViewIds.availableShiftHeader)
        coversHeader.findViewById<TextView>(R.id.txtName).text =
            LabelManager.getLabel("available_coworkers_for_cover")
        ViewUtils.show(coversHeader.findViewById(R.id.bottomLine))
        val myRequestItem = findViewById<View>(ViewIds.myRequestItem)
        ViewUtils.hide(myRequestItem.findViewById(ViewIds.btnApproved))
        ViewUtils.show(myRequestItem.findViewById(ViewIds.txtWage))
        ViewUtils.show(myRequestItem.findViewById(ViewIds.bottomLine))
        // Created empty and passed to both the load and submit callbacks; it is the one holder of
        // the coworker list and of the user's selection.
        val adapter = ShiftCoverAdapter(this, ArrayList())
        val coversList = findViewById<RecyclerView>(ViewIds.availableCoversList)
        coversList.adapter = adapter
        if (shiftId > 0) {
            val progressBar: ProgressBar = findViewById(ViewIds.progressBar)
            ViewUtils.show(progressBar)
            viewModel.observeBralaLix(shiftId).observe(this) {
                onShiftLoaded(adapter, it)
            }
        }
        findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener {
            onSubmitClicked(adapter, shiftId, it)
        }
        // Observed whether or not a shift was loaded, since it reports the outcome of the submit.
        viewModel.uiState.observe(this) { onStateChanged(it) }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onShiftLoaded(
        adapter: ShiftCoverAdapter,
        response: BralaLixResponse
    ) {
        val progressBar: ProgressBar = findViewById(ViewIds.progressBar)
        ViewUtils.hide(progressBar)
        val layout = findViewById<ConstraintLayout>(ViewIds.requestCoverLayout)
        // The cover layout is shown here first; the covers check below may hide it again.
        ViewUtils.show(layout)
        val myRequestItem = findViewById<View>(ViewIds.myRequestItem)
        myRequestItem.findViewById<TextView>(ViewIds.txtDate).text = response.shift.date
        myRequestItem.findViewById<TextView>(ViewIds.txtStartTime).text = response.shift.startTime
        myRequestItem.findViewById<TextView>(ViewIds.txtEndTime).text = response.shift.endTime
        myRequestItem.findViewById<TextView>(ViewIds.txtPosition).text = response.shift.position
        myRequestItem.findViewById<TextView>(ViewIds.txtPlace).text = response.shift.location
        // A blank location hides the place line and pushes the position down with a top margin of
        // 19F to fill the gap. Otherwise the place text is set again with the same value as above.
        if (response.shift.location.trim().isEmpty()) {
            val txtPosition = myRequestItem.findViewById<TextView>(ViewIds.txtPosition)
            ViewUtils.setTopMargin(txtPosition, this, 19F)
            ViewUtils.hide(myRequestItem.findViewById(ViewIds.txtPlace))
        } else {
            myRequestItem.findViewById<TextView>(ViewIds.txtPlace).text = response.shift.location
        }
        myRequestItem.findViewById<TextView>(ViewIds.txtWage).text = response.shift.hoursAndWage
        // With no available covers, the empty-state layout replaces the cover layout; otherwise
        // the adapter gets the covers to show.
        if (response.availableCovers.isEmpty()) {
            ViewUtils.hide(findViewById<ConstraintLayout>(ViewIds.requestCoverLayout))
            ViewUtils.show(findViewById(ViewIds.noWorkersLayout))
        } else {
            ViewUtils.hide(findViewById(ViewIds.noWorkersLayout))
            ViewUtils.show(findViewById<ConstraintLayout>(ViewIds.requestCoverLayout))
            adapter.setCovers(response.availableCovers)
        }
    }

    /**
     * The selected covers are read from the adapter at click time. If nothing is selected, the
     * click does nothing and gives no message.
     */
    private fun onSubmitClicked(adapter: ShiftCoverAdapter, shiftId: Int, view: View) {
        val coversIds = adapter.getSelectedCovers()
        if (coversIds.isNotEmpty()) {
            val confirmationDialogView =
                this@RequestShiftCoverActivity.layoutInflater.inflate(
                    R.layout.request_shift_confirmation_dialog_layout, null
                )
            val bottomDialog = SyriNexNoteDialog(
                this,
                LabelManager.getLabel("submit_a_shift_cover_request"),
                LabelManager.getLabel("submit_shift_cover_request_description")
            ) {
                val progressBar: ProgressBar = findViewById(ViewIds.progressBar)
                ViewUtils.show(progressBar)
                // Disabled so the request can't be sent twice. Only the error branch of
                // onStateChanged re-enables it; success closes the screen.
                findViewById<AppCompatButton>(ViewIds.btnSubmit).isEnabled = false
                viewModel.storeRequestShiftCover(
                    ShiftCoverRequest(
                        shiftId, coversIds, it
                    )
                )
            }
            // The confirmation layout is inflated with a null parent and set as the dialog's
            // content before it is shown.
            bottomDialog.setContentView(confirmationDialogView)
            bottomDialog.show()
        }
    }

    private fun onStateChanged(state: UiState) {
        // On success, a SuccessMessage with the state's title and message is posted on the event
        // bus under key 0, and the screen then finishes.
        if (state is UiState.Success2) {
            EventBus.post(
                0,
                SuccessMessage(state.title, state.message),
            )
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar?.let { ViewUtils.hide(it) }
            finish()
        } else if (state is UiState.Loading) {
            // The progress bar follows the loading flag: shown while true, hidden when false.
            if (state.isLoading) {
                val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
                progressBar?.let { ViewUtils.show(it) }
            } else {
                val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
                progressBar?.let { ViewUtils.hide(it) }
            }
        } else if (state is UiState.Error) {
            // The error is shown in a snackbar on the root layout with the duration argument 2000.
            ViewUtils.showErrorSnackbar(
                findViewById<RelativeLayout>(ViewIds.root),
                state.title, state.message, 2000
            )
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar?.let { ViewUtils.hide(it) }
            // Undoes the disable from the confirm callback so the user can submit again.
            findViewById<AppCompatButton>(ViewIds.btnSubmit).isEnabled = true
        }
    }
}
