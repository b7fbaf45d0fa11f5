package helpers

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Pairs a web view with the activity that shows it. */
class WebViewActivityHelper private constructor(val activity: AppCompatActivity, val webView: WebView) {
    companion object {
        fun newInstance(activity: AppCompatActivity, webView: WebView): WebViewActivityHelper =
            WebViewActivityHelper(activity, webView)
    }
}
