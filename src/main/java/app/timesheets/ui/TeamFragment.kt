/*
 * Shows the team members from the TimeSheetViewModel shared with the parent fragment, with a
 * shimmer placeholder list shown until the data arrives. Loaded data goes through showTeam, which
 * keeps the full list in teamList and hands it to the adapter. filterTeam always filters from
 * teamList, so successive searches never narrow an already filtered list. Tapping a member calls
 * openGalbeRen on the parent, which must be a TimeSheetsFragment. A "time_sheets"/"team" event is
 * logged on every resume.
 */
package app.timesheets.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.timesheets.TimeSheetsFragment
import app.timesheets2.TimeSheetViewModel
import app.timesheets2.TimeSheetViewModel.TimeSheetsData
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.ScheduleUtils
import app.ui.extensions.hide
import app.ui.extensions.show
import com.facebook.shimmer.ShimmerFrameLayout
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timesheets.newtimesheets.TeamItem
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import adapters.TeamAdapter
import adapters.TeamPlaceholderAdapter
import javax.inject.Inject

class TeamFragment : Fragment(), HasAndroidInjector {


    private val viewModel: TimeSheetViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory).get(TimeSheetViewModel::class.java)
    }
    /**
     * Created lazily with an empty list and requireContext, so its first use must come after
     * attach; here that first use is in onViewCreated.
     */
    private val adapter: TeamAdapter by lazy {
        TeamAdapter(
            requireContext(),
            ArrayList()
        ) { member: TeamItem ->
            (parentFragment as TimeSheetsFragment)!!.openGalbeRen(member)
        }
    }
    /**
     * Full, unfiltered team from the last showTeam call; empty until data arrives, so filtering
     * before that shows nothing.
     */
    private var teamList: List<TeamItem> = ArrayList()

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        @JvmStatic
        fun newInstance(): TeamFragment = TeamFragment()
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so returning to this screen logs the event again.
        ScheduleUtils.logEvent("time_sheets", "team")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.observeTimeSheets().observe(viewLifecycleOwner, this::onTeamLoaded)


        // The placeholder list sits under the shimmer until showTeam hides the shimmer and shows
        // the real list.
        view.findViewById<ShimmerFrameLayout>(ViewIds.teamShimmerLayout).startShimmer()
        view.findViewById<RecyclerView>(ViewIds.placeholderRecyclerView).adapter = TeamPlaceholderAdapter()

        val teamRecyclerView = view.findViewById<RecyclerView>(ViewIds.teamRecyclerView)
        teamRecyclerView.adapter = adapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
                R.layout.fragment_time_sheets_team,
                container, false
        )
        return rootView
    }

    private fun onTeamLoaded(data: TimeSheetsData) {
        showTeam(data.timeSheet.team)
    }

    fun showTeam(team: List<TeamItem>) {
        // Stored before the adapter update, so a later filterTeam works on the new data.
        teamList = team
        view?.findViewById<ShimmerFrameLayout>(ViewIds.teamShimmerLayout)?.hide()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.teamShimmerLayout)?.stopShimmer()
        view?.findViewById<RecyclerView>(ViewIds.teamRecyclerView)?.show()
        adapter.setItems(team)
    }

    /**
     * Case-insensitive substring match on name; e.g. "an" matches "Dana" and "ANNA". A null or
     * empty search restores the full teamList.
     */
    fun filterTeam(search: String?) {
        if (search.isNullOrEmpty()) adapter.updateList(teamList)
        else adapter.updateList(teamList.filter { i -> i.name.lowercase().contains(search.lowercase()) })
    }

    /**
     * Hides the real list and restarts the shimmer over the placeholder; without a view it does
     * nothing.
     */
    fun showLoading() {
        view?.findViewById<RecyclerView>(ViewIds.teamRecyclerView)?.hide()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.teamShimmerLayout)?.show()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.teamShimmerLayout)?.startShimmer()
    }
}
