/*
 * Declares an Android injector for each listed activity, fragment and the messaging service, keyed
 * by the class each method returns. AppComponent includes this module together with
 * AndroidSupportInjectionModule, whose class-keyed maps receive these entries. That pairing is
 * what lets a class such as AlertPreferencesFragment get @Inject fields like viewModelFactory
 * filled. None of the methods is called by app code. A class that asks to be injected without
 * having an entry here finds no injector factory for its class and fails when injection runs.
 */
package app.di2

import app.accountsettings.AccountSettingsFragment
import app.jobposition2.MyPositionsFragment
import app.locations.LocationsFragment
import app.overtime.WorkweekOvertimeFragment
import app.overtime2.OvertimeSettingsFragment
import app.permissions.ui.PreventEarlyClockInFragment
import app.positions.WageFragment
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
import app.schedule2.ScheduleFragment
import app.member.progress.PublishShiftsFragment
import ui.openshifts.OpenShiftsFragment
import app.quameza.MyShiftsFragment
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.shiftReplaceMembers.ShiftReplaceMembersActivity
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import app.telnevo.TelneVoFragment
import app.location2.TellaTorDetailsFragment
import lannerex.LanneRexFragment
import app.model.PayrollSettingsFragment
import app.profile.UserSettingsFragment
import changeemail.ChangeEmailFragment
import com.solvinia.jallalin.ui.more.myProfile.changePassword.ChangePasswordActivity
import helpcenter.HelpCenterFragment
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
import com.solvinia.jallalin.activities.DeepLinkActivity
import com.solvinia.jallalin.services.HolisFirebaseMessagingService
import com.solvinia.jallalin.ui.auth.forgotPassword.ForgotPasswordActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector
import app.schedule.DashboardScheduledClockInFragment
import app.ui.teamactivity.TeamActivityFragment
import com.solvinia.jallalin.ui.main.activity.MainActivity
import notifications.NotificationsFragment
import ui.lanrilin.LanriLinFragment
import app.timeoff5.TimeOffListFragment
import app.timeoff6.RequestTimeOffFragment
import app.timeoff7.TimeOffDetailsFragment
import obmelio.ObmeLioFragment
import app.ui.teamtimeoff.TeamTimeOffRequestsFragment
import app.availability.MyAvailabilityFragment
import app.period.picker.AddAvailabilityFragment
import ui.availability.AvailabilityDetailFragment
import com.solvinia.jallalin.ui.more.myAvailability.availabilityDetails.AvailabilityDetailsActivity
import app.timeoff4.MyTimeOffRequestsFragment

/** Every activity, fragment, dialog and service that injects. */
@Module
abstract class InjectorsModule {

    /**
     * The method name is free and the method has no body; only the return type matters, because it
     * names the class this injector fills.
     */
    @ContributesAndroidInjector
    abstract fun walkthroughActivity(): WalkthroughActivity

    /**
     * An activity reaches its injector through AndroidInjection, which looks up the class-keyed
     * entry this method adds.
     */
    @ContributesAndroidInjector
    abstract fun mainActivity(): MainActivity

    /**
     * Fragments are listed the same way as activities. They are androidx fragments, so their
     * entries land in the support maps that AndroidSupportInjectionModule supplies.
     */
    @ContributesAndroidInjector
    abstract fun dashboardScheduledClockInFragment(): DashboardScheduledClockInFragment

    @ContributesAndroidInjector
    abstract fun teamActivityFragment(): TeamActivityFragment

    @ContributesAndroidInjector
    abstract fun lanriLinFragment(): LanriLinFragment

    @ContributesAndroidInjector
    abstract fun notificationsFragment(): NotificationsFragment

    /**
     * No modules are attached to these injectors, so each one sees only what AppComponent's
     * modules bind, and a field type bound nowhere there fails the build.
     */
    @ContributesAndroidInjector
    abstract fun timeSheetsFragment(): TimeSheetsFragment

    @ContributesAndroidInjector
    abstract fun galbeRenFragment(): GalbeRenFragment

    /**
     * Distinct classes such as OverviewFragment and TeamFragment each need their own line, since
     * the key is the exact class and a subclass or sibling gets nothing from another's entry.
     */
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

    /**
     * An injector fills fields but does not create view models. A screen that needs one also
     * depends on a matching ViewModelKey entry in ViewModelModule.
     */
    @ContributesAndroidInjector
    abstract fun scheduleFragment(): ScheduleFragment

    @ContributesAndroidInjector
    abstract fun publishShiftsFragment(): PublishShiftsFragment

    @ContributesAndroidInjector
    abstract fun openShiftsFragment(): OpenShiftsFragment

