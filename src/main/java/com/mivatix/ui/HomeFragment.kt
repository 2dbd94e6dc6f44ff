/*
 * Runs the app's main WebView screen: it checks login state through the shared view model and, on
 * success, builds an encoded system id, sets up the WebView and loads the base URL with push and
 * deep-link flags. processingUrl decides where each link the page opens goes: it stays in the
 * WebView, goes to WebActivity, is handed to intentUrl, or causes a logout. While the fragment is
 * resumed, a one-second timer reads a localStorage status key that can open the QR or barcode
 * scanner or force a logout. Scan results come back through view-model LiveData and reload the
 * WebView, and each logout wipes web data and saved preferences before navigating to login.
 */
package com.mivatix.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.util.Base64
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

import com.mivatix.DOMAIN_GOOGLE_PLAY
import com.mivatix.DOMAIN_SHORTENER
import com.mivatix.KEY_APP_BASE_URL
import com.mivatix.KEY_CER_NAME
import com.mivatix.KEY_PHONE
import com.mivatix.KEY_SYSTEM_ID
import com.mivatix.PATH_LOGIN
import com.mivatix.R
import com.mivatix.TAG_DEEPLINK
import com.mivatix.TAG_PUSH
import com.mivatix.WebActivity
import com.mivatix.databinding.FragmentHomeBinding
import com.mivatix.getCerName
import com.mivatix.goBarCodeScanPage
import com.mivatix.goQRCodeScanPage
import com.mivatix.intentUrl
import com.mivatix.removeAllCookies
import com.mivatix.setup
import com.mivatix.showDialogTwoButton
import com.mivatix.uploadPushToken
import com.mivatix.util.SharePreferencesHelper

