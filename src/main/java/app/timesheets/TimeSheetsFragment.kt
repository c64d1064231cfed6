/*
 * Hosts OverviewFragment and TeamFragment side by side and switches between them with two tabs. It
 * keeps the current TimeSheetPeriod, which the arrows step back and forth. Every period change
 * goes through load(), which updates the label, puts both children into loading state and asks the
 * view model for page 1 of that period. The search box filters the team child, and openGalbeRen
 * opens a member's sheet for the same period.
 */
package app.timesheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.galberen.GalbeRenFragment
import app.galberen.TimeSheetPeriod
import app.prefs.LabelManager
import app.state.UiState
import app.timesheets.ui.OverviewFragment
import app.timesheets.ui.TeamFragment
import app.timesheets2.TimeSheetViewModel
import app.ui.extensions.ViewUtils
import app.ui.extensions.showToast
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timesheets.newtimesheets.TeamItem
import javax.inject.Inject

/** Tab 2 for managers: the team's time sheets for a period, as an overview and per member. */
class TimeSheetsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only on first use in onViewCreated and must be injected by
     * then. The view model is scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[TimeSheetViewModel::class.java] }

    /**
     * A plain field, so a recreated fragment starts again from a new TimeSheetPeriod.
     */
    private val period = TimeSheetPeriod()

    companion object {
        @JvmStatic
        fun newInstance() = TimeSheetsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_time_sheets, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag check stops a recreated fragment from adding second copies. commitNow makes both
        // children findable by tag before load() runs below.
        if (childFragmentManager.findFragmentByTag("OverviewFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.overviewContainer, OverviewFragment.newInstance(), "OverviewFragment")
                .add(R.id.teamContainer, TeamFragment.newInstance(), "TeamFragment")
                .commitNow()
        }
        view.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("timesheets")

        val searchEdit = view.findViewById<EditText>(R.id.searchEdit)
        searchEdit.hint = LabelManager.getLabel("search")
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit; a null Editable is passed on as null.
                teamFragment()?.filterTeam(s?.toString())
            }
        })

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText(LabelManager.getLabel("overview")))
        tabLayout.addTab(tabLayout.newTab().setText(LabelManager.getLabel("team")))
        // The tabs are added before this listener, so the automatic selection of the first tab
        // does not call it. The starting visibility comes from the layout.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 1 is the team tab, the only one that shows the search box.
                val team = tab.position == 1
                view.findViewById<View>(R.id.overviewContainer).visibility = if (team) View.GONE else View.VISIBLE
                view.findViewById<View>(R.id.teamContainer).visibility = if (team) View.VISIBLE else View.GONE
                searchEdit.visibility = if (team) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Each arrow shifts the period by one step and reloads it.
        view.findViewById<View>(R.id.imgPrevious).setOnClickListener { period.move(-1); load() }
        view.findViewById<View>(R.id.imgNext).setOnClickListener { period.move(1); load() }
        view.findViewById<View>(R.id.imgReport).setOnClickListener {
            // A null id is passed for the report, with the currently shown dates.
            viewModel.downloadReport(null, period.from, period.to)
        }

        // Messages from Success and Error states appear as toasts; every other state is ignored.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> state.message?.let { requireContext().showToast(it) }
                is UiState.Error -> state.message?.let { requireContext().showToast(it) }
                else -> {}
            }
        }
        load()
    }

    private fun load() {
        view?.findViewById<TextView>(R.id.txtPeriod)?.text = period.label()
        (childFragmentManager.findFragmentByTag("OverviewFragment") as OverviewFragment?)?.showLoading()
        teamFragment()?.showLoading()
        // Always requests the first page of the chosen period.
        viewModel.getTimeSheets(period.from, period.to, 1)
    }

    /**
     * Null when the child is not attached, so its callers use safe calls.
     */
    private fun teamFragment() = childFragmentManager.findFragmentByTag("TeamFragment") as TeamFragment?

    fun openGalbeRen(member: TeamItem) {
        // Passes the current period's dates, so the member's sheet opens on the same range shown
        // here.
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.timeSheetsRoot,
            GalbeRenFragment.newInstance(member.id.toString(), member.name, period.from, period.to),
            "GalbeRenFragment",
            true
        )
    }
}
