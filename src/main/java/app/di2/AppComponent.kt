package app.di2

import android.app.Application
import com.solvinia.jallalin.App
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/** The app's Dagger graph: providers, the screens that inject, and the view models. */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, InjectorsModule::class, ViewModelModule::class])
interface AppComponent : AndroidInjector<App> {

    /**
     * The Application is bound as an instance, so providers such as the database one can take it
     * as a parameter.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