import timber.log.Timber

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

  /**
   * Holds only the latest timer, since each run creates and starts a fresh one; onPause cancels
   * whichever is current.
   */
  private var countDownTimer: CountDownTimer? = null

  override fun initViewBinding(): FragmentHomeBinding {
    return FragmentHomeBinding.inflate(layoutInflater)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Registered with the fragment as lifecycle owner, so it only intercepts Back while this
    // fragment is at least started; Back walks the WebView history first and closes the app only
    // when there is none.
    val callback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        Timber.e("HOME handleOnBackPressed: ${lifecycle.currentState}")
        if (binding.webView.canGoBack()) {
          binding.webView.goBack()
        } else {
          closeApp()
        }
      }
    }
    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Starts the login check, which leads to WebView setup and the first page load.
    fetchLoginValid()

    mainViewModel.barCodeScanResultText.observe(viewLifecycleOwner) { resultText ->
      Timber.e("barCodeScanResultText -> $resultText")
      // Also swallows the null written back below, so clearing the value does not trigger a second
      // load.
      if (resultText.isNullOrEmpty()) {
        return@observe
      }
      // LiveData re-delivers its last value to new observers, so the result is cleared once read;
      // without this, a recreated view would reopen the same scan page.
      mainViewModel.barCodeScanResultText.value = null
      // Uri.encode escapes the scanned text so characters such as & or spaces cannot break the
      // query string.
      val url = "https://sys.consumer-portal.example/GpConsumerApp/Function/CommodityMgt/RootList.aspx?barcode=${Uri.encode(resultText)}"
      Timber.e("barCodeScan open -> $url")
      binding.webView.loadUrl(url)
    }

    mainViewModel.qrCodeScanResultText.observe(viewLifecycleOwner) { resultText ->
      Timber.e("qrCodeScanResultText -> $resultText")
      if (resultText.isNullOrEmpty()) {
        return@observe
      }
      mainViewModel.qrCodeScanResultText.value = null
      val url = "https://sys.consumer-portal.example/GpConsumerApp/Function/QrCodeMgt/Edit.aspx?qrcode=${Uri.encode(resultText)}"
      binding.webView.loadUrl(url)
    }
  }

  private fun setListener() {
    val isFromPushMsg = mainViewModel.isFromPushMsg
    // Each successful fetch calls this again; the earlier observers go first, so one of each stays.
    isFromPushMsg.removeObservers(viewLifecycleOwner)
    isFromPushMsg.observe(viewLifecycleOwner) { isFromPush ->
      Timber.tag(TAG_PUSH).d("isFromPushMsg -> $isFromPush")
      if (isFromPush) {
        // Reloads the base URL so isFromPush=Y reaches the page.
        loadUrlWithQuery()
      }
    }
    val isFromDeepLink = mainViewModel.isFromDeepLink
    isFromDeepLink.removeObservers(viewLifecycleOwner)
    isFromDeepLink.observe(viewLifecycleOwner) { isDeepLink ->
      Timber.tag(TAG_DEEPLINK).d("isFromDeepLink -> $isDeepLink")
      if (isDeepLink) {
        // A deep link reruns the whole login check rather than only reloading, so the returnUrl is
        // applied after a fresh validity check.
        fetchLoginValid()
      }
    }
  }

  /**
   * Routes on clIsStartup: "1" continues to encryption and page load; "2" opens the SMS screen
   * with the saved phone when isSMSMember is "1"; anything else, including a null response, logs
   * out.
   */
  private fun fetchLoginValid() {
    countDownShowLogoLoading()
    mainViewModel.fetchLoginValid(SharePreferencesHelper.instances.get(KEY_SYSTEM_ID)) {
      when (it?.result?.clIsStartup) {
        "1" -> fetchApiEncryption()
        "2" -> {
          if (it.result.isSMSMember == "1") {
            findNavController().navigate(
              HomeFragmentDirections.actionNavHomeToNavSms(
                SharePreferencesHelper.instances.get(KEY_PHONE),
                null
              )
            )
          } else {
            logout()
          }
        }
        else -> logout()
      }
    }
  }

  private fun fetchApiEncryption() {
    mainViewModel.fetchApiEncryption(SharePreferencesHelper.instances.get(KEY_SYSTEM_ID)) {
      // A null number from the server means logout; otherwise the id becomes saved system id, a
      // dash, and number plus 168, e.g. "AB" and 2 give "AB-170".
      it?.let { num ->
        val systemId = "${SharePreferencesHelper.instances.get(KEY_SYSTEM_ID)}-${num + 168}"
        Timber.tag("fetchApiEncryption").e("mSystemId: $systemId")
        // Order matters: the WebView clients must be set before the first load, and base64SystemId
        // must be set before loadUrlWithQuery reads it.
        setupWebView()
        mainViewModel.base64SystemId.value = Base64.encodeToString(systemId.toByteArray(), Base64.DEFAULT)
        loadUrlWithQuery()
        // Observers are attached only after the first load, so push and deep-link changes from
        // here on trigger reloads.
        setListener()
        activity?.uploadPushToken()
      } ?: logout()
    }
  }

  private fun loadUrlWithQuery() {
    mainViewModel.showProgress()
    // The push flag is read before cleanPushState so the URL still carries Y for this load.
    val isFromPush = if (mainViewModel.isFromPushMsg.value == true) {
      "Y"
    } else {
      "N"
    }
    if (isFromPush == "Y") {
      mainViewModel.cleanPushState()
    }
    val returnUrl = if (mainViewModel.isFromDeepLink.value == true) {
      "&returnUrl=${mainViewModel.returnUrlEncode.value.toString()}".also {
        mainViewModel.cleanDeepLinkState()
      }
    } else {
      ""
    }
    // For example, a base URL B with id QQ== and a push flag set but no deep link gives
    // B?id=QQ==&platform=Android&isFromPush=Y.
    val url = "${SharePreferencesHelper.instances.get(KEY_APP_BASE_URL)}?id=${mainViewModel.base64SystemId.value.toString()}&platform=Android&isFromPush=$isFromPush$returnUrl"
    Timber.tag("HomeFragment").e("loadUrlWithQuery | url -> $url")
    binding.webView.loadUrl(url)
  }

  private fun setupCountDownTimer() {
    // A one-tick, one-second timer that restarts itself in onFinish, so the status key is polled
    // about once a second until onPause cancels it.
    countDownTimer = object : CountDownTimer(1000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
      }

      override fun onFinish() {
        jsMethodGet()
        setupCountDownTimer()
      }
    }.start()
  }

  private fun logout() {
    // Clears the cache, the status key and cookies so the next session starts without the old page
    // state.
    clearWebTmpData()
    mainViewModel.hideProgress()
    hideProgressLogo()
    SharePreferencesHelper.instances.logout()
    // navigate throws if the current destination has no such action, for example when logout runs
    // twice or after the fragment has already left home; the failure is only logged.
    try {
      findNavController().navigate(
        HomeFragmentDirections.actionNavHomeToNavLogin()
      )
    } catch (e: Exception) {
      Timber.e("logout -> $e | ${e.message}")
    }
  }

  override fun onPause() {
    super.onPause()
    countDownTimer?.cancel()

  }

  override fun onResume() {
    super.onResume()
    setupCountDownTimer()
    // A true appVersionAndroid relaunches only when the saved certificate name differs from the
    // server's; false opens the Play Store link; a null response or flag force-closes the app.
    mainViewModel.fetchGetStartInfoCheck {
      Timber.e("onResume:fetchGetStartInfoCheck: $it")
      when (it?.appVersionAndroid) {
        true -> {
          if (SharePreferencesHelper.instances.get(KEY_CER_NAME) != it.getCerName()) {
            relaunchApp()
          }
        }
        false -> {
          goToGooglePlayStore(it.googlePlaySite)
        }
        else -> {
          forceCloseApp()
        }
      }
    }
  }

  private fun setupWebView() {
    val webView = binding.webView
    webView.setup()
    webView.webViewClient = object : WebViewClient() {

      override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
      ): Boolean {
        Timber.e("shouldOverrideUrlLoading: url = ${request.url}")
        // processingUrl returning true means the URL was handled outside the WebView, so the
        // WebView must not load it.
        if (processingUrl(request.url.toString())) {
          return true
        }
        return super.shouldOverrideUrlLoading(view, request)
      }

      override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.e("onPageStarted: url = $url")
      }

      override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        Timber.e("onPageFinished: url = $url")
        if (binding.webView.visibility != View.VISIBLE) {
          binding.webView.visibility = View.VISIBLE
        }
        // Each finished page clears the HTTP cache and all WebStorage data.
        mainViewModel.hideProgress()
        clearWebCache()
      }

      override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
      ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
      }

    }
    webView.webChromeClient = object : WebChromeClient() {

      override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
      ): Boolean {
        // Reads the "url" entry that requestFocusNodeHref puts in the message data for the focused
        // link.
        val href = view.handler.obtainMessage()
        view.requestFocusNodeHref(href)
        val url = href.data.getString("url")
        Timber.w("onCreateWindow = href: ${href.data}")
        if (url != null && processingUrl(url)) {
          return true
        }
        // Unhandled links load in the same WebView, and returning false tells the WebView that no
        // new window was created.
        if (url != null) {
          view.loadUrl(url)
        }
        return false
      }

      override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Timber.w("onConsoleMessage = message: ${consoleMessage?.message()}")
        return super.onConsoleMessage(consoleMessage)
      }

      override fun onJsBeforeUnload(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
      ): Boolean {
        Timber.e("onJsBeforeUnload -> $url, $message, $result")
        return super.onJsBeforeUnload(view, url, message, result)
      }

      override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
      ): Boolean {
        Timber.e("onJsPrompt -> $url, $message, $result")
        return super.onJsPrompt(view, url, message, defaultValue, result)
      }

      override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
      ): Boolean {
        Timber.e("onJsAlert -> $url, $message, $result")
        return super.onJsAlert(view, url, message, result)
      }

      override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
      ): Boolean {
        Timber.e("onJsConfirm -> $url, $message")
        // Only confirm dialogs whose text contains the logout string get the native two-button
        // dialog; returning true tells the WebView that the app answers the JsResult itself.
        if (message?.contains(getString(R.string.logout)) == true) {
          showDialogTwoButton(
            requireActivity(),
            null,
            message,
            getString(R.string.cancel),
            getString(R.string.accept),
            DialogInterface.OnClickListener { dialog, _ ->
              result?.cancel()
              dialog.cancel()
            },
            DialogInterface.OnClickListener { _, _ ->
              result?.confirm()
              // Confirming answers the page first, then clears data and goes to login.
              logout()
            }
          )
          return true
        }
        return super.onJsConfirm(view, url, message, result)
      }

      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        Timber.w("onProgressChanged -> $newProgress")
        super.onProgressChanged(view, newProgress)
      }

      override fun onReachedMaxAppCacheSize(
        spaceNeeded: Long,
        totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
      ) {
        // Grants twice what is needed, e.g. 5 MB needed yields a 10 MB quota.
        quotaUpdater.updateQuota(spaceNeeded * 2)
      }

      override fun onExceededDatabaseQuota(
        url: String,
        databaseIdentifier: String,
        currentQuota: Long,
        estimatedSize: Long,
        totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
      ) {
        quotaUpdater.updateQuota(estimatedSize * 2)
      }
    }
    webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
      Timber.e("setDownloadListener ->\nurl: $url\nuserAgent: $userAgent\ncontentDisposition: $contentDisposition\nmimetype: $mimetype\ncontentLength: $contentLength")
      // Download links are passed to intentUrl instead of being handled by the WebView.
      intentUrl(requireContext(), url)
    }
    webView.visibility = View.VISIBLE
  }

  private fun processingUrl(url: String): Boolean {
    // Branch order matters: the login path is checked before any host rule, and the Play Store
    // domain is excluded from the https branch so those links fall through to intentUrl. Returning
    // false lets the WebView load the URL itself.
    when {
      url.contains(PATH_LOGIN) -> {
        logout()
        return true
      }
      url.startsWith(DOMAIN_SHORTENER) -> {
        return false
      }
      url.contains("partner-portal.example") -> {
        return false
      }
      url.startsWith("https:") && !url.contains(DOMAIN_GOOGLE_PLAY) -> {
        if (url.contains("consumer-portal.example")) {
          return false
        } else {
          // The return inside let returns from processingUrl after starting WebActivity for the
          // other https host.
          requireContext().let { context ->
            WebActivity.start(context, url)
            return true
          }
        }
      }
      else -> {
        intentUrl(requireContext(), url)
        return true
      }
    }
  }

  /**
   * evaluateJavascript delivers a JSON-encoded result, so a stored value arrives quoted and a
   * missing key arrives as the text null. Matches are case-insensitive and checked in order, so a
   * value containing both qrcode1 and commodity opens the QR scanner.
   */
  private fun jsMethodGet() {
    binding.webView.evaluateJavascript("localStorage.getItem('status')") { status ->
      when {
        status.contains("qrcode1", true) -> {
          jsMethodClean()
          activity?.goQRCodeScanPage()
        }
        status.contains("commodity", true) -> {
          jsMethodClean()
          activity?.goBarCodeScanPage()
        }
        status.contains("error", true) -> {
          jsMethodClean()
          logout()
        }
        status.isEmpty() -> {
          return@evaluateJavascript
        }
        else -> {
          // Any other value, including a missing key, is reset so the next tick does not act on
          // it.
          jsMethodClean()
          return@evaluateJavascript
        }
      }
    }
  }

  private fun jsMethodClean() {
    // Empties the status key so the one-second poll handles each status once.
    binding.webView.evaluateJavascript("localStorage.setItem('status','')") {
    }
  }

  private fun clearWebCache() {
    binding.webView.clearCache(true)
    // Deletes all WebStorage data for the app, not only the current page's data.
    WebStorage.getInstance().deleteAllData()
  }

  private fun clearWebTmpData() {
    clearWebCache()
    jsMethodClean()
    removeAllCookies()
  }
}
