/*
 * Shows a help page in a WebView, with a title label and a back button that pops the hosting
 * activity. onCreateView reads a company id from the fragment arguments and loads the page only
 * when one is present. ProgressWebViewClient hides the progress bar when the page finishes
 * loading. onWebKeyBack lets the hardware back key walk the WebView history before falling through
 * to normal back handling.
 */
package helpcenter

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import app.base.BaseFragment
import com.solvinia.jallalin.R

class HelpCenterFragment : BaseFragment() {

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_help_center, container, false)
        view.findViewById<TextView>(R.id.pageTitle).text =  LabelManager.getLabel("help_center")
        view.findViewById<ImageView>(R.id.backBtn).setImageResource(R.drawable.ic_arrow_back_large_black)
        view.findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackClicked(it)
        }

        val bundle = arguments
        // Bundle.getInt returns 0 for a missing key, so companyId is null only when there are no
        // arguments at all; arguments without the key still load with c=0.
        val companyId: Int? = bundle?.getInt("companyId")
        val bar = view.findViewById<ProgressBar>(R.id.progressBar)
        val webView = view.findViewById<WebView>(R.id.webView)

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.settings.builtInZoomControls = false
        // With no id nothing is loaded, so onPageFinished would never hide the bar; it has to be
        // hidden here instead.
        if (companyId == null) {
            ViewUtils.hide(bar)
        } else {
            webView.loadUrl("https://help.example?c=$companyId")
        }



        webView.webViewClient = WebViewClient()
        webView.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            onWebKeyBack(view, v, keyCode, event)
        }


        // This client replaces the plain one above and is the one that hides the bar. The page
        // finishes loading on this same main thread, so it cannot finish before this line runs.
        webView.webViewClient = ProgressWebViewClient(bar)

        return view
    }

    private fun onBackClicked(viewObj: View) {
        // The fragment may already be detached, in which case the click does nothing.
        val currentActivity = activity ?: return
        currentActivity.onBackPressed()
    }

    // Lets the back key step back through the web view's history first
    private fun onWebKeyBack(view: View, v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up event acts. Key-down and any other key return false and pass through
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (view.findViewById<WebView>(R.id.webView).canGoBack()) {
                view.findViewById<WebView>(R.id.webView).goBack()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
