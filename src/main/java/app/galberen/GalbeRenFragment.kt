/*
 * Shows one member's time sheet for a week, with a work hours tab and an overview tab hosted as
 * child fragments. The period comes from the arguments or defaults to the current week, and the
 * arrows move it one week at a time. load() updates the period label, puts both children into
 * loading and asks the view model for the sheets; the report button asks it to download a report
 * for the same range. A back arrow appears only when a uid was passed.
 */
package app.galberen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.prefs.LabelManager
import app.state.UiState
import app.timesheets.ui.OverviewFragment
import app.timesheets2.TimeSheetViewModel
import app.ui.extensions.ViewUtils
import app.ui.extensions.showToast
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.R
import javax.inject.Inject
import org.json.JSONObject

/** One member's time sheet (a member opened from the team, or my own on tab 2): work hours and overview. */
class GalbeRenFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[TimeSheetViewModel::class.java] }

    /**
     * Null until onViewCreated reads the arguments; it stays null when no member was passed, and
     * reloadForMember can replace it.
     */
    private var uid: String? = null
    private lateinit var period: TimeSheetPeriod

    companion object {
        // The time entry screens are named, not imported: the tab builds without them
        private const val SINGLE_DAY_TIME_ENTRY = "com.solvinia.jallalin.ui.timesheets.singleDayTimeEntry.SingleDayTimeEntryActivity"
        private const val ADD_EDIT_TIME_ENTRY = "com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity"

        /**
         * All four arguments are optional; onViewCreated uses the current week when from or to is
         * missing and the timesheets label when name is missing.
         */
        @JvmStatic
        fun newInstance(uid: String? = null, name: String? = null, from: String? = null, to: String? = null) =
            GalbeRenFragment().apply {
                arguments = Bundle().apply {
                    putString("uid", uid)
                    putString("name", name)
                    putString("from", from)
                    putString("to", to)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_galbe_ren, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uid = arguments?.getString("uid")
        period = TimeSheetPeriod(arguments?.getString("from"), arguments?.getString("to"))
        // After recreation the fragment manager restores the children itself, so they are added
        // only when absent. commitNow makes them findable by tag before load() runs at the end of
        // this method.
        if (childFragmentManager.findFragmentByTag("WorkHoursFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.workHoursContainer, WorkHoursFragment.create(), "WorkHoursFragment")
                .add(R.id.overviewContainer, OverviewFragment.newInstance(), "OverviewFragment")
                .commitNow()
        }

        view.findViewById<TextView>(R.id.txtTitle).text =
            arguments?.getString("name") ?: LabelManager.getLabel("timesheets")
        if (uid != null) {
            ViewUtils.show(view.findViewById(R.id.imgBack))
            view.findViewById<View>(R.id.imgBack).setOnClickListener { parentFragmentManager.popBackStack() }
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText(LabelManager.getLabel("work_hours")))
        tabLayout.addTab(tabLayout.newTab().setText(LabelManager.getLabel("overview")))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 1 is the overview and any other tab shows work hours; only visibility
                // changes, so both children keep their state.
                val overview = tab.position == 1
                view.findViewById<View>(R.id.workHoursContainer).visibility = if (overview) View.GONE else View.VISIBLE
                view.findViewById<View>(R.id.overviewContainer).visibility = if (overview) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // move(-1) moves from back seven days and sets to six days after it, so a whole week is
        // kept.
        view.findViewById<View>(R.id.imgPrevious).setOnClickListener { period.move(-1); load() }
        view.findViewById<View>(R.id.imgNext).setOnClickListener { period.move(1); load() }
        view.findViewById<View>(R.id.imgReport).setOnClickListener {
            // A uid that is not a number falls back to the member id in the loaded sheet; if
            // nothing has loaded yet the id passed is null.
            viewModel.downloadReport(uid?.toIntOrNull() ?: viewModel.memberTimeSheetsLiveData.value?.galbeRen?.member?.id, period.from, period.to)
        }

        // Success and error messages from the view model appear as toasts; other states are
        // ignored.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> state.message?.let { requireContext().showToast(it) }
                is UiState.Error -> state.message?.let { requireContext().showToast(it) }
                else -> {}
            }
        }
        load()
    }

    /**
     * Runs before any data arrives. The label changes at once, and the nullable casts skip a child
     * that is not attached.
     */
    private fun load() {
        view?.findViewById<TextView>(R.id.txtPeriod)?.text = period.label()
        (childFragmentManager.findFragmentByTag("WorkHoursFragment") as WorkHoursFragment?)?.showLoading()
        (childFragmentManager.findFragmentByTag("OverviewFragment") as OverviewFragment?)?.showLoading()
        viewModel.getMemberTimeSheets(uid, period.from, period.to)
    }

    /**
     * Changes member and period in place without touching the arguments, so if the view is created
     * again, onViewCreated reads the original arguments.
     */
    fun reloadForMember(uid: String, from: String, to: String) {
        this.uid = uid
        period.set(from, to)
        load()
    }

    /**
     * Opens a day of the time sheet: the day's entry, or, for an empty day that may be edited,
     * a new manual entry. A day's entry is addressed by "<user id>_<date>".
     */
    fun openTimeEntry(date: String, editable: Boolean, memberId: Int, memberUid: String, memberName: String, entryType: String?) {
        // An empty day opens the add screen only when it may be edited; otherwise the tap does
        // nothing.
        if (entryType == "empty") {
            if (editable) startActivity(
                Intent().setClassName(requireContext(), ADD_EDIT_TIME_ENTRY)
                    .putExtra("userId", memberId)
                    .putExtra("date", date)
            )
            return
        }
        // local_id joins the user id and the date with an underscore; for example, member 12 on
        // day D gives "12_D".
        val dataValue = JSONObject()
            .put("local_id", "${memberId}_$date")
            .put("user_id", memberId)
            .put("date", date)
        // The activity is started by class name, so it has to exist in the app at run time. Here
        // user_id is sent as a string, while the add screen gets userId as an int.
        startActivity(
            Intent().setClassName(requireContext(), SINGLE_DAY_TIME_ENTRY)
                .putExtra("from_app", true)
                .putExtra("user_id", memberId.toString())
                .putExtra("date", date)
                .putExtra("data_value", dataValue.toString())
        )
    }
}
