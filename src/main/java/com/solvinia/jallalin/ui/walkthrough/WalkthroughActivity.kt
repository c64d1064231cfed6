/*
 * Decides at start-up whether to skip onboarding. If an access token is stored, it opens
 * MainActivity and closes itself. Otherwise it shows a walkthrough pager with login and sign-up
 * buttons. A page-change listener keeps the title, description and indicator dots in step with the
 * selected page. The indicator layout's children are restyled on each selection.
 */
package com.solvinia.jallalin.ui.walkthrough

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.binding.OnboardingBinding
import app.main.activity.MainActivityViewModel
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import adapters.WalkthroughPagerAdapter
import app.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * initUi does all setup in one pass. The order is injection, then content view, then view model,
 * then the token check.
 */
class WalkthroughActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val mainActivityViewModel: MainActivityViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MainActivityViewModel::class.java)
    }

    override fun initUi() {
        // Injection must come first, because the lazy mainActivityViewModel reads the lateinit
        // viewModelFactory and would throw if accessed before it is set.
        AndroidInjection.inject(this)
        val binding = DataBindingUtil.setContentView<OnboardingBinding>(this, R.layout.activity_walkthrough)
        mainActivityViewModel.initialize()
        // Button captions come from LabelManager keys rather than string resources, and are set
        // before the branch so both paths see them.
        binding.btnLogin.text = LabelManager.getLabel("log_in")
        binding.btnSignUp.text = LabelManager.getLabel("sign_up")

        // A non-empty stored access token counts as signed in. The walkthrough is skipped and
        // finish() removes this screen from the back stack.
        if (SharedPreferencesUtil.getAccessToken().isNotEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            binding.btnLogin.setOnClickListener { onLoginClick(it) }
            binding.btnSignUp.setOnClickListener { onSignUpClick(it) }

            val fragmentManager: FragmentManager = supportFragmentManager
            val walkthroughPagerAdapter = WalkthroughPagerAdapter(fragmentManager, this)
            val walkthroughViewPager = findViewById<ViewPager>(R.id.viewPager)
            walkthroughViewPager.adapter = walkthroughPagerAdapter

            // Page 0's text is filled in directly, which assumes the adapter has at least one
            // title and one description.
            binding.txtTitle.text = walkthroughPagerAdapter.titles[0]
            binding.txtDescription.text = walkthroughPagerAdapter.descriptions[0]

            walkthroughViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // Title, description and dots are refreshed from the same index p0, so the
                // adapter's titles and descriptions lists must be at least as long as the page
                // count.
                override fun onPageSelected(p0: Int) {
                    updateIndicators(p0)
                    findViewById<TextView>(R.id.txtTitle).text =
                        walkthroughPagerAdapter.titles[p0]
                    findViewById<TextView>(R.id.txtDescription).text =
                        walkthroughPagerAdapter.descriptions[p0]
                }
            })
            // The listener only reacts to later selections, so the first dot is highlighted here
            // for the page already shown.
            updateIndicators(0)
        }
    }

    /**
     * Every child of viewPagerIndicators is cast to ImageView, so any other child type would throw
     * here. Exactly one dot gets circle_gray and the rest get circle_bright_gray. For example,
     * with 3 dots and position 1, dot 1 is gray and dots 0 and 2 are bright gray. A position past
     * the last child leaves no dot highlighted.
     */
    private fun updateIndicators(position: Int) {
        val layout = findViewById<LinearLayout>(R.id.viewPagerIndicators)
        val indicatorCount = layout.childCount
        for (i in 0 until indicatorCount) {
            if (i == position) {
                (layout.getChildAt(i) as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.circle_gray))
            } else {
                (layout.getChildAt(i) as ImageView).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.circle_bright_gray))
            }
        }
    }

    private fun onLoginClick(view: View) {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun onSignUpClick(view: View) {
        startActivity(Intent(this, SignUpActivity::class.java))
    }

}
