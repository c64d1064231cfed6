/*
 * Shows one member's time-sheet entries in a list and picks the list adapter from the entry type
 * string. While waiting for data, a shimmer skeleton list is shown. The view model is shared with
 * the parent fragment, and each state it emits goes through renderState to showEntries, which
 * swaps the skeleton for the real list. Row callbacks go back to the parent, which must be a
 * GalbeRenFragment. showLoading brings the skeleton back for the next load.
 */
package app.galberen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.timesheet2.TimeSheetAdapter
import app.timesheet2.TimeSheetSkeletonAdapter
import app.timesheet2.WeekDaysAdapter
import app.timesheets2.TimeSheetViewModel
import app.timesheets2.TimeSheetViewModel.MemberTimeSheetsData
import app.ui.extensions.hide
import app.ui.extensions.show
import com.facebook.shimmer.ShimmerFrameLayout
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem
import com.solvinia.jallalin.network.timesheets.membertimesheets.Member
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.timesheet2.PeriodAdapter

class WorkHoursFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment, so this fragment and its parent share one view model
     * instance. requireParentFragment throws if there is no parent. The factory is only injected
     * in onAttach, so this must not be read before then.
     */
    private val viewModel by lazy { ViewModelProvider(requireParentFragment(), viewModelFactory)[TimeSheetViewModel::class.java] }

    /**
     * Only the galbeRen part of the state is used; its type, member and entries go straight to
     * showEntries.
     */
    private fun renderState(state: MemberTimeSheetsData) {
        showEntries(
            state.galbeRen.entryType,
            state.galbeRen.member,
            state.galbeRen.entries
        )
    }

    override fun onResume() {
        super.onResume()
        ScheduleUtils.logEvent("time_sheets", "work_hours")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to this view, so it is not kept once
        // the view is destroyed.
        viewModel.observeMemberTimeSheets().observe(viewLifecycleOwner) { renderState(it) }
        // The skeleton list and its shimmer stay visible until the first state reaches
        // showEntries.
        view.findViewById<RecyclerView>(ViewIds.skeletonRecyclerView).adapter = TimeSheetSkeletonAdapter()
        view.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout).startShimmer()
    }

    /**
     * Child fragments of this fragment get their injection from here.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_work_hours, container, false)
    }

    companion object {
        @JvmStatic
        fun create() = WorkHoursFragment()
    }

    /**
     * Every view lookup is null-safe, so a call after the view is gone does nothing. An entryType
     * outside the four cases still hides the shimmer and shows the list, but sets no new adapter,
     * so any earlier adapter stays.
     */
    fun showEntries(
        entryType: String,
        member: Member,
        entries: List<EntriesItem?>
    ) {
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.stopShimmer()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.hide()
        view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.show()
        // Read once per render and passed only to the two per-day adapters.
        val isManualEntryAllowed = SharedPreferencesUtil.isManualEntryPermission()
        when (entryType) {
            "WEEKS" -> {
                // The cast throws if the parent is not a GalbeRenFragment. A tapped period reloads
                // this member for its from/to range, with the id passed as a string.
                view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.adapter =
                    PeriodAdapter(entries) { from: String, to: String ->
                        (parentFragment as GalbeRenFragment).reloadForMember(
                            member.id.toString(),
                            from,
                            to
                        )
                    }
            }
            "WEEKS_AND_DAYS" -> {

                // A tapped entry opens that entry's date for this member, passing the entry's
                // editable flag and type.
                view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.adapter =
                    TimeSheetAdapter(
                        entries,
                        isManualEntryAllowed,
                    ) {

                        (parentFragment as GalbeRenFragment).openTimeEntry(
                            it.date,
                            it.editable,
                            member.id, member.uid, member.name,
                            it.entryType
                        )
                    }
            }
            "DAYS" -> {

                view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.adapter =
                    WeekDaysAdapter(
                        entries,
                        isManualEntryAllowed,
                    ) {
                        (parentFragment as GalbeRenFragment).openTimeEntry(
                            it.date,
                            it.editable,
                            member.id, member.uid, member.name,
                            it.entryType
                        )
                    }
            }
            "MONTHS" -> {

                // Same handling as "WEEKS": both period views use PeriodAdapter.
                view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.adapter =
                    PeriodAdapter(entries) { from: String, to: String ->
                        (parentFragment as GalbeRenFragment).reloadForMember(
                            member.id.toString(),
                            from,
                            to
                        )
                    }
            }
        }
        // Marks the list as not resizing when its adapter contents change.
        view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.setHasFixedSize(true)
    }


    /**
     * Does the reverse of the first steps of showEntries, so each new load starts from the
     * skeleton again.
     */
    fun showLoading() {
        view?.findViewById<RecyclerView>(ViewIds.entriesRecyclerView)?.hide()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.show()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.startShimmer()
    }

}
