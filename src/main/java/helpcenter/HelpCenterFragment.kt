package helpcenter

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import app.base.BaseFragment
import com.solvinia.jallalin.R
import kotlinx.android.synthetic.main.fragment_help_center.view.*
import kotlinx.android.synthetic.main.layout_toolbar.view.*

class HelpCenterFragment : BaseFragment() {

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_help_center, container, false)
        view.toolbar.pageTitle.text =  LabelManager.getLabel("help_center")
        view.toolbar.backBtn.setImageResource(R.drawable.ic_arrow_back_large_black)
        view.toolbar.backBtn.setOnClickListener {
            onBackClicked(it)
        }

        val bundle = arguments
        val companyId: Int? = bundle?.getInt("companyId")
        val bar = view.progressBar

        view.webView.settings.javaScriptEnabled = true
        view.webView.settings.setSupportZoom(false)
        view.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        view.webView.settings.builtInZoomControls = false
        if (companyId == null) {
            ViewUtils.hide(bar)
        } else {
            view.webView.loadUrl("https://help.example?c=$companyId")
        }



        view.webView.webViewClient = WebViewClient()
        view.webView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onWebKeyBack(view, v, keyCode, event)
        }


        view.webView.webViewClient = ProgressWebViewClient(bar)

        return view
    }

    private fun onBackClicked(viewObj: View) {
        val currentActivity = activity ?: return
        currentActivity.onBackPressed()
    }

    // Lets the back key step back through the web view's history first
    private fun onWebKeyBack(view: View, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (view.webView.canGoBack()) {
                view.webView.goBack()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
