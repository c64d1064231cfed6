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
import app.accountsettings.AccountSettingsFragment
import app.jobposition2.MyPositionsFragment
import app.locations.LocationsFragment
import app.overtime.WorkweekOvertimeFragment
import app.overtime2.OvertimeSettingsFragment
import app.permissions.ui.PreventEarlyClockInFragment
import app.positions.WageFragment
import app.profile.UserSettingsFragment
import app.signup.InviteEmployeesFragment
import app.timeoptions.TimeOptionsFragment
import app.ui.systemrole.SystemRoleFragment
import com.solvinia.jallalin.ui.more.settings.timeOptions.timeZone.TimeZoneActivity
import manageteam.ManageTeamFragment
import positions.ui.PositionsFragment
import startshift.UnscheduledShiftFragment
import teamschedule.ViewTeamScheduleFragment
import wages.WageRateFragment
import app.jallalin.addmanualentries.AddManualEntriesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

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
    abstract fun accountSettingsFragment(): AccountSettingsFragment

    @ContributesAndroidInjector
    abstract fun myPositionsFragment(): MyPositionsFragment

    @ContributesAndroidInjector
    abstract fun locationsFragment(): LocationsFragment

    @ContributesAndroidInjector
    abstract fun workweekOvertimeFragment(): WorkweekOvertimeFragment

    @ContributesAndroidInjector
    abstract fun overtimeSettingsFragment(): OvertimeSettingsFragment

    @ContributesAndroidInjector
    abstract fun preventEarlyClockInFragment(): PreventEarlyClockInFragment

    @ContributesAndroidInjector
    abstract fun wageFragment(): WageFragment

    @ContributesAndroidInjector
    abstract fun userSettingsFragment(): UserSettingsFragment

    @ContributesAndroidInjector
    abstract fun inviteEmployeesFragment(): InviteEmployeesFragment

    @ContributesAndroidInjector
    abstract fun timeOptionsFragment(): TimeOptionsFragment

    @ContributesAndroidInjector
    abstract fun systemRoleFragment(): SystemRoleFragment

    @ContributesAndroidInjector
    abstract fun timeZoneActivity(): TimeZoneActivity

    @ContributesAndroidInjector
    abstract fun manageTeamFragment(): ManageTeamFragment

    @ContributesAndroidInjector
    abstract fun positionsFragment(): PositionsFragment

    @ContributesAndroidInjector
    abstract fun unscheduledShiftFragment(): UnscheduledShiftFragment

    @ContributesAndroidInjector
    abstract fun viewTeamScheduleFragment(): ViewTeamScheduleFragment

    @ContributesAndroidInjector
    abstract fun wageRateFragment(): WageRateFragment

    @ContributesAndroidInjector
    abstract fun addManualEntriesFragment(): AddManualEntriesFragment
}
