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
import com.solvinia.jallalin.activities.DeepLinkActivity
import com.solvinia.jallalin.services.HolisFirebaseMessagingService
import com.solvinia.jallalin.ui.auth.forgotPassword.ForgotPasswordActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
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
    abstract fun loginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun signUpActivity(): SignUpActivity

    @ContributesAndroidInjector
    abstract fun forgotPasswordActivity(): ForgotPasswordActivity

    @ContributesAndroidInjector
    abstract fun deepLinkActivity(): DeepLinkActivity

    @ContributesAndroidInjector
    abstract fun holisFirebaseMessagingService(): HolisFirebaseMessagingService
}
