package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.AndroidInjection as ActivityInjection
import dagger.android.HasAndroidInjector as ChildInjectable
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(), ChildInjectable {
    val views: MutableMap<Int, View> = LinkedHashMap()

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjection.inject(this)
        super.onCreate(savedInstanceState)
        initUi()
    }

    abstract fun initUi()

    override fun androidInjector(): AndroidInjector<Any> {
        return fragmentInjector
    }
}
