/*
 * Hosts the app's single screen and links the platform to MainViewModel. Launch, deep-link and
 * push intents, scanner results, SMS consent results and the FCM token all flow into the view
 * model or SharePreferencesHelper, and the view model's LiveData flags come back here to drive
 * progress bars, toasts and closing dialogs. The FCM token path runs in two steps:
 * getFirebaseToken stores a changed token and clears the uploaded flag, and uploadPushToken later
 * sends it once a system id is stored. Camera permission, the scanner choice and the permission
 * dialogs share the isBarCode field, so a permission result resumes the scanner that was first
 * asked for.
 */
package com.mivatix

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import com.mivatix.databinding.ActivityMainBinding
import com.mivatix.network.AppClientManager
import com.mivatix.ui.BarCodeActivity
import com.mivatix.ui.QRCodeActivity
import com.mivatix.util.SharePreferencesHelper
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private val mainViewModel: MainViewModel by viewModels()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Remembers which scanner checkCameraPermission was last asked for. onRequestPermissionsResult
     * and the retry button in dlgPermission read it to reopen that same scanner after the
     * permission prompt.
     */
    private var isBarCode = false

    /**
     * The grant result is only logged. A denial does not prompt again and changes no other state.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Timber.tag("FCM").d("requestPermissionLauncher: isGranted")
            } else {
                Timber.tag("FCM").d("requestPermissionLauncher: isNotGranted")
            }
        }

    /**
     * Results that are not RESULT_OK are ignored. The barcode extra is checked first, so if both
     * extras are present only the barcode text reaches the view model.
     */
    private val startForResult = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            if (result.data?.hasExtra(KEY_BARCODE) == true) {
                val barCodeText = result.data?.getStringExtra(KEY_BARCODE)
                Timber.d("ActivityResult:barCodeText -> $barCodeText")
                mainViewModel.barCodeScanResultText.value = barCodeText
            } else if (result.data?.hasExtra(KEY_QRCODE) == true) {
                val qrCodeText = result.data?.getStringExtra(KEY_QRCODE)
                Timber.d("ActivityResult:qrCodeText -> $qrCodeText")
                mainViewModel.qrCodeScanResultText.value = qrCodeText
            }
        }
    }

    /**
     * Token fetch and topic subscription run independently, so a failed token fetch still
     * subscribes to the topic. A failed fetch returns early and keeps the stored token and
     * uploaded flag.
     */
    private fun getFirebaseToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.tag(TAG_PUSH).e("Fetching FCM registration token failed: ${task.exception}")
                    return@addOnCompleteListener
                }
                val token = task.result
                val currentToken = SharePreferencesHelper.instances
                    .get(KEY_FCM_TOKEN)
                Timber.tag(TAG_PUSH)
                    .e("getFirebaseToken | token: $token, currentToken: $currentToken")
                // A new or changed token is saved and the uploaded flag is cleared, so the next
                // uploadPushToken call sends it. For example, a stored empty string and a fetched
                // token "abc" store "abc" and mark it not uploaded.
                if (currentToken.isEmpty() || currentToken != token) {
                    SharePreferencesHelper.instances.set(KEY_FCM_TOKEN, token)
                    SharePreferencesHelper.instances.clearFCMTokenUploaded()
                }
            }
        Firebase.messaging.subscribeToTopic(FCM_TOPIC_ALL_USERS)
            .addOnCompleteListener { task ->
                val msg = if (task.isSuccessful) {
                    "Subscribed"
                } else {
                    "Subscribe failed"
                }
                Timber.d("subscribeToTopic | $msg")
            }
    }

    /**
     * Sends the stored token at most until one upload succeeds. It returns early if the flag is
     * already set, or if the token or the system id is empty.
     */
    fun uploadPushToken() {
        val isFcmUploaded =
            SharePreferencesHelper.instances.isFCMTokenUploaded()
        Timber.d("uploadPushToken | isFcmUploaded: $isFcmUploaded")
        if (isFcmUploaded) {
            return
        }

        val token = SharePreferencesHelper.instances.get(KEY_FCM_TOKEN)
        val systemId = SharePreferencesHelper.instances.get(KEY_SYSTEM_ID)
        Timber.d("uploadPushToken | token: $token, systemId: $systemId")
        if (token.isEmpty()) {
            return
        }
        if (systemId.isEmpty()) {
            return
        }
        // The flag is set only when the response code equals RESULT_CODE_SUCCESS. A null response
        // or any other code leaves it clear, so a later call tries again.
        mainViewModel.fetchPushToken(systemId, token) { pushTokenResponse ->
            if (pushTokenResponse?.resultCode == RESULT_CODE_SUCCESS) {
                SharePreferencesHelper.instances.setFCMTokenUploaded()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 讓 App 內容延伸到狀態欄和導航欄下方
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 設置 android.R.id.content 來監聽系統欄位的 Insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Timber.tag(TAG_PUSH).d("onCreate bundle:${intent?.extras}, ${intent?.action}")

        // 確保 UI 渲染完成後再處理 Intent
        binding.root.post {
            // The intent that started the activity is handled one frame later, through the view's
            // message queue. Intents arriving in onNewIntent are handled immediately instead.
            handleAppLaunchIntent(intent)
        }

        // Initialize Firebase Token
        getFirebaseToken()

        mainViewModel.isShowProgressing.observe(this) {
            Timber.e("isShowProgressing -> $it")
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        mainViewModel.isSSLHandshakeException.observe(this) {
            Timber.e("isSSLHandshakeException -> $it")
            if (it) {
                forceCloseApp()
            }
        }

        mainViewModel.isNetworkException.observe(this) {
            Timber.e("isNetworkException -> $it")
            if (it) {
                toast(R.string.network_error)
                // Resetting to false lets each network error show a toast once. Without it,
                // re-observing after a configuration change would replay the last true value.
                mainViewModel.isNetworkException.setValue(false)
            }
        }

        try {
            // 動態註冊 BroadcastReceiver
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // SEND_PERMISSION limits delivery to senders holding that permission. Below API 26
                // nothing is registered, and onDestroy skips unregistering on the same condition,
                // so the two calls stay paired. smsVerificationReceiver is a property set during
                // construction, so it already exists here even though it is declared further down.
                registerReceiver(
                    smsVerificationReceiver,
                    filter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Ask for Notification permission
        askNotificationPermission()
    }

    /**
     * Does nothing below API 33, where notifications need no runtime permission. The rationale
     * branch and the plain branch launch the same request; only the log text differs.
     */
    fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Timber.tag("FCM").d("askNotificationPermission: isGranted")
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Timber.tag("FCM").d("askNotificationPermission: shouldShowRequestPermissionRationale")
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                Timber.tag("FCM").d("askNotificationPermission: requestPermission")
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag(TAG_PUSH).d("onNewIntent bundle:${intent?.extras}, ${intent?.action}")
        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the launch intent.
        setIntent(intent)
        handleAppLaunchIntent(intent)
    }

    // 處理 DeepLink 或推播開啟 App 的 Intent
    private fun handleAppLaunchIntent(intent: Intent?) {
        Timber.d("handleAppLaunchIntent: $intent")
        logBundle(intent?.extras)
        // A data URI takes priority. It is treated as a deep link and push handling is skipped.
        intent?.data?.let {
            handleDeepLink(it)
            return
        }

        val bundle = intent?.extras
        // Any intent with extras, or with PUSH_ACTION, marks the launch as coming from a push.
        if (intent?.action == PUSH_ACTION || bundle != null) {
            mainViewModel.setPushState()
            Timber.tag(TAG_PUSH).d("isFromPush: ${mainViewModel.isFromPushMsg.value}")
        }
    }

    private fun handleDeepLink(uri: Uri) {
        Timber.tag(TAG_DEEPLINK).d("handleDeepLink -> $uri")
        val path = uri.path

        // Every occurrence of "/GpConsumerApp" is removed, not only a leading one, and a null path
        // becomes an empty string.
        var resultUrl = path?.replace("/GpConsumerApp", "") ?: ""
        val query = uri.query
        if (!query.isNullOrEmpty()) {
            // For example, path "/GpConsumerApp/a/b" with query "x=1" becomes "~/a/b?x=1" and is
            // encoded below as "%7E%2Fa%2Fb%3Fx%3D1". Without a query there is no "~" prefix, so
            // "/a/b" encodes to "%2Fa%2Fb".
            resultUrl = "~$resultUrl?$query"
        }
        // 以 UTF-8 編碼 resultUrl
        val encodedUrl = URLEncoder.encode(resultUrl, StandardCharsets.UTF_8.toString())
        Timber.d("resultUrl -> $resultUrl")
        Timber.d("encodedUrl -> $encodedUrl")
        // The check is on the unencoded text, so a URI with an empty path and no query sets no
        // deep-link state.
        if (resultUrl.isNotEmpty()) {
            mainViewModel.setDeepLinkState(encodedUrl)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val grantResult = grantResults.getOrNull(0)
        val permission = permissions.getOrNull(0)
        Timber.e("onRequestPermissionsResult-> requestCode: $requestCode, grantResults: $grantResult, permissions: $permission")
        // Only the camera request code is handled. On a grant, checkCameraPermission runs again
        // with the saved isBarCode, finds the permission held and opens the scanner. An empty
        // grantResults, as when the request is interrupted, counts as a denial and shows the
        // dialog.
        when (requestCode) {
            // 相機權限請求碼
            PERMISSION_CAMERA_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission(isBarCode)
                } else {
                    dlgPermission()
                }
            }
        }
    }

    /**
     * While the platform still allows asking again, the right button retries the request.
     * Otherwise, as after a permanent denial, it opens this app's system settings page, because
     * the system would no longer show the prompt.
     */
    private fun dlgPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showDialogTwoButton(
                this,
                message = getString(R.string.need_read_permission),
                leftRes = getString(R.string.permission_cancel),
                leftListener = { dialogInterface, i ->
                    dialogInterface.dismiss()
                },
                rightRes = getString(R.string.permission_retry),
                rightListener = { _, _ ->
                    checkCameraPermission(isBarCode)
                },
                isCancelable = true
            )
        } else {
            showDialogTwoButton(
                this,
                message = getString(R.string.need_read_permission),
                leftRes = getString(R.string.permission_cancel),
                leftListener = { dialogInterface, i -> dialogInterface.dismiss() },
                rightRes = getString(R.string.permission_go),
                rightListener = { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:$packageName")
                    }
                    startActivity(intent)
                },
                isCancelable = true
            )
        }
    }

    /**
     * 條碼 isBarCode = true
     * QRコード isBarCode = false
     */
    fun checkCameraPermission(isBarCode: Boolean = false) {
        this.isBarCode = isBarCode
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (!hasPermissions(*permissions)) {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                PERMISSION_CAMERA_REQUEST_CODE
            )
        } else {
            if (isBarCode) {
                startForResult.launch(Intent(this, BarCodeActivity::class.java))
            } else {
                startForResult.launch(Intent(this, QRCodeActivity::class.java))
            }
        }
    }

    /**
     * Returns false at the first permission not granted, and returns true for an empty list.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    // 接收 SMS 驗證碼的 BroadcastReceiver
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    // Get consent intent
                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        // Start activity to show consent dialog to user
                        consentIntent?.let {
                            // The consent screen is launched with the legacy request code, so its
                            // result comes back through onActivityResult rather than through the
                            // startForResult launcher.
                            startActivityForResult(it, SMS_CONSENT_REQUEST)
                        }
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
    }

    /**
     * This value is the match key between the consent launch in smsVerificationReceiver and the
     * check in onActivityResult.
     */
    private val SMS_CONSENT_REQUEST = 2 // Set to an unused request code

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult -> requestCode: $requestCode, resultCode: $resultCode, data: $data")
        // Results with no data, or with a code other than RESULT_OK, are passed on to super
        // untouched. Only a non-empty code from fetchCaptchaCode is posted to the view model.
        if (requestCode == SMS_CONSENT_REQUEST && data != null) {
            if (resultCode == RESULT_OK) {
                // Get SMS message content
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                Timber.d("message -> $message")
                val captchaCode = fetchCaptchaCode(message)
                Timber.d("captchaCode -> $captchaCode")
                if (!captchaCode.isNullOrEmpty()) {
                    mainViewModel.captchaCodeResultText.value = captchaCode
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The certificate client is set up only when a certificate path is already stored in
     * preferences.
     */
    fun setupApiService() {
        val cert = SharePreferencesHelper.instances.get(KEY_CER_PATH)
        if (cert.isNotEmpty()) {
            AppClientManager.instance.initCer(this)
        }
    }

    /**
     * Starts a fresh copy of this activity first, then finishes the current one.
     */
    fun relaunchApp() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The dialog cannot be cancelled, and confirming always finishes the activity. The store page
     * opens only when a URL was given.
     */
    fun goToGooglePlayStore(googlePlayUrl: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error_title)
            .setMessage(R.string.app_version_error)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { _, _ ->
                if (googlePlayUrl != null) {
                    val webpage: Uri = Uri.parse(googlePlayUrl)
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    startActivity(intent)
                }
                finish()
            }
        // Create the AlertDialog object and show it
        builder.create().show()
    }

    private fun showProgressLogo() {
        binding.progressLogoView.visibility = View.VISIBLE
    }

    fun hideProgressLogo() {
        binding.progressLogoView.visibility = View.GONE
    }

    private fun showProgress() {
        binding.progressBarView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBarView.visibility = View.GONE
    }

    /**
     * One button only cancels the dialog, and the other finishes the activity.
     */
    fun closeApp() {
        showDialogTwoButton(
            this,
            getString(R.string.version) + BuildConfig.VERSION_NAME,
            getString(R.string.close_app),
            getString(R.string.cancel),
            getString(R.string.close),
            { dialogInterface, i -> dialogInterface.cancel() },
            { dialogInterface, i -> finish() }
        )
    }

    /**
     * Shows the dialog only while isShowObscured returns true. The skip button records through
     * setShowedObscured that the warning was seen, and the close button finishes the activity.
     */
    fun showObscuredErrorDlg() {
        if (SharePreferencesHelper.instances.isShowObscured()) {
            showDialogTwoButton(
                this,
                leftRes = getString(R.string.dlg_close_app),
                message = getString(R.string.windows_obscured_error),
                rightRes = getString(R.string.dlg_skip),
                leftListener = { _, _ ->
                    finish()
                },
                rightListener = { dialogInterface, i ->
                    SharePreferencesHelper.instances.setShowedObscured()
                    dialogInterface.cancel()
                }
            )
        }
    }

    /**
     * Called with its defaults when the view model reports an SSL handshake exception. The dialog
     * cannot be dismissed except by its button, which finishes the activity.
     */
    fun forceCloseApp(
        resText: Int = R.string.network_error,
        resBtn: Int = R.string.confirm
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.error_title)
            .setMessage(resText)
            .setCancelable(false)
            .setPositiveButton(resBtn) { _, _ ->
                finish()
            }
        // Create the AlertDialog object and show it
        builder.create().show()
    }

    fun countDownShowLogoLoading() {
        showProgressLogo()
        // A 1000 ms timer with a 1000 ms interval does nothing on each tick and hides the logo in
        // onFinish, about one second after it was shown.
        countDownTimer = object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                hideProgressLogo()
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 註銷 BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(smsVerificationReceiver)
        }
    }

    /**
     * Every non-null event is still passed to super, so obscured touches are only reported, not
     * blocked. An overlay permission is only logged, while each of the three obscured checks can
     * open the warning dialog.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        // 檢查是否開啟 SYSTEM_ALERT_WINDOW 權限
        if (Settings.canDrawOverlays(this)) {
            Timber.d("⚠️ dispatchTouchEvent | 應用有 SYSTEM_ALERT_WINDOW 權限，可能影響畫面安全")
        }
        if ((ev.flags and MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0) {
            Timber.d("⚠️ dispatchTouchEvent | 偵測到部分畫面被遮擋！")
            showObscuredErrorDlg()
        }
        if (!window.decorView.onFilterTouchEventForSecurity(ev)) {
            Timber.d("⚠️ dispatchTouchEvent | onFilterTouchEventForSecurity 過濾觸控")
            showObscuredErrorDlg()
        }
        // 防止畫面被其他應用覆蓋
        if ((ev.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
            Timber.d("⚠️ dispatchTouchEvent | 偵測到畫面遮擋！可能是惡意應用")
            showObscuredErrorDlg()
        }
        return super.dispatchTouchEvent(ev)
    }
}
