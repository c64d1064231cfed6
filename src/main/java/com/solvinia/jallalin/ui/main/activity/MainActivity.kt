/*
 * Hosts the main tabbed screen: a ViewPager2 fed by TabPagerAdapter and linked to a TabLayout,
 * with swiping turned off so pages change only through tabs or code. At startup it loads
 * view-model data, stores the FCM token, picks the first page from intent extras, may show a
 * rating dialog, and subscribes to EventBus channel 1 for connectivity and channel 0 for
 * snackbars. The no-internet banner depends on both connectivity and the current page, so it is
 * re-checked on tab changes. Back presses go to the current page's fragment first, then fall back
 * to page 0 or exit.
 */
package com.solvinia.jallalin.ui.main.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.base.OnBackPressListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.notification.NotificationDataValue
import com.solvinia.jallalin.network.request.FeedBackSupportRequest
import app.dialogs.RatingDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.ui.extensions.ViewUtils
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.logging.Logger
import app.main.activity.MainActivityViewModel
import app.main.activity.TabPagerAdapter
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.ScheduleFragment

class MainActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val mainViewModel: MainActivityViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[MainActivityViewModel::class.java]
    }
    /**
     * Built lazily from the launching intent, so the adapter sees the extras that were present
     * when it was first used.
     */
    private val tabPagerAdapter: TabPagerAdapter by lazy {
        TabPagerAdapter(this, intent)
    }

    /**
     * Reloads by starting a fresh MainActivity and then finishing this one. A false value is
     * ignored.
     */
    private fun onAppReload(reload: Boolean) {
        if (reload){
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun initUi()
    {
        setContentView(R.layout.activity_main)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        // LiveData
        mainViewModel.loadData()
        mainViewModel.appReload.observe(this) {
           onAppReload(it)
        }

        // Notifications
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener {
                onTokenTask(it)
            }
        val viewPager = findViewById<ViewPager2>(ViewIds.viewPager)

        // Set up tabBar
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = tabPagerAdapter
        viewPager.setPageTransformer(null)
        // With user input off, page changes come only from tab selection and the setCurrentItem
        // calls below, all without smooth scrolling.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 1

        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayout)

        // The configure callback only logs. The custom tab views are set in the loop below, which
        // has to run after attach() because attach creates the tabs.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
            Logger.log("TabLayoutItem")
        }.attach()

        tabLayout.tabRippleColor= null

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager2>(ViewIds.viewPager).setCurrentItem(tab.position, false)

                // The banner is re-checked because its visibility depends on the newly selected
                // page.
                setInternetStatus(App.isOnline())
                if (tab.position != 0)
                {
                    // runBlocking holds the main thread until the preference write finishes.
                    runBlocking {
                        SharedPreferencesUtil.setClosedUnpublishedShiftsToast(false)
                    }
                }
            }

        })

        // Later intent handling can override this. With data_value and member_id set but no path,
        // the else branch moves the pager from page 1 to page 2.
        if (intent.getStringExtra("data_value") != null)
        {
            viewPager.setCurrentItem(1, false)
        }


        for (i in 0 until tabLayout.tabCount) {
            val t = tabLayout.getTabAt(i)
            t?.setCustomView(tabPagerAdapter.createTabView(layoutInflater, i))
        }

        val path = intent.getStringExtra("path")

        // "invite" and "settings" both open page 3.
        when(path)
        {
            "schedule" -> viewPager.setCurrentItem(1, false)
            "timesheets" -> viewPager.setCurrentItem(2, false)
            "invite" -> viewPager.setCurrentItem(3, false)
            "settings" -> viewPager.setCurrentItem(3, false)
            else -> {
                val memberId = intent.getStringExtra("member_id")
                memberId?.let {
                    viewPager.setCurrentItem(2, false)
                }
            }
        }

        // The dialog is shown only when the rating flag is set and the logged-in role equals 3.
        if (SharedPreferencesUtil.isShowRating() && SharedPreferencesUtil.getLoggedUserRole() == 3)
        {
            val inflater: LayoutInflater = layoutInflater
            val view: View = inflater.inflate(R.layout.rating_dialog, null)
            val ratingDialog = RatingDialog(this) { ratingResult ->
                val star = ratingResult.stars
                val feedBack = ratingResult.feedback
                // "Not now" only skips. Otherwise the stars and feedback are sent with the fixed
                // strings "Android" and "1.0".
                if (ratingResult.notNow)
                {
                    mainViewModel.skipRating()
                }
                else
                {
                    mainViewModel.submitFeedback(FeedBackSupportRequest(star, feedBack, "Android", "1.0"))
                }
            }
            ratingDialog.setContentView(view)
            ratingDialog.show()
        }

        // Sets the initial banner state before any connectivity event arrives.
        setInternetStatus(App.isOnline())

        // Network status changes
        EventBus.subscribe(1, this) { data ->
            onMessageEvent(data)
        }
        
        // Snackbar messages
        EventBus.subscribe(0, this) { data ->
            onSnackBarEvent(data)
        }
    }

    /**
     * Passes the notification to the page-1 fragment if it is registered as a ScheduleFragment,
     * then switches to page 1. Any exception is logged and ends the method.
     */
    fun onNotificationReceived(notificationDataValue: NotificationDataValue, fcmNotificationReceived: Boolean = false, date: Date? = null)
    {
        try {
            val s = tabPagerAdapter.getRegisteredFragment(1) as ScheduleFragment?
            s?.showNotificationSchedule(notificationDataValue, fcmNotificationReceived, date)
            findViewById<ViewPager2>(ViewIds.viewPager).setCurrentItem(1, false)
        }catch (e: Exception)
        {
            Logger.logError(e)
        }
    }

    /**
     * Switches to page 1 before asking its fragment to show open shifts. Exceptions are swallowed.
     */
    fun showFiltersTab()
    {
        try {
            val viewPager = findViewById<ViewPager2>(ViewIds.viewPager)
            viewPager.setCurrentItem(1, false)
            val s = tabPagerAdapter.getRegisteredFragment(1) as ScheduleFragment?
            s?.showOpenShiftsTab()
        }catch (e: Exception) { }
    }

    /**
     * The token is saved only when the task succeeded and returned a non-empty string. The write
     * runs in lifecycleScope and is cancelled if the activity is destroyed first.
     */
    private fun onTokenTask(task : Task<String>) {
        if (!task.isSuccessful) {
            return
        }
        lifecycleScope.launch {
            task.result?.let {
                if (it.isNotEmpty()){
                    SharedPreferencesUtil.setDeviceToken(it)
                }
            }
        }
    }
    /**
     * Payloads on channel 1 that are not Boolean are ignored.
     */
    private fun onMessageEvent(data: Any?) {
        if (data is Boolean) {
            setInternetStatus(data)
        }
    }
    
    /**
     * Payloads that are neither SuccessMessage nor ErrorEvent produce no snackbar.
     */
    private fun onSnackBarEvent(data: Any?) {
        when (data) {
            is SuccessMessage -> {
                val rootLayout = findViewById<CoordinatorLayout>(ViewIds.snackBarRoot)
                ViewUtils.showSuccessSnackbar(rootLayout, data.message, data.title, duration = -1)
            }
            is ErrorEvent -> {
                val rootLayout = findViewById<CoordinatorLayout>(ViewIds.snackBarRoot)
                ViewUtils.showErrorSnackbar(rootLayout, data.message, data.title, duration = -1)
            }
        }
    }

    /**
     * The banner is hidden when online, or when offline on page 0. Offline on page 2, it is shown.
     */
    private fun setInternetStatus(isConnected: Boolean) {
        if (isConnected) {
            ViewUtils.hide(findViewById<View>(ViewIds.noInternetConnection))
        } else {
            Logger.log("CurrentItem: ${findViewById<ViewPager2>(ViewIds.viewPager).currentItem}")
            if (findViewById<ViewPager2>(ViewIds.viewPager).currentItem == 0) {
                ViewUtils.hide(findViewById<View>(ViewIds.noInternetConnection))
            } else {
                ViewUtils.show(findViewById<View>(ViewIds.noInternetConnection))
            }
        }
    }

    /**
     * The current page's fragment must implement OnBackPressListener. If the cast or anything else
     * throws, the exception is swallowed and the back press does nothing.
     */
    override fun onBackPressed() {
        try {
            val fragment = tabPagerAdapter.getRegisteredFragment(findViewById<ViewPager2>(ViewIds.viewPager).currentItem) as OnBackPressListener
            if (!fragment.handleBackPress()){
                if (findViewById<ViewPager2>(ViewIds.viewPager).currentItem == 0){
                    // exit app
                    super.onBackPressed()
                }
                else{
                    findViewById<ViewPager2>(ViewIds.viewPager).setCurrentItem(0, false)
                }
            }
        }catch (e: Exception)
        {
        }
    }

    /**
     * Runs on every resume, so a change to the system's 24-hour setting reaches the view model
     * when the user returns.
     */
    override fun onResume() {
        super.onResume()
        mainViewModel.setTimeFormat(android.text.format.DateFormat.is24HourFormat(this))
    }
}
