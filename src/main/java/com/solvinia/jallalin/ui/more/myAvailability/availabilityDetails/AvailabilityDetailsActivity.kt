/*
 * Shows one availability entry whose id comes from the launching intent, and lets the user reject
 * or remove it through a confirmation dialog or open an edit fragment. initUi reads the id, fills
 * the static labels, then observes two streams from AvailabilityViewModel: one delivers the detail
 * response, the other reports the outcome of a reject or remove and the not-found case. Every
 * detail response rebinds the views and replaces the click handlers, so those handlers capture
 * that response and the id. onDestroy reopens MainActivity when the screen finishes and the intent
 * does not carry "from_app" as true.
 */
package com.solvinia.jallalin.ui.more.myAvailability.availabilityDetails

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory
import app.availability.AvailabilityViewModel
import app.base.BaseActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse
import com.solvinia.jallalin.ui.main.activity.MainActivity
import app.binding.TimeOffDetailsBinding
import schedule.sheet.Detail
import schedule.sheet.DetailAdapter
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.period.picker.AddAvailabilityFragment
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import com.bumptech.glide.Glide
import javax.inject.Inject
import android.view.View
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil

class AvailabilityDetailsActivity() : BaseActivity() {

    /**
     * Must be injected before viewModel is first read; reading a lateinit field before assignment
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: Factory

    /**
     * Lazy, so the factory is first read inside initUi when the first observer is registered, not
     * at construction.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AvailabilityViewModel::class.java)
    }

    /**
     * Elapsed-realtime milliseconds of the last tap on btnReject. Starting at 0 lets the first tap
     * through once the device has been up for more than a second.
     */
    private var lastClickTime: Long = 0

    override fun initUi() {
        setContentView(R.layout.activity_availability_details)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        // The id arrives as a string extra and is parsed here. A missing extra gives 0, which
        // skips all loading below. A non-numeric string makes toInt throw NumberFormatException.
        // Example: "42" becomes 42.
        val availabilityId: Int = intent.getStringExtra("data_id")
              ?.toInt() ?: 0;

        // Later findViewById calls resolve against the views inflated here, so they reach the same
        // views as this binding.
        val binding: TimeOffDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_availability_details)
        // Default text shown before any response arrives; a response may replace it with the
        // remove label.
        binding.btnReject.text = LabelManager.instance.getLabel("reject_preference")

        // Only the texts of the not-found block are prepared here; the block is revealed only when
        // the state observer receives an Int result.
        binding.availabilityNotFound.image.hide()
        binding.availabilityNotFound.titleText.text = LabelManager.instance.getLabel("request_not_available_title")
        binding.availabilityNotFound.descriptionText.text = LabelManager.instance.getLabel("request_not_available_description")

        binding.appBar.imgAdd.hide();

        binding.appBar.txtTitle.text = LabelManager.instance.getLabel("availability_details")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener {

            onBackPressed()

        }

        binding.appBar.txtEdit.setTextColor(
                ContextCompat.getColor(
                        this,
                        R.color.raisin_black
                )
        )

        binding.availabilityDetailsLabel.bottomLine.show();

