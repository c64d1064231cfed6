/*
 * Hides the given progress bar once the WebView reports a page finished loading.
 */
package helpcenter

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class ProgressWebViewClient(private val bar: ProgressBar) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        bar.visibility = View.GONE
    }
}
