/*
 * Shows a paged, pull-to-refresh list of time-off requests fetched through
 * TimeOffRequestsViewModel, with the type value choosing which requests are loaded. A single
 * observer handles every response. A response whose current page is 1 replaces the list and
 * toggles the empty-state layout, and later pages are appended. Scrolling to the last item
 * requests the next page while the paginator reports more, and isLoading and page are shared
 * between the scroll listener and the observer so that only one page load is pending. Tapping an
 * item opens a detail fragment, whose result either removes that item from the adapter or updates
 * its status.
 */
package app.ui.teamtimeoff

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.result.ShiftRequestResult
import app.timeoff3.TimeOffRequestsViewModel
import app.base.BaseFragment
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.timeOff.TimeOffResponse
import javax.inject.Inject
import obmelio.ObmeLioFragment

open class TeamTimeOffRequestsFragment : BaseFragment() {

    /** Which requests the list shows: the team's, or the user's own. */
    protected open val type = "team"
    /**
     * Label key for the empty-state description; subclasses can override it along with type, while
     * the title key stays fixed.
     */
    protected open val emptyLabel = "no_team_time_off_requests"

    companion object {
        fun create() = TeamTimeOffRequestsFragment()
    }

    /**
     * Set in onAttach, so it is ready before the adapter and the layout manager are first built in
     * onViewCreated.
     */
    private lateinit var mContext: Context
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var progressBar: ProgressBar? = null
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeOffRequestsViewModel::class.java)
    }
    /**
     * Starts true so the scroll listener cannot page before the first response arrives; it is set
     * true when a next page is requested and false by the observer.
     */
    private var isLoading: Boolean = true
    /**
     * Last page requested: pull-to-refresh resets it to 1 and the scroll listener increments it.
     */
    private var page = 1
    /**
     * Latest response seen by the observer; its paginator tells the scroll listener whether more
     * pages exist, and while it is null no paging happens.
     */
    private var timeOffResponse: TimeOffResponse? = null

    /**
     * Built lazily on first access in onViewCreated, after mContext is set; the lambda receives
     * the id of the tapped request.
     */
    private val adapter: TeamTimeOffAdapter by lazy {
        TeamTimeOffAdapter(
            mContext,
            arrayListOf()
        ) { id ->
            val detailsFragment = ObmeLioFragment.create()
            detailsFragment.arguments = bundleOf("data_id" to id)
            // The detail fragment is added through the parent fragment's manager into
            // timeOffListRoot; with no parent nothing is shown, but the result listener below is
            // still registered.
            parentFragment?.fragmentManager?.also { manager ->
                ViewUtils.addFragment(
                    manager,
                    R.id.timeOffListRoot,
                    detailsFragment,
                    "ObmeLioDetailsFragment",
                    true
                )
            }
            // Registered on the detail fragment itself, so only results it sets under this key
            // reach the adapter; the result names its own request id, which the adapter calls use
            // instead of the tapped id.
            detailsFragment.setFragmentResultListener(
                "timeOffDetail"
            ) { _, bundle ->
                val result = bundle.getParcelable<ShiftRequestResult>("shiftRequestResult")
                if (result != null) {
                    // 1 removes the request, 2..4 only change its status
                    when (result.action) {
                        1 -> {
                            adapter.removeTimeOffById(result.requestId)
                        }
                        2,
                        3,
                        4 -> {
                            // Status must be non-null for these actions, or the !! throws a
                            // NullPointerException.
                            adapter.updateTimeOffStatus(id = result.requestId,status = result.status!!)
                        }

                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_team_time_off_requests, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(ViewIds.progressBar)

        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).apply {
            setOnRefreshListener {
                // When offline, the refresh indicator is stopped at once and page is left
                // unchanged.
                if (App.isOnline()) {
                    // Resetting to 1 makes the response report current page 1, so the observer
                    // replaces the list instead of appending.
                    page = 1
                    viewModel.getTimeOffRequests(page = page,type = type)
                } else view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing =
                    false
            }
        }
        val mLayoutManager = LinearLayoutManager(mContext)
        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = mLayoutManager
            adapter = this@TeamTimeOffRequestsFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    timeOffResponse?.also { resp ->
                        if (!isLoading) {
                            if (dy > 0) {
                                // Pages only when the very last adapter position is visible;
                                // scrolling up, where dy is zero or less, never pages.
                                if (mLayoutManager.findLastVisibleItemPosition() == this@TeamTimeOffRequestsFragment.adapter.itemCount - 1) {
                                    // Example: with page 2 and lastPage 3, page becomes 3 and is
                                    // fetched; on the next scroll 3 > 3 fails and paging stops.
                                    if (resp.paginator.lastPage > page) {
                                        isLoading = true
                                        page++
                                        view.findViewById<ProgressBar>(ViewIds.infiniteScrollProgressBar).also { overlayProgress ->
                                            ViewUtils.show(overlayProgress)
                                        }
                                        viewModel.getTimeOffRequests(page = page,type = type)
                                    }
                                }
                            }
                        }
                    }
                }
            })

        }
        val noItemsLayout = view.findViewById<View>(ViewIds.noItemsLayout)
        noItemsLayout.findViewById<AppCompatImageView>(ViewIds.image).apply {
            ViewUtils.hide(this)
        }
        noItemsLayout.findViewById<TextView>(ViewIds.title).apply {
            text = LabelManager.getLabel("no_time_off_requests")
        }
        noItemsLayout.findViewById<TextView>(ViewIds.description).apply {
            text = LabelManager.getLabel(emptyLabel)
        }
        // Observed once per view, starting from the current page; the observer is the only place
        // in this fragment where responses from refresh and scroll requests are handled.
        viewModel.observeTimeOffRequests(page = page,type = type)
            .observe(viewLifecycleOwner) { response ->
                timeOffResponse = response
                // Page 1 comes from the first load or a refresh, so the list is replaced and the
                // empty layout is shown only when no items came back.
                if (response.paginator.currentPage == 1) {
                    if (response.items.isEmpty()) {
                        view.findViewById<View>(ViewIds.noItemsLayout).also {
                            ViewUtils.show(it)
                        }
                        adapter.replaceTimeOffs(response.items)
                    } else {
                        view.findViewById<View>(ViewIds.noItemsLayout).also {
                            ViewUtils.hide(it)
                        }
                        adapter.replaceTimeOffs(response.items)
                    }
                } else {
                    // Later pages are added to the end; an empty later page leaves both the list
                    // and the empty layout as they are.
                    adapter.appendTimeOffs(response.items)
                }
                // Clears the guard so the next scroll to the bottom can request another page, then
                // hides both spinners and the refresh indicator.
                isLoading = false
                view.findViewById<ProgressBar>(ViewIds.infiniteScrollProgressBar).also { overlayProgress ->
                    ViewUtils.hide(overlayProgress)
                }
                ViewUtils.hide(view.findViewById<ProgressBar>(ViewIds.progressBar))
                view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing =
                    false
            }
    }

    /**
     * Keeps the context for the adapter and the layout manager.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
