/*
 * Shows a timesheet summary made of a payroll block (estimated total pay, paid and unpaid hours,
 * and a two-part bar) and a list of overview rows under a fixed set of column headers. Data can
 * arrive three ways: through the "overview" and "payroll" fragment arguments when the view is
 * created, or through either of two LiveData streams on a TimeSheetViewModel shared with the
 * parent fragment. Every path ends in showOverview, which stops the shimmer placeholder and
 * reveals only the sections whose data is non-null. showLoading puts the view back into the
 * placeholder state. Injection in onAttach must come before the lazy view model is first read,
 * because that read needs viewModelFactory.
 */
package app.timesheets.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.timesheets2.TimeSheetViewModel
import app.timesheets2.TimeSheetViewModel.MemberTimeSheetsData
import app.timesheets2.TimeSheetViewModel.TimeSheetsData
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.LabelManager
import app.ui.extensions.hide
import app.ui.extensions.show
import com.facebook.shimmer.ShimmerFrameLayout
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timesheets.newtimesheets.Overview
import com.solvinia.jallalin.network.timesheets.newtimesheets.Payroll
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import adapters.OverviewAdapter
import adapters.TimesheetHoursAdapter
import java.util.Locale
import javax.inject.Inject

class OverviewFragment : Fragment(), HasAndroidInjector {

    /**
     * Scoped to the parent fragment, so sibling fragments that obtain it the same way share one
     * instance and its data; first read happens in onViewCreated, after onAttach has injected
     * viewModelFactory.
     */
    private val viewModel: TimeSheetViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory).get(TimeSheetViewModel::class.java)
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        @JvmStatic
        fun newInstance(): OverviewFragment = OverviewFragment()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so the lateinit fields are set before any later lifecycle
        // code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; the
        // first passes the loaded timesheet to showOverview, the second passes galbeRen's overview
        // and payroll.
        viewModel.observeTimeSheets().observe(viewLifecycleOwner, this::onDataLoaded)
        viewModel.observeMemberTimeSheets().observe(viewLifecycleOwner, this::onDataRefreshed)

        val estTotalPayTextView: TextView = view.findViewById(ViewIds.estTotalPayTitle)
        // Only the first character is title-cased, using locale as resolved inside run on
        // LabelManager.instance; e.g. "est total pay" becomes "Est total pay", while a label that
        // starts with an uppercase letter or a digit, or is empty, stays unchanged.
        estTotalPayTextView.text = LabelManager.instance.run {
            getLabel("est_total_pay").replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(locale) else ch.toString() }
        }

        val paidHoursTextView: TextView = view.findViewById(ViewIds.paidHoursTitle)
        paidHoursTextView.text = LabelManager.instance.run {
            getLabel("paid_hours").replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(locale) else ch.toString() }
        }

        val unpaidHoursTextView: TextView = view.findViewById(ViewIds.unpaidHoursTitle)
        unpaidHoursTextView.text = LabelManager.instance.run {
            getLabel("unpaid_hours").replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(locale) else ch.toString() }
        }


        // Eight header labels, uppercased with the device default locale, in the order the header
        // adapter shows them.
        val overviewHeadersList = arrayListOf(
            LabelManager.instance.getLabel("total_hours").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("regular_hours").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("overtime").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("double_hours").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("paid_break").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("unpaid_break").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("paid_time_off").uppercase(Locale.getDefault()),
            LabelManager.instance.getLabel("unpaid_time_off").uppercase(Locale.getDefault())
        )

        view.findViewById<RecyclerView>(ViewIds.headersRecyclerView).adapter = TimesheetHoursAdapter(overviewHeadersList)

        // The shimmer starts on every view creation and keeps running until showOverview hides it.
        view.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout).startShimmer()

        // Arguments let a caller supply data up front; if neither key is present, the placeholder
        // stays until the view model delivers data.
        val overview: List<Overview>? = arguments?.getParcelableArrayList("overview")

        val payroll: Payroll? = arguments?.getParcelable("payroll")
        // Either value alone is enough, because showOverview skips the section whose value is
        // null.
        if (overview != null || payroll != null) {
            // hide shimmer
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout).hide()
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.stopShimmer()

            showOverview(overview, payroll)
        }
    }

    override fun onResume() {
        super.onResume()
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
                R.layout.fragment_overview,
                container, false
        )
        return rootView
    }

    private fun onDataLoaded(data: TimeSheetsData) {
        showOverview(data.timeSheet.overview, data.timeSheet.payroll)
    }

    private fun onDataRefreshed(data: MemberTimeSheetsData) {
        showOverview(data.galbeRen.overview, data.galbeRen.payroll)
    }

    /**
     * The shimmer steps use view?. and do nothing without a view, but the payroll branch calls
     * requireView, so a non-null payroll needs a created view.
     */
    fun showOverview(overviewList: List<Overview>?, payroll: Payroll?) {
        // hides shimmer
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.hide()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.stopShimmer()

        payroll?.let {
            requireView().findViewById<ConstraintLayout>(ViewIds.paymentLayout).show()
            requireView().findViewById<TextView>(ViewIds.estTotalPayValue).text = payroll.estTotalPay
            requireView().findViewById<TextView>(ViewIds.paidHoursValue).text = payroll.paidHours
            requireView().findViewById<TextView>(ViewIds.unpaidHoursValue).text = payroll.unpaidHours
            // the bar is split between paid and unpaid hours by weight
            requireView().findViewById<View>(ViewIds.paidHoursBar).apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    weight = payroll.barPercentage.toFloat()
                }
            }
            requireView().findViewById<View>(ViewIds.unpaidHoursBar).apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 100 - payroll.barPercentage.toFloat()
                }
            }
        }

        overviewList?.let {
            view?.findViewById<RecyclerView>(ViewIds.overviewRecyclerView)?.show()
            view?.findViewById<View>(ViewIds.overviewDivider)?.show()
            // Each call builds a new adapter from the list instead of updating the previous one.
            view?.findViewById<RecyclerView>(ViewIds.overviewRecyclerView)?.adapter = OverviewAdapter(it)
            view?.findViewById<RecyclerView>(ViewIds.overviewRecyclerView)?.setHasFixedSize(true)
        }
    }

    /**
     * Undoes what showOverview reveals: it hides the list, the divider and the payment block, then
     * restarts the shimmer; without a view it does nothing.
     */
    fun showLoading() {
        view?.findViewById<RecyclerView>(ViewIds.overviewRecyclerView)?.hide()
        view?.findViewById<View>(ViewIds.overviewDivider)?.hide()
        view?.findViewById<ConstraintLayout>(ViewIds.paymentLayout)?.hide()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.show()
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.startShimmer()
    }
}
