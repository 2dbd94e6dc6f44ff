/*
 * Shows one web page inside the app in a WebView, loading the URL that start() stores under the
 * url extra and onCreate reads back. A WebChromeClient feeds load progress to the progress bar and
 * page titles to the title text. The toolbar buttons walk the WebView's history, finish the
 * activity, or hand the page's current URL to openBrowser.
 */
package com.mivatix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.mivatix.databinding.ActivityWebBinding
import com.mivatix.util.visibleOrGone

/**
 * The in-app browser for outside https pages, with its own toolbar: back and forward through the
 * page history, close, and open in the system browser.
 */
class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webView = binding.webView
        webView.setup()
        // A plain WebViewClient makes links the page follows load inside this WebView rather than
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                binding.progressBar.visibleOrGone(newProgress < 100)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.tvTitle.text = title
            }
        }
        binding.ivBack.setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        binding.ivForward.setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        binding.ivClose.setOnClickListener { finish() }
        binding.ivExtra.setOnClickListener { openBrowser(this, webView.url) }
        // Without a url extra nothing is loaded and the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
