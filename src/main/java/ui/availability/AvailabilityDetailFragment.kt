/*
 * Shows one availability entry: onCreateView reads availabilityId from the arguments, fills the
 * layout through bindDetails whenever the view model's availability data emits, and passes each UI
 * state to onDetailsChanged. Edit opens AddAvailabilityFragment in a child container. The
 * reject/remove button asks for confirmation, then calls the view model, and the state that
 * follows posts a success or error event and closes the screen. reload asks for the same
 * availability again and shows the progress bar until a later callback hides it. Edit, and
 * rejecting, show a free-trial dialog instead when SharedPreferencesUtil.isShareInviteEnabled() is
 * false.
 */
package ui.availability

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.availability.AvailabilityViewModel
import app.base.BaseFragment
import app.binding.FragmentAvailabilityDetailsBinding
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.state.UiState
import com.bumptech.glide.Glide
import app.period.picker.AddAvailabilityFragment
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.ui.extensions.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse
import schedule.sheet.Detail
import schedule.sheet.DetailAdapter
import javax.inject.Inject

class AvailabilityDetailFragment : BaseFragment(), Reloadable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Emptied by clearViews when the view is destroyed, so no entry outlives the view it belongs
     * to.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Created on first access, so viewModelFactory must be injected by then or the lateinit read
     * throws; scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AvailabilityViewModel::class.java)
    }
    /**
     * Set in onAttach; any read before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Nullable because reload may run when onCreateView has not stored a view's bar.
     */
    private var progressBar: ProgressBar? = null
    /**
     * elapsedRealtime of the last tap on the reject button, used to debounce onRejectClicked.
     */
    private var lastClickTime: Long = 0

    companion object Factory {
        /**
         * A null userId leaves arguments null, so onCreateView then gets a null availabilityId and
         * registers no observers, and reload does nothing.
         */
        fun newInstance(userId: Int?): AvailabilityDetailFragment {
            val fragment = AvailabilityDetailFragment()
            if (userId != null) {
                fragment.arguments = bundleOf(
                    "userId" to userId
                )
            }
            return fragment
        }
    }

    /**
     * Pops the top entry of the child stack, such as the edit screen opened by onEditClicked, then
     * this fragment's entry in the parent; both pops are asynchronous.
     */
    fun resetChildFragments() {
        childFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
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
        val binding =
            FragmentAvailabilityDetailsBinding.inflate(inflater, container, false)
        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments; a bundle without the key yields 0 and the observers below still run for id 0.
        val availabilityId = arguments?.getInt("availabilityId")
        progressBar = binding.progressBar
        ViewUtils.hide(binding.appBar.imgAdd)
        val labelManager = LabelManager
        binding.appBar.txtTitle.setText(labelManager.getLabel("availability_details"))
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClicked(it) }
        binding.appBar.txtEdit.setText(labelManager.getLabel("edit"))
        binding.appBar.txtEdit.setTextColor(ContextCompat.getColor(mContext, R.color.raisin_black))
        binding.appBar.txtEdit.setOnClickListener {
            onEditClicked(availabilityId, it)
        }

        ViewUtils.show(binding.availabilityDetailsLabel.bottomLine)

        // Both observers use viewLifecycleOwner, so they stop with the view and never touch a
        // stale binding.
        availabilityId?.let {
            viewModel.observeAvailability(it).observe(viewLifecycleOwner) {
                bindDetails(binding, availabilityId, it)
            }
            viewModel.uiState().observe(viewLifecycleOwner) {
                onDetailsChanged(binding, it)
            }
        }

        return binding.getRoot() // the binding names its details layout `root`
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * The progress bar shown here stays until bindDetails or onDetailsChanged hides it.
     */
    override fun reload(arg: Any?) {
        if (arguments != null) {
            val availabilityId = requireArguments().getInt("availabilityId")
            progressBar?.let { ViewUtils.show(it) }
            viewModel.getAvailability(availabilityId)
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * When share-invite is disabled, only the dialog appears and no fragment is opened.
     */
    private fun onEditClicked(availabilityId: Int?, view: View) {
        val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()

        if (!shareInviteEnabled) {
            FreeTrialExpiredDialog(mContext).show()
        } else {
            val tr = AddAvailabilityFragment.newInstance(arguments?.getInt("userId"))
            // availabilityId may be null here, and bundleOf then stores a null value under the
            // key.
            tr.arguments = bundleOf(
                "availabilityId" to availabilityId
            )
            // Hosted by the child manager inside availabilityDetailsRoot, which is why
            // resetChildFragments pops childFragmentManager first.
            ViewUtils.replaceFragment(
                childFragmentManager,
                R.id.availabilityDetailsRoot,
                tr,
                "AddEditAvailabilityFragment",
                true
            )
        }
    }

    /**
     * Runs on every emission, so the adapter and the click listener are rebuilt each time.
     */
    private fun bindDetails(
        binding: FragmentAvailabilityDetailsBinding,
        availabilityId: Int?,
        it: AvailabilityDetailResponse
    ) {
       val layout = binding.availabilityDetailsLabel.headerMyRequest
        ViewUtils.show(layout)
        val layout1 = binding.detailsLayout;
        ViewUtils.show(layout1);
        val button = binding.btnReject;
        ViewUtils.show(button);
        val view = binding.buttonDivider;
        ViewUtils.show(view);
        val view1 = binding.bottomDivider;
        ViewUtils.show(view1);
        binding.setResponse(it)
        binding.availabilityDetailsLabel.txtHeader.setText(
            it.header
        );
        // There is no else branch, so a false canEdit leaves the Edit text as it already was.
        if (it.canEdit) {
            binding.appBar.txtEdit.isEnabled = true
            ViewUtils.show(binding.appBar.txtEdit)
        }


        // Always two rows, in this order: repeats, then note.
        var details = arrayListOf<Detail>()

        details.add(Detail(R.drawable.ic_settings_hours, it.repeats, null))
        details.add(Detail(R.drawable.ic_notes_light, it.note, null))

        binding.rcvDetails.adapter = DetailAdapter(mContext, details)

        // canReject takes precedence for the label; with neither flag the button keeps its layout
        // text but stays clickable.
        if (it.canReject) {
            binding.btnReject.setText(LabelManager.getLabel("reject_preference"))
        } else if (it.canRemove) {
            binding.btnReject.setText(LabelManager.getLabel("remove_preference"))
        }

        // it is the response here; the click goes through the one-second debounce in
        // onRejectClicked.
        binding.btnReject.setOnClickListener { clicked ->
            onRejectClicked(it, binding, availabilityId, clicked);
        }


        // Inside this block it is the avatar value, not the response.
        it.avatar?.let {
            Glide.with(mContext)
                .load(it)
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
                        return false
                    }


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
                .into(binding.previousButton)
        }

        // Hides the bar shown by reload or by the confirm action.
        val bar = binding.progressBar;
        ViewUtils.hide(bar);
    }

    private fun onRejectClicked(
        it: AvailabilityDetailResponse,
        binding: FragmentAvailabilityDetailsBinding,
        availabilityId: Int?,
        it1: View
    ) {
        // Example: last tap at 5000 ms and a new tap at 5600 gives 600, which is not over 1000, so
        // the tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
            // Only rejecting is gated; a removal still reaches the dialog when share-invite is
            // off.
            if (!shareInviteEnabled && it.canReject) {
                FreeTrialExpiredDialog(mContext).show()
            } else {
                var titleMessage = ""
                var description = ""
                var positiveBtn = ""
                var negativeBtn = ""

                if (it.canReject) {
                    titleMessage = LabelManager.getLabel("reject_availability")
                    description =
                        LabelManager.getLabel("reject_availability_description")
                    negativeBtn = LabelManager.getLabel("cancel")
                        .uppercase(LabelManager.getLocale())
                    positiveBtn = LabelManager.getLabel("reject")
                        .uppercase(LabelManager.getLocale())
                }

                // If both flags are true, these remove texts replace the reject texts set above.
                if (it.canRemove) {
                    titleMessage =
                        LabelManager.getLabel("remove_availability_question")
                    description =
                        LabelManager.getLabel("remove_availability_description")
                    negativeBtn = LabelManager.getLabel("cancel")
                        .uppercase(LabelManager.getLocale())
                    positiveBtn = LabelManager.getLabel("remove")
                        .uppercase(LabelManager.getLocale())
                }

                // Inflated with no parent because the dialog, not this fragment's view tree, hosts
                // it.
                val layout = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)


                val dialog = ConfirmationDialog(mContext, titleMessage,
                    description, negativeBtn, positiveBtn,
                    R.color.valencia, {
                        val bar = binding.progressBar;
                        ViewUtils.show(bar);
                        // The !! cannot throw on this path: bindDetails, which wires this click,
                        // only runs inside availabilityId?.let. Reject is checked first, so it
                        // runs when both flags are set; with neither flag only the progress bar is
                        // shown.
                        if (it.canReject) {
                            viewModel.rejectAvailability(availabilityId!!)
                        } else if (it.canRemove) {
                            viewModel.removeAvailability(availabilityId!!)
                        }
                    })
                dialog.setContentView(layout)
                dialog.show()
            }
        }
        // Updated on every tap, ignored ones included, so taps less than a second apart keep
        // pushing the window forward.
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reached for every uiState emission once the view exists.
     */
    private fun onDetailsChanged(binding: FragmentAvailabilityDetailsBinding, it: UiState) {
        ViewUtils.hide(binding.progressBar)
        when (it) {
            is UiState.Success2 -> {
                EventBus.post(0, SuccessMessage(it.message, it.code))
            }
            is UiState.Error -> {
                EventBus.post(0, ErrorEvent(it.message, it.code))
            }
            else -> {

            }
        }
        // Runs for every state, the empty else branch included, so any emission closes this
        // screen.
        activity?.onBackPressed()
    }
}