    @ContributesAndroidInjector
    abstract fun myShiftsFragment(): MyShiftsFragment

    /**
     * The schedule activities come from several packages. Moving a class only requires changing
     * its import here, because the entry follows the class rather than the method.
     */
    @ContributesAndroidInjector
    abstract fun requestSyriNexActivity(): RequestSyriNexActivity

    @ContributesAndroidInjector
    abstract fun requestShiftCoverActivity(): RequestShiftCoverActivity

    @ContributesAndroidInjector
    abstract fun shiftReplaceMembersActivity(): ShiftReplaceMembersActivity

    @ContributesAndroidInjector
    abstract fun addShiftActivity(): AddShiftActivity

    @ContributesAndroidInjector
    abstract fun editShiftActivity(): EditShiftActivity

    @ContributesAndroidInjector
    abstract fun telneVoFragment(): TelneVoFragment

    /**
     * Each target type may appear only once in this module, since a second method returning the
     * same class would produce a duplicate key in the injector map.
     */
    @ContributesAndroidInjector
    abstract fun tellaTorDetailsFragment(): TellaTorDetailsFragment

    @ContributesAndroidInjector
    abstract fun lanneRexFragment(): LanneRexFragment

    @ContributesAndroidInjector
    abstract fun payrollSettingsFragment(): PayrollSettingsFragment

    @ContributesAndroidInjector
    abstract fun userSettingsFragment(): UserSettingsFragment

    @ContributesAndroidInjector
    abstract fun changeEmailFragment(): ChangeEmailFragment

    /**
     * Activities and fragments in the same feature, such as the profile screens here, are
     * registered independently of each other.
     */
    @ContributesAndroidInjector
    abstract fun changePasswordActivity(): ChangePasswordActivity

    @ContributesAndroidInjector
    abstract fun helpCenterFragment(): HelpCenterFragment

    /**
     * The time-off screens from different packages each get their own entry, and their view models
     * come from ViewModelModule's time-off providers.
     */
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

    /**
     * AvailabilityDetailFragment and AvailabilityDetailsActivity are different classes with
     * separate entries despite their similar names.
     */
    @ContributesAndroidInjector
    abstract fun availabilityDetailFragment(): AvailabilityDetailFragment

    @ContributesAndroidInjector
    abstract fun availabilityDetailsActivity(): AvailabilityDetailsActivity

    /**
     * The sign-in screens inject like the rest, so they can reach the auth and user repositories
     * AppModule binds.
     */
    @ContributesAndroidInjector
    abstract fun loginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun signUpActivity(): SignUpActivity

    @ContributesAndroidInjector
    abstract fun forgotPasswordActivity(): ForgotPasswordActivity

    @ContributesAndroidInjector
    abstract fun deepLinkActivity(): DeepLinkActivity

    /**
     * This target is a Service rather than an activity or fragment. It injects through
     * AndroidInjection's service overload, which uses the same class-keyed injector set.
     */
    @ContributesAndroidInjector
    abstract fun holisFirebaseMessagingService(): HolisFirebaseMessagingService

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
    abstract fun inviteEmployeesFragment(): InviteEmployeesFragment

    @ContributesAndroidInjector
    abstract fun timeOptionsFragment(): TimeOptionsFragment

    @ContributesAndroidInjector
    abstract fun systemRoleFragment(): SystemRoleFragment

    /**
     * TimeZoneActivity sits under a different package from TimeZoneViewModel, which changes
     * nothing for injection because only the class here counts.
     */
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

    @ContributesAndroidInjector
    abstract fun myTimeOffRequestsFragment(): MyTimeOffRequestsFragment

    /**
     * Fully qualified names are used here instead of imports, and they bind the same class an
     * import would.
     */
    @ContributesAndroidInjector
    abstract fun addPositionFragment(): app.addposition.AddPositionFragment

    @ContributesAndroidInjector
    abstract fun transferOwnershipFragment(): app.admin.TransferOwnershipFragment

    @ContributesAndroidInjector
    abstract fun settingsFragment(): app.settings.ui.SettingsFragment

    /**
     * AlertPreferencesFragment relies on this entry for viewModelFactory. Without it, the lateinit
     * field stays unset and the lazy view model throws on first read.
     */
    @ContributesAndroidInjector
    abstract fun alertPreferencesFragment(): app.alerts.AlertPreferencesFragment

    @ContributesAndroidInjector
    abstract fun userPermissionsFragment(): app.permissions.UserPermissionsFragment

    /**
     * The last entry targets a class in the bralalix package, the same package that holds
     * CoversApi.
     */
    @ContributesAndroidInjector
    abstract fun coversRequestListFragment(): bralalix.CoversRequestListFragment
}
