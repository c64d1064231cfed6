package app.di2

import app.galberen.GalbeRenFragment
import app.galberen.WorkHoursFragment
import app.more.MoreFragment
import app.timesheets.TimeSheetsFragment
import app.timesheets.ui.OverviewFragment
import app.timesheets.ui.TeamFragment
import com.solvinia.jallalin.ui.timesheets.singleDayTimeEntry.SingleDayTimeEntryActivity
import com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity
import manualentry.ManualEntryFragment
import manualentry.ManualTimeOffFragment
import com.solvinia.jallalin.ui.walkthrough.WalkthroughActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector
import app.timeoff5.TimeOffListFragment
import app.timeoff6.RequestTimeOffFragment
import app.timeoff7.TimeOffDetailsFragment
import obmelio.ObmeLioFragment
import app.ui.teamtimeoff.TeamTimeOffRequestsFragment
import app.timeoff4.MyTimeOffRequestsFragment
import app.availability.MyAvailabilityFragment
import app.period.picker.AddAvailabilityFragment
import ui.availability.AvailabilityDetailFragment
import com.solvinia.jallalin.ui.more.myAvailability.availabilityDetails.AvailabilityDetailsActivity

/** Every activity, fragment, dialog and service that injects. */
@Module
abstract class InjectorsModule {

    @ContributesAndroidInjector
    abstract fun walkthroughActivity(): WalkthroughActivity

    @ContributesAndroidInjector
    abstract fun timeSheetsFragment(): TimeSheetsFragment

    @ContributesAndroidInjector
    abstract fun galbeRenFragment(): GalbeRenFragment

    @ContributesAndroidInjector
    abstract fun overviewFragment(): OverviewFragment

    @ContributesAndroidInjector
    abstract fun teamFragment(): TeamFragment

    @ContributesAndroidInjector
    abstract fun workHoursFragment(): WorkHoursFragment

    @ContributesAndroidInjector
    abstract fun moreFragment(): MoreFragment

    @ContributesAndroidInjector
    abstract fun singleDayTimeEntryActivity(): SingleDayTimeEntryActivity

    @ContributesAndroidInjector
    abstract fun addEditTimeEntryActivity(): AddEditTimeEntryActivity

    @ContributesAndroidInjector
    abstract fun manualEntryFragment(): ManualEntryFragment

    @ContributesAndroidInjector
    abstract fun manualTimeOffFragment(): ManualTimeOffFragment

    @ContributesAndroidInjector
    abstract fun timeOffListFragment(): TimeOffListFragment

    @ContributesAndroidInjector
    abstract fun timeOffDetailsFragment(): TimeOffDetailsFragment

    @ContributesAndroidInjector
    abstract fun requestTimeOffFragment(): RequestTimeOffFragment

    @ContributesAndroidInjector
    abstract fun obmeLioFragment(): ObmeLioFragment

    @ContributesAndroidInjector
    abstract fun teamTimeOffRequestsFragment(): TeamTimeOffRequestsFragment

    @ContributesAndroidInjector
    abstract fun myAvailabilityFragment(): MyAvailabilityFragment

    @ContributesAndroidInjector
    abstract fun addAvailabilityFragment(): AddAvailabilityFragment

    @ContributesAndroidInjector
    abstract fun availabilityDetailFragment(): AvailabilityDetailFragment

    @ContributesAndroidInjector
    abstract fun availabilityDetailsActivity(): AvailabilityDetailsActivity

    @ContributesAndroidInjector
    abstract fun myTimeOffRequestsFragment(): MyTimeOffRequestsFragment
}
