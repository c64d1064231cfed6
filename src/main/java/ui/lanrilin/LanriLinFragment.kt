/*
 * Shows LanriLinItem rows in a RecyclerView, or a labelled empty-state layout with a
 * build-schedule button when showData gets no items. Dagger injects the fragment in onAttach, and
 * onCreateView then builds the binding, a ShiftDetailsDialog with its action listener, and the
 * adapter hookup. Tapping a row whose member has a shiftId opens the dialog and fills it from
 * ScheduleViewModel.getShiftDetails. showData reads the binding, so it works only after
 * onCreateView has run.
 */
package ui.lanrilin

import app.lanrilin.LanriLinAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.LanriLinBinding
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.teamActivity.LanriLinItem
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import com.solvinia.jallalin.ui.schedule.shiftReplaceMembers.ShiftReplaceMembersActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.dialogs.FreeTrialExpiredDialog
import app.ui.extensions.ViewUtils
import javax.inject.Inject
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.schedule2.ScheduleViewModel
import schedule.sheet.ShiftDetailsDialog
import fennelia.ShiftAdapterListener

class LanriLinFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    private lateinit var mContext: Context

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var shiftDetailsDialog: ShiftDetailsDialog? = null

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs first so both @Inject lateinit fields are set before anything here reads
        // them; reading either before onAttach throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mContext = context
    }

    private lateinit var binding: LanriLinBinding

    /**
     * Created on first access and scoped to this fragment, so later reads return the same
     * ScheduleViewModel; viewModelFactory must already be injected by then.
     */
    private val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(ScheduleViewModel::class.java)
    }

    private val adapter: LanriLinAdapter
            by lazy {
                // Starts with an empty list that showData replaces through setItems; the trailing
                // lambda receives an item from the adapter and ignores items with no member or no
                // shiftId.
                LanriLinAdapter(mContext, mutableListOf<LanriLinItem>()) { lanriLinItem ->
                    lanriLinItem.member?.shiftId?.let { eventId ->
                        shiftDetailsDialog?.show()
                        // The dialog is shown before the request so it can be filled when the
                        // result arrives; observation is tied to viewLifecycleOwner, so it stops
                        // when the view is destroyed.
                        viewModel.getShiftDetails(eventId.toInt(), 7).observe(viewLifecycleOwner) {
                            shiftDetailsDialog?.showDetails(it)
                        }
                    }
                }
            }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LanriLinBinding.inflate(inflater)
        // Shadows the parameter with the fragment's own layoutInflater; the sheet layout is
        // inflated without a parent and becomes the dialog's content below.
        val inflater: LayoutInflater = layoutInflater
        val view = inflater.inflate(R.layout.shift_bottom_sheet_dialog, null)
        // Every callback first checks isShareInviteEnabled; when it is false a
        // FreeTrialExpiredDialog is shown instead, otherwise it calls the view model or opens an
        // activity with the shiftId extra.
        val listener = object : ShiftAdapterListener {
            override fun onShiftAdded(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    viewModel.dropShift(shiftId)
                }
            }

            override fun onShiftUpdated(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    val intent = Intent(mContext, RequestSyriNexActivity::class.java)
                    intent.putExtra("shiftId", shiftId)
                    startActivity(intent)
                }
            }

            override fun onShiftMoved(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    val intent = Intent(mContext, ShiftReplaceMembersActivity::class.java)
                    intent.putExtra("shiftId", shiftId)
                    startActivityForResult(intent, 102)
                }
            }

            override fun onShiftCleared(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    viewModel.publishShift(shiftId)
                }
            }

            override fun onShiftRefreshed(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    val intent = Intent(mContext, RequestShiftCoverActivity::class.java)
                    intent.putExtra("shiftId", shiftId)
                    startActivity(intent)
                }
            }

            override fun onShiftDismissed(shiftId: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    val dialog = FreeTrialExpiredDialog(mContext)
                    dialog.show()
                } else {
                    val intent = Intent(mContext, EditShiftActivity::class.java)
                    intent.putExtra("shiftId", shiftId)
                    intent.putExtra("updateUnpublishedPosts", false)
                    startActivity(intent)
                }
            }
        }
        // A new dialog, wired to the listener above, replaces any earlier one each time the view
        // is created.
        shiftDetailsDialog = ShiftDetailsDialog(mContext, listener).apply {
            setContentView(view)
        }
        // The lazy adapter is created once per fragment instance and attached to each new
        // RecyclerView.
        binding.rcvMembers.adapter = adapter
        binding.btnBuildSchedule.setOnClickListener { onAddShiftClick(it) }
        return binding.root
    }

    private fun onAddShiftClick(view: View) {
        val intent = Intent(mContext, AddShiftActivity::class.java)
        intent.putExtra("updateUnpublishedPosts", false)
        startActivity(intent)
    }

    fun showData(data: List<LanriLinItem>) {
        // Only an empty list takes this branch: the list is hidden and the placeholder texts are
        // looked up from LabelManager by key.
        if (data.isNullOrEmpty()) {
            ViewUtils.hide(binding.rcvMembers)
            ViewUtils.show(binding.noScheduleLayout)

            binding.txtNoShiftTitle.text = LabelManager.getLabel("no_shift_for_today_yet")
            binding.txtNoShiftDescription.text = LabelManager.getLabel("keep_your_team_posted")
            binding.btnBuildSchedule.text = LabelManager.getLabel("build_schedule")

        } else {
            ViewUtils.hide(binding.noScheduleLayout)
            ViewUtils.show(binding.rcvMembers)
            // The adapter is updated only when there are items, so an empty call leaves its
            // earlier rows untouched while the list is hidden.
            adapter.setItems(data)
        }
    }

    companion object {
        /**
         * Builds the fragment with no arguments; its rows arrive only through showData.
         */
        fun create(): LanriLinFragment {
            return LanriLinFragment()
        }
    }
}
