/*
 * Fragment that lists the time-off types supplied by a TimeOffViewModel, opens
 * TimeOffDetailsFragment to add one or edit a tapped one, and hands the shown list to a
 * ResultListener when it stops. onCreateView fills localized labels from LabelManager, wires the
 * back and add actions, creates the adapter and observes the view model's LiveData. Each emission
 * is stored in its received order, given to the adapter sorted by descending id, and decides
 * whether the list section is visible. The user argument is forwarded to every details screen
 * together with the stored list.
 */
package app.timeoff5

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.timeoff7.TimeOffDetailsFragment
import app.base.BaseFragment
import app.ui.extensions.ViewUtils
import app.listeners.ResultListener
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.User
import javax.inject.Inject

class TimeOffListFragment : BaseFragment() {

    /**
     * Must be set before viewModel is first read; the lazy delegate reads the factory only on that
     * first access in onCreateView.
     */
    @Inject

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TimeOffViewModel::class.java]
    }
    private var context: Context? = null
    private var adapter: TimeOffAdapter? = null
    /**
     * Latest list in the order the view model emitted it; details screens receive this one, while
     * the adapter holds the sorted copy.
     */
    private var timeOffs: List<TimeOff> = ArrayList()
    /**
     * Optional; when it is never set, onStop reports to no one.
     */
    private var resultListener: ResultListener? = null

    fun setResultListener(resultListener: ResultListener) {
        this.resultListener = resultListener
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onAddTimeOffClicked(user: User?, view: View) {
        // Unlike the edit path in onItemClick, no "timeOff" entry is bundled here.
        val fragment = TimeOffDetailsFragment.create().apply {
            arguments = bundleOf(
                    "user" to user,
                    "timeOffs" to timeOffs
            )
        }
        ViewUtils.addFragment(
                parentFragmentManager,
                R.id.timeOffLayout,
                fragment,
                "TimeOffDetailsFragment",
                true
        )
    }

    /**
     * Builds the adapter's click callback with the user captured; entries with a null companyId do
     * nothing when tapped.
     */
    private fun onItemClick(user: User?): (TimeOff) -> Unit = { timeOff ->
        if (timeOff.companyId != null) {
            val fragment = TimeOffDetailsFragment.create().apply {
                arguments = bundleOf(
                        "user" to user,
                        "timeOff" to timeOff,
                        "timeOffs" to timeOffs
                )
            }
            ViewUtils.addFragment(
                    parentFragmentManager,
                    R.id.timeOffLayout,
                    fragment,
                    "TimeOffDetailsFragment",
                    true
            )
        }
    }

    private fun onTimeOffsChanged(view: View, timeOffs: List<TimeOff>) {
        this.timeOffs = timeOffs
        // For ids 3, 7 and 5 the rows show 7, 5, 3, since the comparator compares o2 before o1.
        adapter?.timeOffs =
                timeOffs.sortedWith(
                        Comparator { o1: TimeOff, o2: TimeOff -> compareValues(o2.id, o1.id) }
                )
        // An empty list hides the header, its divider and the list together; any entries bring all
        // three back.
        if (timeOffs.isEmpty()) {
            ViewUtils.hide(view.findViewById(ViewIds.timeOffCodesLabel))
            ViewUtils.hide(view.findViewById(ViewIds.bottomDivider))
            ViewUtils.hide(view.findViewById(ViewIds.rcvTimeOffCodes))
        } else {
            ViewUtils.show(view.findViewById(ViewIds.timeOffCodesLabel))
            ViewUtils.show(view.findViewById(ViewIds.bottomDivider))
            ViewUtils.show(view.findViewById(ViewIds.rcvTimeOffCodes))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            bundle: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_time_off, container, false)

        // Set the localized labels
        var lm = LabelManager.instance
        view.findViewById<View>(ViewIds.addTimeOffLayout).findViewById<TextView>(
                ViewIds.txtAddTimeOffType
        )
                .text = lm.getLabel("add_time_off_type")
        view.findViewById<View>(ViewIds.timeOffCodesLabel).findViewById<TextView>(
                ViewIds.txtTimeOffTypeLabel
        )
                .text = lm.getLabel("time_off_type_label")
        // The header's bottom line is forced visible here.
        val lineView =
                view.findViewById<View>(ViewIds.timeOffCodesLabel).findViewById<View>(ViewIds.bottomLine)
        ViewUtils.show(lineView)

        // May be null when no "user" argument was given; it is still bundled, as null, into the
        // details screens.
        val user = arguments?.getParcelable<User>("user")

        val appBar = view.findViewById<View>(ViewIds.appBar)
        appBar.findViewById<ImageView>(ViewIds.imgBack).setImageResource(
                R.drawable.ic_arrow_back_large_black
        )
        appBar.findViewById<TextView>(ViewIds.txtTitle).text = lm.getLabel("time_off")
        // The shared app bar's add and edit actions are not used on this screen.
        ViewUtils.hide(appBar.findViewById<View>(ViewIds.imgAdd))
        ViewUtils.hide(appBar.findViewById<View>(ViewIds.txtEdit))

        appBar.findViewById<View>(ViewIds.imgBack).setOnClickListener { onBackClicked(it) }
        view.findViewById<View>(ViewIds.addTimeOffLayout)
                .setOnClickListener { onAddTimeOffClicked(user, it) }

        // Starts empty; rows arrive with the first LiveData emission.
        adapter = TimeOffAdapter(ArrayList(), onItemClick(user))
        val rcvTimeOffCodes = view.findViewById<RecyclerView>(ViewIds.rcvTimeOffCodes)
        rcvTimeOffCodes.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not register a second one.
        viewModel.getTimeOffs().observe(viewLifecycleOwner) { timeOffs: List<TimeOff> ->
            onTimeOffsChanged(view, timeOffs)
        }

        return view
    }

    override fun onStop() {
        super.onStop()
        // Reports the adapter's sorted list, or an empty list if no view was ever created; onStop
        // can run many times, so the listener may receive the list repeatedly.
        resultListener?.onResult(adapter?.timeOffs ?: ArrayList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** Creates a new TimeOffListFragment. */
        fun newInstance(): TimeOffListFragment {
            return TimeOffListFragment()
        }
    }
}
