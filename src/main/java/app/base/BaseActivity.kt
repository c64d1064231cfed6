/*
 * Base for activities: injects dependencies with Dagger, then calls the subclass initUi hook, and
 * gives the injected injector to child fragments.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {
    val views: MutableMap<Int, View> = LinkedHashMap()

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected fields exist before restored fragments attach and
        // ask for androidInjector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        initUi()
    }

    abstract fun initUi()

    override fun androidInjector(): AndroidInjector<Any> {
        return fragmentInjector
    }
}
