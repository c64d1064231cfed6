/*
 * Shows team activity as tabbed pages with pull-to-refresh, a date header and a dismissible banner
 * for unpublished shifts. onCreateView builds the views, wires the listeners and observes the view
 * model's teamActivityLiveData. Loads start from onResume, reload or a swipe, and every result
 * ends in onTeamActivityLoaded, which fills the adapter, stops both spinners and updates the
 * banner. The banner appears only for a positive count while the device is online and the user has
 * not closed it. The binding is created in onCreateView, which must run before onResume or reload
 * use it.
 */
package app.ui.teamactivity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.binding.TeamActivityBinding
import app.dashboard2.DashboardViewModel
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.ui.extensions.DateUtils.formatDate
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.ViewUtils.show
import app.lanrilin.TeamActivityViewPagerAdapter
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.notification.NotificationDataValue
import com.solvinia.jallalin.network.teamActivity.TeamActivityResponse
import com.solvinia.jallalin.ui.main.activity.MainActivity
import app.base.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.events.Reloadable
import java.util.Calendar

class TeamActivityFragment : BaseFragment(), Reloadable {

    private lateinit var binding: TeamActivityBinding
    private var attachedContext: Context? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built on first use, so viewModelFactory must be injected by then; it is scoped to the
     * fragment rather than its view.
     */
    private val viewModel: DashboardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }

    private fun setRefreshEnabled(enabled: Boolean) {
        binding.swipeRefresh.isEnabled = enabled
    }

    private fun onBackClick(view: View?) {
        activity?.onBackPressed()
    }

    /**
     * When offline, no request is made and the refresh spinner stops at once; when online, it
     * keeps spinning until onTeamActivityLoaded clears it.
     */
    private fun onRefresh() {
        if (App.isOnline()) {
            viewModel.getTeamActivity()
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun onTeamActivityLoaded(
        teamActivityViewPagerAdapter: TeamActivityViewPagerAdapter,
        response: TeamActivityResponse
    ) {
        // Both indicators are cleared here whichever path started the load, so every path ends on
        // this one step.
        teamActivityViewPagerAdapter.setData(response)
        hide(binding.progressBar)
        binding.swipeRefresh.isRefreshing = false
        // The count from the response replaces the count that onResume took from the arguments.
        updateUnpublishedBanner(response.unpublishedShiftsCount)
    }

    private fun onUnpublishedBannerClick(view: View) {
        hide(binding.unpublishedShifts.container)
        // runBlocking waits on the main thread until the preference is written, so later banner
        // checks see the closed flag.
        runBlocking { SharedPreferencesUtil.setClosedUnpublishedShiftsToast(true) }
    }

    private fun onUnpublishedShiftRootClick(view: View) {
        // Builds dialog data spanning the current week, with an empty third value; the host
        // activity must be MainActivity.
        val (start, end) = ScheduleUtils.getCurrentWeekRange()
        val dialogTemplateData = NotificationDataValue(start, end, "")

        val mainActivity = activity as MainActivity
        mainActivity.onNotificationReceived(dialogTemplateData, true)
    }

    private fun updateUnpublishedBanner(count: Int) {
        // For example, a count of 3 while online and not closed shows the banner, while a count of
        // 0 or any failed check hides it.
        if (count > 0 && App.isOnline() && !SharedPreferencesUtil.isClosedUnpublishedShiftsToast)
            show(binding.unpublishedShifts.container)
        else hide(binding.unpublishedShifts.container)
    }

    override fun onResume() {
        super.onResume()
        // With no arguments or no key, the count is 0 and the banner stays hidden until loaded
        // data supplies a count.
        val unpublishedShiftsCount = arguments?.getInt("unpublishedShiftsCount") ?: 0
        updateUnpublishedBanner(unpublishedShiftsCount)

        // Each resume fetches again, so returning to this screen always reloads the data.
        show(binding.progressBar)
        viewModel.getTeamActivity()
    }

    /**
     * The data argument is ignored, and every reload is a full fetch with the progress bar shown.
     */
    override fun reload(data: Any?) {
        show(binding.progressBar)
        viewModel.getTeamActivity()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TeamActivityBinding.inflate(inflater)

        binding.titleText.text = LabelManager.getLabel("team_activity")
        val date = Calendar.getInstance().time
        // The result is uppercased with LabelManager's locale rather than the device default.
        binding.dateText.text =
            formatDate(date, "EEEE, MMMM d").uppercase(LabelManager.locale)

        binding.closeImage.setOnClickListener {
            onBackClick(it)
        }

        // Tabs are populated once the adapter is set below, which is why the custom-view loop must
        // come after that assignment.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.tabRippleColor = null

        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // Pull-to-refresh is only available on the first page
                setRefreshEnabled(p0 == 0)
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

        })

        val teamActivityViewPagerAdapter = TeamActivityViewPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = teamActivityViewPagerAdapter

        // Before the adapter is set, tabCount is 0 and this loop would do nothing.
        for (index in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(index)
                ?.setCustomView(teamActivityViewPagerAdapter.createTabView(layoutInflater, index))
        }

        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        // Tied to viewLifecycleOwner, so a recreated view observes again with its own new adapter.
        viewModel.teamActivityLiveData.observe(viewLifecycleOwner) {
            onTeamActivityLoaded(teamActivityViewPagerAdapter, it)
        }

        (binding.tabLayout.getTabAt(0)?.customView as TextView?)?.setTypeface(
            null,
            Typeface.BOLD
        )
        // Tab 0 is bolded by hand just above because this listener only reacts to later selection
        // changes.
        binding.tabLayout.addOnTabSelectedListener(TabTypefaceListener())

        binding.unpublishedShifts.imgCloseView.setOnClickListener(::onUnpublishedBannerClick)
        binding.unpublishedShifts.container.setOnClickListener(::onUnpublishedShiftRootClick)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * No arguments are set here, so onResume reads an unpublished count of 0.
         */
        fun newInstance(): TeamActivityFragment {
            return TeamActivityFragment()
        }
    }
}
