/*
 * Shows the users a shift can be traded with and submits a trade request for the ones picked.
 * initUi reads the shift id from the intent and fills a SyriNexAdapter from the list that
 * ScheduleViewModel observes. It also wires the submit button and an observer on the view model's
 * uiState. The companion helpers take the activity as a parameter so they can reach its view model
 * and views. On submit, a note dialog's callback shows the progress bar, disables the button and
 * sends a SyriNexRequest. Each later uiState emission re-enables the button and then finishes the
 * screen, toggles the progress bar or shows an error snackbar.
 */
package com.solvinia.jallalin.ui.schedule.requestSyriNex

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.request.SyriNexRequest
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.showErrorSnackbar
import javax.inject.Inject
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.ScheduleViewModel
import app.syrinex.SyriNexNoteDialog
import app.syrinex.ui.SyriNexAdapter

class RequestSyriNexActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, so viewModelFactory must be injected before initUi touches
     * viewModel; reading an uninitialized lateinit property throws.
     */
    private val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel::class.java)
    }

    /**
     * Must run after setContentView, since it looks up the app bar by id and then searches inside
     * it for the add icon, title and back arrow.
     */
    private fun setupActionBar() {
        val viewById = findViewById<View>(ViewIds.appBar)
        val addIcon = viewById.findViewById<ImageView>(ViewIds.imgAdd)
        addIcon.hide()
        val titleView = viewById.findViewById<TextView>(ViewIds.titleView)
        titleView.text = LabelManager.getLabel("request_shift_trade")
        val backButton = viewById.findViewById<ImageView>(ViewIds.backButton)
        backButton.setImageResource(R.drawable.ic_arrow_back_large_black)
        backButton.setOnClickListener { onBackPressed() }
    }

    override fun initUi() {
        setContentView(R.layout.fragment_request_shift_trade)
        val intent: Intent = this.intent
        // A missing extra yields 0, which skips the trader lookup below and leaves the list empty.
        val shiftId = intent.getIntExtra("shiftId", 0)

        setupActionBar()
        // Starts empty and is filled only by the observer below; the selections made in it are
        // read back when submit is pressed.
        val adapter = SyriNexAdapter(this, mutableListOf())
        val rvSyriNex = findViewById<RecyclerView>(ViewIds.rvSyriNex)
        rvSyriNex.adapter = adapter

        // Ids of 0 or below count as absent, so no trader observer is registered for them.
        if (shiftId > 0) {
            viewModel.observeShiftTraders(shiftId).observe(this, { shifts ->
                if (shifts.isEmpty()) {
                    findViewById<AppCompatButton>(ViewIds.btnSubmitRequest).hide()
                } else {
                    findViewById<AppCompatButton>(ViewIds.btnSubmitRequest).show()
                    adapter.setShifts(shifts)
                }
            })
        }

        val btnStartRequest = findViewById<AppCompatButton>(ViewIds.btnSubmitRequest)

        // The click handler captures the adapter, so it reads the selection at the time of the
        // click rather than at setup.
        btnStartRequest.setOnClickListener { onSubmitClicked(this, adapter, shiftId) }
        // Registered whatever the shiftId is; every emitted state passes through
        // onTradeStateChanged.
        viewModel.uiState.observe(this, { result -> onTradeStateChanged(this, result) })
    }

    companion object {
        private fun onSubmitClicked(
            this0: RequestSyriNexActivity,
            adapter: SyriNexAdapter,
            shiftId: Int
        ) {
            val allSelectedIds = adapter.selectedIds
            // With nothing selected the click does nothing: no dialog opens and no request is
            // sent.
            if (allSelectedIds.isNotEmpty()) {
                val confirmationLayout =
                    this0.layoutInflater.inflate(R.layout.request_shift_confirmation_dialog_layout, null)
                // The callback receives the note typed in the dialog. The button is disabled
                // before the request is sent, so it cannot be tapped again until
                // onTradeStateChanged re-enables it.
                val mDialog: SyriNexNoteDialog = SyriNexNoteDialog(
                    this0,
                    callback = { note ->
                        this0.findViewById<ProgressBar>(ViewIds.progressBar).show()
                        this0.findViewById<AppCompatButton>(ViewIds.btnSubmitRequest).isEnabled = false
                        viewModelOf(this0).storeRequestSyriNex(
                            SyriNexRequest(
                                shiftId,
                                allSelectedIds,
                                note
                            )
                        )
                    }
                )
                // The inflated confirmation layout becomes the dialog's content before the dialog
                // is shown.
                mDialog.setContentView(confirmationLayout)
                mDialog.show()
            }
        }

        private fun viewModelOf(this0: RequestSyriNexActivity) = this0.viewModel

        private fun onTradeStateChanged(this0: RequestSyriNexActivity, result: UiState) {
            // Runs for every state, including those that fall into the empty else branch, so the
            // button is enabled again after any emission.
            this0.findViewById<AppCompatButton>(ViewIds.btnSubmitRequest).isEnabled = true
            when (result) {
                is UiState.Success2 -> {
                    // On success the client and message go to EventBus before the progress bar is
                    // hidden and the activity finishes.
                    EventBus.post(0, SuccessMessage(result.client, result.message))
                    this0.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                    this0.finish()
                }
                is UiState.Loading -> {
                    if(result.loading) {
                        this0.findViewById<ProgressBar>(ViewIds.progressBar)?.show()
                    } else {
                        this0.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                    }
                }
                is UiState.Error -> {
                    // On an error the screen stays open with the button re-enabled, so the user
                    // can submit again.
                    this0.findViewById<ConstraintLayout>(ViewIds.root).showErrorSnackbar(result.client, result.message,
                        2000)
                    this0.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()
                }
                else -> {}
            }
        }
    }
}