        // For an id of 0 or below, nothing is requested and neither observer is registered.
        if(availabilityId > 0) {

            viewModel.observeAvailability(availabilityId).observe(this, { response ->

                binding.progressBar.hide()

                // Shown for every response, even when neither canReject nor canRemove is set.
                binding.btnReject.show()

                binding.details = response

                binding.availabilityDetailsLabel.txtLabel.setText(response.header)

                // The listener is attached even when canEdit is false. In that case, whether the
                // button can be seen depends only on the layout.
                binding.appBar.txtEdit.setOnClickListener {
                    openEditFragment(response, availabilityId)
                }

                if (response.canEdit) {
                    binding.appBar.txtEdit.isEnabled = true;
                    binding.appBar.txtEdit.show();
                }

                // Two rows are built, the repeat rule and the note, each with a null third
                // argument.
                val details = ArrayList<Detail>().apply {
                    add(Detail(R.drawable.ic_settings_hours, response.repeats, null))
                    add(Detail(R.drawable.ic_notes_light, response.note, null))
                }

                binding.rvDetails.adapter = DetailAdapter(this, details)

                // canReject wins for the button label. If both flags are true, the label reads
                // "reject_preference".
                if (response.canReject) {
                    binding.btnReject.text = LabelManager.instance.getLabel("reject_preference")
                } else if (response.canRemove) {
                    binding.btnReject.text = LabelManager.instance.getLabel("remove_preference")
                }

                binding.btnReject.setOnClickListener {
                    //To prevent multiple clicks
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        // Only rejecting is blocked by the share-invite flag; removing still
                        // reaches the dialog.
                        if (!SharedPreferencesUtil.isShareInviteEnabled() && response.canReject) {
                            FreeTrialExpiredDialog(this).show()
                        } else {
                            var dialogTitle = ""
                            var dialogDescription = ""
                            var positiveText = ""
                            var negativeText = ""
                            if (response.canReject) {
                                dialogTitle = LabelManager.instance.getLabel("reject_availability")
                                dialogDescription = LabelManager.instance.getLabel("reject_availability_description")
                                negativeText = LabelManager.instance.getLabel("cancel").uppercase(LabelManager.instance.getLocale())
                                positiveText = LabelManager.instance.getLabel("reject").uppercase(LabelManager.instance.getLocale())
                            }
                            // This block runs after the reject block, so if both flags are true
                            // the remove texts are the ones shown.
                            if (response.canRemove) {
                                dialogTitle = LabelManager.instance.getLabel("remove_availability_question")
                                dialogDescription = LabelManager.instance.getLabel("remove_availability_description")
                                negativeText = LabelManager.instance.getLabel("cancel").uppercase(LabelManager.instance.getLocale())
                                positiveText = LabelManager.instance.getLabel("remove").uppercase(LabelManager.instance.getLocale())
                            }

                            // The dialog's content view is set to this layout before show is
                            // called.
                            val contentView = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                            val confirmationDialog = ConfirmationDialog(this,
                                    dialogTitle,
                                    dialogDescription,
                                    negativeText,
                                    positiveText,
                                    R.color.valencia,
                                    callback = {
                                        binding.progressBar.show()
                                        if (response.canReject) {
                                            // Only the progress bar is shown here; the outcome
                                            // arrives later through the uiState observer.
                                            viewModel.rejectAvailability(availabilityId);
                                        } else if (response.canRemove) {
                                            viewModel.removeAvailability(availabilityId);
                                        }
                                    }
                            )
                            confirmationDialog.setContentView(contentView)
                            confirmationDialog.show();
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }

                val avatarUrl = response.avatar
                // The avatar is loaded only when the response carries a URL. The load uses a
                // 10-second timeout, a circular crop and a white placeholder.
                if(avatarUrl != null) {
                    Glide.with(this)
                            .load(avatarUrl)
                            .apply(RequestOptions.circleCropTransform())
                            .timeout(10000)
                            .placeholder(R.color.white)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false leaves Glide's default handling of the
                                    // failure in place.
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable,
                                                             model: Any,
                                                             target: Target<Drawable>,
                                                             dataSource: DataSource,
                                                             isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide put the resource into the target
                                    // itself.
                                    return false
                                }
                            })
                            .signature(ObjectKey(avatarUrl))
                            .into(binding.avatar)
                }

            })

            // Every state hides the progress bar first, including the outcome of a reject or
            // remove started from the dialog.
            viewModel.uiState.observe(this, { uiState ->
                binding.progressBar.hide()
                when(uiState) {
                    is UiState.Success2 -> {
                        // A UiState.Success result posts its message and leaves the screen. An Int
                        // result switches to the not-found view. Any other result type changes
                        // nothing but the progress bar.
                        when (uiState.result) {
                            is UiState.Success -> {
                                EventBus.post(0, SuccessMessage(uiState.title, uiState.message))
                                onBackPressed()
                            }
                            is Int -> {
                                // Show the not-found view in place of the details
                                findViewById<View>(R.id.availabilityNotFound).show()
                                // The header, avatar pieces, label, details and action area are
                                // hidden, so only the not-found block remains.
                                findViewById<View>(R.id.txtTitle).hide()
                                findViewById<View>(R.id.avatarStroke).hide()
                                findViewById<View>(R.id.avatar).hide()
                                findViewById<View>(R.id.txtInitials).hide()
                                findViewById<View>(R.id.availabilityDetailsLabel).hide()
                                findViewById<View>(R.id.detailsLayout).hide()
                                findViewById<View>(R.id.bottomDivider).hide()
                                findViewById<View>(R.id.btnReject).hide()
                                findViewById<View>(R.id.buttonDivider).hide()
                            }
                        }
                    }
                    is UiState.Error -> {
                        // On error only the event is posted; the screen stays open, so the user
                        // can try again.
                        EventBus.post(0, ErrorEvent(uiState.title, uiState.message))
                    }
                }
            })
        }

    }

    /**
     * Editing is blocked by the same share-invite flag as rejecting, but here the check does not
     * depend on any response flag.
     */
    private fun openEditFragment(response: AvailabilityDetailResponse, availabilityId: Int) {
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            FreeTrialExpiredDialog(this).show()
        } else {
            AddAvailabilityFragment.newInstance(response.userId).apply {
                // The fragment receives the user id through newInstance and the availability id
                // under the key "availabilityId".
                this.arguments = bundleOf("availabilityId" to availabilityId)
            }.let {
                // The fragment is added into the activity's root container under the tag
                // "AddEditAvailabilityFragment".
                supportFragmentManager.addFragment(R.id.availabilityDetailsRoot, it, "AddEditAvailabilityFragment", true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Return to the main screen when not opened from within the app
        if(isFinishing && !intent.getBooleanExtra("from_app", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

}
