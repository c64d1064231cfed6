package app.di2

import com.solvinia.jallalin.ui.walkthrough.WalkthroughActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector
import app.schedule.DashboardScheduledClockInFragment
import app.ui.teamactivity.TeamActivityFragment
import com.solvinia.jallalin.ui.main.activity.MainActivity
import notifications.NotificationsFragment
import ui.lanrilin.LanriLinFragment

/** Every activity, fragment, dialog and service that injects. */
@Module
abstract class InjectorsModule {

    @ContributesAndroidInjector
    abstract fun walkthroughActivity(): WalkthroughActivity

    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun dashboardScheduledClockInFragment(): DashboardScheduledClockInFragment

    @ContributesAndroidInjector
    abstract fun teamActivityFragment(): TeamActivityFragment

    @ContributesAndroidInjector
    abstract fun lanriLinFragment(): LanriLinFragment

    @ContributesAndroidInjector
    abstract fun notificationsFragment(): NotificationsFragment
}
