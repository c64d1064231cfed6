/*
 * Shows notifications in a list that grows as the user scrolls. At the bottom of the list, the
 * scroll listener asks the view model for the next page while the last response reported more
 * pages. Each response sets currentPage and lastPage: page one replaces the list, and later pages
 * are appended. A tap is routed by the notification's type and data to an activity, or back to
 * MainActivity.
 */
package notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.json.JsonParser
import app.prefs.LabelManager
import app.state.UiState
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.notification.Notification
import com.solvinia.jallalin.network.notification.NotificationDataValue
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.more.myAvailability.availabilityDetails.AvailabilityDetailsActivity
import com.solvinia.jallalin.ui.timesheets.singleDayTimeEntry.SingleDayTimeEntryActivity
import javax.inject.Inject

/** The user's notifications, a page at a time; a tap opens what the notification is about. */
class NotificationsFragment : BaseFragment() {

    companion object {
        fun newInstance() = NotificationsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The first access needs viewModelFactory to be injected already; otherwise the lateinit read
     * throws UninitializedPropertyAccessException.
     */
    private val viewModel: NotificationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[NotificationViewModel::class.java]
    }
    /**
     * This is set in onAttach, which runs before onViewCreated, so the adapter and the intents
     * below can use it.
     */
    private lateinit var mContext: Context
    /**
     * Both start at 1, so the scroll listener requests nothing until a response reports a lastPage
     * above 1.
     */
    private var currentPage = 1
    private var lastPage = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("notifications")
        view.findViewById<ImageView>(R.id.imgBack).setOnClickListener { parentFragmentManager.popBackStack() }
        val progressBar = view.findViewById<View>(R.id.progressBar)
        val txtEmpty = view.findViewById<TextView>(R.id.txtNoNotifications)
        txtEmpty.text = LabelManager.getLabel("no_notifications")

        // Taps that deliver a null notification are ignored.
        val adapter = NotificationsAdapter(mContext, mutableListOf()) { it?.let(::openNotification) }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rcvNotifications)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list can't scroll further down. For
                // example, after page 2 of 3 this requests page 3. After page 3 arrives,
                // currentPage equals lastPage and requests stop.
                if (!recyclerView.canScrollVertically(1) && currentPage < lastPage) {
                    ViewUtils.show(progressBar)
                    viewModel.fetchNotifications(currentPage + 1)
                }
            }
        })

        viewModel.refreshNotifications().observe(viewLifecycleOwner) { response ->
            ViewUtils.hide(progressBar)
            currentPage = response.paginator.currentPage
            lastPage = response.paginator.lastPage
            // A page number of 1 or less replaces the adapter's items, so loading page one again
            // drops the pages loaded before.
            if (currentPage <= 1) adapter.replaceNotifications(response.items) else adapter.addNotifications(response.items)
            // The empty message depends on the adapter's total count after merging, not on the
            // size of this page.
            if (adapter.itemCount == 0) ViewUtils.show(txtEmpty) else ViewUtils.hide(txtEmpty)
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            ViewUtils.hide(progressBar)
            // Every state hides the progress bar. An error message goes into the empty-text view,
            // so it is seen only while that view is visible.
            if (state is UiState.Error) txtEmpty.text = state.message
        }
    }

    private fun openNotification(notification: Notification) {
        // Branch order matters. A type-6 notification without a dataId, or a type-0 one without a
        // dataId, falls to the last branch if it has a dataValue. A notification with no dataValue
        // that matches neither type does nothing.
        when {
            // a time entry: the value holds local_id, user_id and date
            notification.type == 6 && notification.dataId != null && notification.dataValue != null ->
                startActivity(Intent(mContext, SingleDayTimeEntryActivity::class.java)
                    .putExtra("data_value", notification.dataValue))
            // a member's availability
            notification.type == 0 && notification.dataId != null ->
                startActivity(Intent(mContext, AvailabilityDetailsActivity::class.java)
                    .putExtra("data_id", notification.dataId.toString()))
            // a schedule week: the value holds from and to
            notification.dataValue != null -> try {
                // Parsing happens before popping the back stack, so malformed JSON throws first
                // and the catch leaves the screen unchanged.
                val value = JsonParser.getGson().fromJson(notification.dataValue, NotificationDataValue::class.java)
                // This fragment is removed from the back stack before MainActivity is handed the
                // parsed from and to values.
                parentFragmentManager.popBackStack()
                (activity as MainActivity).onNotificationReceived(value, true)
            } catch (e: Exception) {
            }
        }
    }
}
