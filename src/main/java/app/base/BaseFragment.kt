/*
 * Base for fragments: injects itself on attach and takes its target fragment as an optional
 * Reloadable receiver. dispatchData sends data to that receiver, and the receiver is told to
 * reload on detach. A back press goes to the last BaseFragment among the child fragments, and the
 * child back stack pops when that fragment doesn't consume it. The views map is cleared when the
 * view is destroyed.
 */
package app.base

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.events.Reloadable
import javax.inject.Inject

abstract class BaseFragment : Fragment(), HasAndroidInjector, OnBackPressListener {
    private var receiver: Reloadable? = null

    val views: MutableMap<Int, View> = LinkedHashMap()

    fun dispatchData(data: Any) {
        receiver?.reload(data)
    }

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        // The target fragment is optional and may not implement Reloadable
        try {
            // A null targetFragment gives a null receiver; a target that isn't Reloadable throws
            // here and leaves receiver as it was.
            receiver = targetFragment as Reloadable?

        } catch (e: ClassCastException) {

        }

    }

    override fun onDetach() {
        super.onDetach()
        val f = receiver
        if (f != null) {
            f.reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    open fun clearViews() {
        views.clear()
    }

    override fun handleBackPress(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            val any = childFragmentManager.fragments.lastOrNull { it is BaseFragment }
            with(any) {
                // Pops one child entry when the child returns false or no BaseFragment child
                // exists, and reports the press as handled either way.
                if ((this as OnBackPressListener?)?.handleBackPress() != true) {
                    this@BaseFragment.childFragmentManager.popBackStack()
                }
                return true
            }
        } else
            return false
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }
}
