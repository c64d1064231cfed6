/*
 * Shows the positions one user holds, lets them be removed in an edit mode, and lets new ones be
 * picked from job positions the user does not yet hold. onCreateView builds the screen, wires the
 * listeners and observes two view-model streams: loadPositions feeds bindPositions and
 * deleteResult feeds onPositionRemoved. Two holder lists are created once per view and shared by
 * these handlers, so the add-row picker always filters against the last loaded data. mContext must
 * be set in onAttach before onCreateView runs, and the adapter's list goes to the result listener
 * in onDestroy.
 */
package app.jobposition2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.addposition.AddPositionFragment
import app.base.BaseFragment
import app.dialogs.EmptyStateDialog
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.listeners.ResultListener
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.UserPosition
import javax.inject.Inject
import kotlin.jvm.internal.Ref.ObjectRef

class MyPositionsFragment : BaseFragment(), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built on first access, which happens in onCreateView, so viewModelFactory has to be injected
     * before the view is created.
     */
    private val viewModel: MyPositionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MyPositionsViewModel::class.java)
    }

    private lateinit var adapter: UserPositionAdapter
    /**
     * Optional; it receives the adapter's final list of user positions in onDestroy.
     */
    private var resultListener: ResultListener? = null
    /**
     * Starts false and flips on each tap of the edit button.
     */
    private var editing: Boolean = false
    /**
     * Captured in onAttach and used for colors, the adapter and the dialogs, so it is usable only
     * after attach.
     */
    private lateinit var mContext: Context

    companion object {
        fun newInstance() = MyPositionsFragment()
    }

    private fun onEditToggleClick(
        editBtn: TextView,
        clickedView: View
    ) {
        // The label reads "done" while editing and "edit" otherwise, and the adapter gets the new
        // mode on every tap.
        editing = !editing

        if (editing) {
            editBtn.text = LabelManager.instance.getLabel("done")
        } else {
            editBtn.text = LabelManager.instance.getLabel("edit")
        }

        adapter.setEditMode(editing)
    }

    /**
     * Offers only job positions the user does not hold yet. For example, with job positions 1, 2
     * and 3 and one user position whose positionId is 2, the sheet lists the add-new entry, then 1
     * and 3. If every job position is taken, or none exist, the empty-state dialog appears
     * instead. Both paths can open AddPositionFragment with the full job position list.
     */
    private fun showPositionPicker(
        jobPositions: ObjectRef<MutableList<JobPosition>>,
        userId: Int?,
        companyId: Int?,
        rootView: View,
        clickedView: View,
        userPositions: ObjectRef<MutableList<UserPosition>>
    ) {
        // 1. Filter out already assigned positions
        val unassignedPositions = jobPositions.element.filter { jobPosition ->
            userPositions.element.none { userPosition -> userPosition.positionId == jobPosition.id }
        }

        // 2. If no unassigned positions exist
        if (unassignedPositions.isEmpty()) {
            val view = layoutInflater.inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)

            EmptyStateDialog(
                mContext,
                R.drawable.ic_no_positions,
                LabelManager.instance.getLabel("no_job_position_available"),
                LabelManager.instance.getLabel("add_positions_to_team_members"),
                LabelManager.instance.getLabel("add_positions")
            ) {
                val addPositionFragment = AddPositionFragment.newInstance().apply {
                    arguments = bundleOf("positions" to jobPositions.element)
                }
                // Added through the child fragment manager into jobPositionsRoot, so it sits
                // inside this fragment's view.
                childFragmentManager.addFragment(R.id.jobPositionsRoot, addPositionFragment, "AddPositionFragment", true)
            }.apply {
                setContentView(view)
                show()
            }

        } else {
            // 3. Show bottom sheet with unassigned positions
            val view = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
            view.findViewById<TextView>(R.id.txtTitle).text =
                LabelManager.instance.getLabel("select_position")

            val unassignedPositionsMutable = unassignedPositions.toMutableList()
            // An entry with -1 in its first two fields goes to index 0 so the add-new choice heads
            // the list; it is added to a copy, so the shared holders stay unchanged.
            unassignedPositionsMutable.add(
                0, JobPosition(-1, -1, LabelManager.instance.getLabel("add_new_position"), "")
            )

            JobPositionBottomSheet(mContext, unassignedPositionsMutable) { mPositions, isAddNewPosition ->
                if (isAddNewPosition) {
                    val addPositionFragment = AddPositionFragment.newInstance().apply {
                        arguments = bundleOf("positions" to jobPositions.element)
                    }
                    childFragmentManager.addFragment(R.id.jobPositionsRoot, addPositionFragment, "AddPositionFragment", true)
                } else {
                    // Without userId or companyId nothing is inserted and the progress bar is not
                    // shown.
                    if (userId !== null && companyId !== null) {
                        rootView.findViewById<ProgressBar>(ViewIds.progressBar).show()
                        viewModel.insertUserPosition(userId, companyId, mPositions)
                    }
                }
            }.apply {
                setContentView(view)
                show()
            }
        }
    }

    /**
     * Runs on each loadPositions emission. The edit button is enabled only when the user has at
     * least one position, and the holders are replaced so later picking and removal use this data.
     */
    private fun bindPositions(
        view: View,
        editBtn: TextView,
        jobPositions: ObjectRef<MutableList<JobPosition>>,
        userPositions: ObjectRef<MutableList<UserPosition>>,
        positions: MyPositionsViewModel.PositionsData
    ) {
        editBtn.isEnabled = positions.userPositions.isNotEmpty()
        // The cast lets onPositionRemoved remove items from this same list later.
        userPositions.element = positions.userPositions as MutableList<UserPosition>
        jobPositions.element = positions.jobPositions as MutableList<JobPosition>

        val divider = view.findViewById<View>(ViewIds.rcvBottomDivider)
        updateDivider(positions.userPositions, divider)
        adapter.setUserPositions(positions.userPositions)

        if (positions.userPositions.isEmpty()) {
            view.findViewById<View>(ViewIds.positionLabel).hide()
        } else {
            view.findViewById<View>(ViewIds.positionLabel).show()
        }
        view.findViewById<ProgressBar>(ViewIds.progressBar).hide()
    }

    /**
     * Handles a deleteResult pair of message and removed position. The message is posted even when
     * the position is null. A non-null position is removed from the shared holder, which makes it
     * selectable again in the picker, and from the adapter.
     */
    private fun onPositionRemoved(
        view: View,
        userPositions: ObjectRef<MutableList<UserPosition>>,
        result: Pair<String, UserPosition?>
    ) {
        val (message, userPosition) = result
        view.findViewById<ProgressBar>(ViewIds.progressBar).hide()
        if (userPosition !== null) {
            userPositions.element.remove(userPosition)
            updateDivider(userPositions.element, view.findViewById<View>(ViewIds.rcvBottomDivider))
            val isEmpty = adapter.removePosition(userPosition)
            // removePosition reports whether the adapter's list became empty; the header label is
            // then hidden, as bindPositions does.
            if (isEmpty) {
                view.findViewById<View>(ViewIds.positionLabel).hide()
            }
        }
        EventBus.post(0, SuccessMessage(message))
    }

    private fun onBackClick(clickedView: View) {
        activity?.onBackPressed()
    }

    /**
     * Used by bindPositions and onPositionRemoved so the divider shows only while at least one
     * position is listed.
     */
    private fun updateDivider(userPositions: List<UserPosition>, divider: View) {
        if (userPositions.isEmpty()) {
            divider.hide()
        } else {
            divider.show()
        }
    }

    /**
     * Asks the view model to load again for the userId argument; the user parameter is not used.
     */
    override fun reload(user: Any?) {
        val userId = arguments?.getInt("userId")
        viewModel.loadData(userId)
    }

    fun setResultListener(resultListener: ResultListener) {
        this.resultListener = resultListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_positions, container, false)

        // Bundle.getInt returns 0 for a missing key, so these are null only when the fragment has
        // no arguments.
        val userId = arguments?.getInt("userId")
        val companyId = arguments?.getInt("companyId")

        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd).hide()
        val editBtn = view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.editBtn)
        editBtn.show()
        editBtn.text = LabelManager.instance.getLabel("edit")
        editBtn.setTextColor(ContextCompat.getColor(mContext, R.color.raisin_black))

        val rcv = view.findViewById<RecyclerView>(ViewIds.rcv)
        // A delete request is sent only when userId is known; the progress bar shown here is
        // hidden in onPositionRemoved.
        adapter = UserPositionAdapter(mContext, arrayListOf()) { userPosition ->
            userId?.let {
                view.findViewById<ProgressBar>(ViewIds.progressBar).show()
                viewModel.deletePosition(it, userPosition)
            }
        }
        rcv.adapter = adapter

        editBtn.setOnClickListener {
            onEditToggleClick(editBtn, it)
        }

        // Users with role 3 cannot add or edit positions
        if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
            view.findViewById<View>(ViewIds.addPositionRow).hide()
            editBtn.hide()
        }
        // Holders shared by the add-row listener and both observers, so a click sees whatever
        // lists the observers last stored.
        val jobPositions = ObjectRef<MutableList<JobPosition>>()
        jobPositions.element = arrayListOf()
        val userPositions = ObjectRef<MutableList<UserPosition>>()
        userPositions.element = arrayListOf()

        view.findViewById<View>(ViewIds.addPositionRow).setOnClickListener {
            showPositionPicker(jobPositions, userId, companyId, view, it, userPositions)
        }

        // Observed with viewLifecycleOwner, so updates stop when this view is destroyed.
        viewModel.loadPositions(userId).observe(viewLifecycleOwner) { positions ->
            bindPositions(view, editBtn, jobPositions, userPositions, positions)
        }

        viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            onPositionRemoved(view, userPositions, result)
        }

        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.appBarTitle).text =
            LabelManager.instance.getLabel("positions")
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
            .setImageResource(R.drawable.ic_arrow_back_large_black)
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack).setOnClickListener { onBackClick(it) }

        view.findViewById<View>(ViewIds.positionLabel).findViewById<TextView>(ViewIds.positionLabelText).text =
            LabelManager.instance.getLabel("positions")
        view.findViewById<View>(ViewIds.addPositionRow).findViewById<TextView>(ViewIds.addPositionText).text =
            LabelManager.instance.getLabel("add_a_position")

        return view
    }

    /**
     * Hands the adapter's current positions to the result listener, if one was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        resultListener?.onResult(adapter.getUserPositions())
    }
}
