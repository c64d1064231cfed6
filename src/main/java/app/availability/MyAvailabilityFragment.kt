/*
 * Shows a list of availabilities, either for every user or for the one whose "userId" argument is
 * present. onViewCreated binds the views, the labels and the header and refresh listeners, then
 * calls loadAvailabilities. That method subscribes to the view model, and each emitted list goes
 * through showAvailabilities. showAvailabilities rebuilds the adapter, toggles the empty-state
 * layout and stops both loading indicators. Tapping an item or the plus icon adds a child fragment
 * into availabilityRoot and passes the same optional userId.
 */
package app.availability

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.availability.AvailabilityDetailFragment as AvailabilityDetailsFragment
import app.base.BaseFragment
import app.dialogs.FreeTrialExpiredDialog
import app.period.picker.AddAvailabilityFragment
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.ViewUtils.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import app.events.Reloadable
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.availability.AvailabilityResponse
import app.ui.availability.AvailabilityAdapter
import javax.inject.Inject

class MyAvailabilityFragment : BaseFragment(), Reloadable {

    /**
     * Assigned in onAttach; onAddClicked relies on it for the dialog, so it must not run before
     * attach.
     */
    private lateinit var mContext: Context
    /**
     * These three view references stay null until onViewCreated assigns them, so the `?.` calls on
     * them do nothing before then.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null

    @Inject

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built lazily on first access, so viewModelFactory must already be injected when
     * loadAvailabilities first runs.
     */
    private val viewModel: AvailabilityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AvailabilityViewModel::class.java]
    }

    private fun loadAvailabilities() {

        // getInt returns 0 for a missing key, so containsKey keeps "absent" as null. A bundle with
        // userId 7 observes that user only, while no key observes all availabilities.
        val userId = arguments?.takeIf { it.containsKey("userId") }?.getInt("userId")
        if (userId == null) {
            viewModel.observeAvailabilities()
                .observe(viewLifecycleOwner, { onAllAvailabilitiesChanged(it) })
        } else {
            viewModel.observeAvailabilitiesForUser(userId)
                .observe(viewLifecycleOwner, { onUserAvailabilitiesChanged(it) })
        }

    }

    private fun onAllAvailabilitiesChanged(availabilities: List<AvailabilityResponse>) {
        showAvailabilities(availabilities)
    }

    private fun onUserAvailabilitiesChanged(availabilities: List<AvailabilityResponse>) {
        showAvailabilities(availabilities)
    }

    private fun showAvailabilities(items: List<AvailabilityResponse>) {
        // A new adapter is built for each emission from the whole list. A tap opens the details of
        // the tapped item, and `availability!!` throws if that item has none.
        recyclerView?.adapter = AvailabilityAdapter(items) {
            addFragment(childFragmentManager, R.id.availabilityRoot,
                AvailabilityDetailsFragment.newInstance(arguments?.takeIf { it.containsKey("userId") }?.getInt("userId")).apply {
                    arguments = bundleOf(
                        "availabilityId" to it.availability!!.id
                    )
                }, "AvailabilityDetailsFragment", true)
        }
        // An empty list shows the no-items layout; any other list hides it.
        if (items.isEmpty()) {
            view?.findViewById<View>(ViewIds.noItemsLayout)?.show()
        } else {
            view?.findViewById<View>(ViewIds.noItemsLayout)?.hide()
        }
        // Both indicators are cleared here, so the first load, reload and pull-to-refresh all end
        // when a list arrives.
        progressBar?.hide()
        swipeRefresh?.isRefreshing = false
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed();
    }

    private fun onAddClicked(view: View) {
        // When sharing is not enabled, only the trial-expired dialog appears and no add screen
        // opens.
        if(!SharedPreferencesUtil.isShareInviteEnabled()){
            FreeTrialExpiredDialog(mContext).show();
            return
        }

        addFragment(
            childFragmentManager,
            R.id.availabilityRoot,
            AddAvailabilityFragment.newInstance(arguments?.takeIf { it.containsKey("userId") }?.getInt("userId")),
            "AddEditAvailabilityFragment",
            true
        );
    }


    private fun onRefresh(view: View) {
        if (App.isOnline()) {
            loadAvailabilities()
        } else {
            // Offline, no load starts and no list will arrive to stop the spinner, so it is
            // stopped here.
            view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)
        recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)
        swipeRefresh = view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)

        val noItemsLayout = view.findViewById<View>(ViewIds.noItemsLayout)
        // The empty state uses text only; its title and message come from LabelManager keys.
        noItemsLayout.findViewById<AppCompatImageView>(ViewIds.image).hide()
        val labels = LabelManager
        val noItemsTitle = noItemsLayout.findViewById<TextView>(ViewIds.noItemsTitle)
        noItemsTitle.text = labels.getLabel("no_availability_preferences")
        val noItemsMessage = noItemsLayout.findViewById<TextView>(ViewIds.noItemsMessage)
        noItemsMessage.text = labels.getLabel("no_availability_added")

        val title = view.findViewById<View>(ViewIds.header).findViewById<TextView>(ViewIds.title)
        // Only an explicit true for "isPersonal" selects the "my_availability" label; a missing
        // key or false gives "availability".
        if (arguments?.getBoolean("isPersonal") == true) {
            title.text = labels.getLabel("my_availability")
        } else {
            title.text = labels.getLabel("availability")
        }
        view.findViewById<View>(ViewIds.header)
            .findViewById<ImageView>(ViewIds.plusIcon).setImageResource(R.drawable.ic_plus_black);
        view.findViewById<View>(ViewIds.header)
            .findViewById<ImageView>(ViewIds.backIcon)
            .setImageResource(R.drawable.ic_arrow_back_large_black);
        view.findViewById<View>(ViewIds.header)
            .findViewById<ImageView>(ViewIds.backIcon)
            .setOnClickListener { onBackClicked(it) }
        view.findViewById<View>(ViewIds.header)
            .findViewById<ImageView>(ViewIds.plusIcon)
            .setOnClickListener { onAddClicked(it) }

        view.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setOnRefreshListener {
            // The root view is passed so onRefresh can look up the SwipeRefreshLayout itself.
            onRefresh(view)
        }
        // Loading starts last, after the views are bound, so the first emission can update them.
        loadAvailabilities()
    }


    override fun reload(`object`: Any?) {
        // The argument is ignored; the progress bar shown here is hidden again by the next
        // showAvailabilities.
        progressBar?.show()
        loadAvailabilities()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_my_availability, container, false)
    }

    companion object {
        /**
         * No arguments are set, so this instance lists all availabilities under the "availability"
         * title.
         */
        fun createInstance(): MyAvailabilityFragment {
            return MyAvailabilityFragment()
        }
    }
}
