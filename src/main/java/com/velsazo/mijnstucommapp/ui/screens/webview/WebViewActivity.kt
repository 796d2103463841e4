/*
 * Opens the URL from the "webViewUrl" intent extra in a WebView with JavaScript, DOM storage and
 * built-in zoom turned on, after the screen has been tracked through the view model. If the extra
 * is missing, nothing is loaded and an error is logged. PageReloadClient reloads a page that
 * finished with an empty title, once per URL in a row.
 */
package com.velsazo.mijnstucommapp.ui.screens.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.system.LoggingWrapper
import base.BaseActivity
import databinding.WebViewBinding
import com.velsazo.rocnijmegen.R

class WebViewActivity(
    private val logging : LoggingWrapper = LoggingWrapper.INSTANCE
) : BaseActivity<WebViewBinding, WebViewViewModel>() {

  companion object {}

  override fun getLayoutId(): Int = R.layout.activity_webview

  @SuppressLint("SetJavaScriptEnabled")
  fun loadUrlFromIntent() {
    val url = intent.extras?.get("webViewUrl") as String?

    if(url != null) {
      val webView = findViewById<View>(R.id.web_view) as WebView

      webView.settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        builtInZoomControls = true
      }

      webView.webChromeClient = WebChromeClient()
      webView.webViewClient = PageReloadClient()

      webView.loadUrl(url)

    } else {
      logging.logError("WebViewFragment opened without url passed in args. Should never happen. Inspection required!", IllegalStateException("WebViewFragment opened without url passed in args. Should never happen. Inspection required!"))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.trackScreenWithClass(localClassName, "WebView")

    loadUrlFromIntent()
  }

  private class PageReloadClient : WebViewClient() {
    /**
     * Holds the last URL that was reloaded. If page A finishes with an empty title, it is reloaded
     * and this becomes A, so a second empty finish of A does not reload again. A different URL B
     * can still be reloaded once.
     */
    private var reloadedUrl: String? = null

    override fun onPageFinished(view: WebView, url: String) {
      // reload pages that finished without a title, once per url
      if(view.title.equals("") && reloadedUrl != url) {
        reloadedUrl = url
        view.reload()
      }
    }
  }
}
