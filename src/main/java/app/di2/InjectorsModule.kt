package app.di2

import com.solvinia.jallalin.ui.walkthrough.WalkthroughActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Every activity, fragment, dialog and service that injects. */
@Module
abstract class InjectorsModule {

    @ContributesAndroidInjector
    abstract fun walkthroughActivity(): WalkthroughActivity
}
