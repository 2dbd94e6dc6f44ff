/*
 * Keeps screen state in LiveData fields and wraps each backend call in a Retrofit request whose
 * result goes to a caller-supplied callback. Every fetch method except fetchPushToken sets the
 * shared progress flag, enqueues the call and clears the flag when it completes. On an HTTP reply
 * the callback gets response.body(), which Retrofit leaves null for non-2xx replies. On a
 * transport failure it gets null, and onFailureCheck then records SSL or unknown-host errors in
 * flags that observers can watch. LiveData.value may only be set on the main thread, so these
 * callbacks must be delivered there.
 */
package com.mivatix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivatix.network.AppClientManager
import com.mivatix.network.request.RequestApiEncryption
import com.mivatix.network.request.RequestForgetPassword
import com.mivatix.network.request.RequestLogin
import com.mivatix.network.request.RequestLoginValid
import com.mivatix.network.request.RequestQrCode2Book
import com.mivatix.network.request.RequestRegister
import com.mivatix.network.request.RequestResendSMS
import com.mivatix.network.request.RequestSMSValid
import com.mivatix.network.request.RequestSavePushToken
import com.mivatix.network.response.GetStartInfoCheck
import com.mivatix.network.response.ResponseApiEncryption
import com.mivatix.network.response.ResponseData
import com.mivatix.network.response.ResponseLogin
import com.mivatix.network.response.ResponseLoginValid
import com.mivatix.network.response.ResponseQrCode2Book
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class MainViewModel : ViewModel() {
    /**
     * Only onFailureCheck sets this to true, and nothing in this class resets it to false, so it
     * stays true after the first handshake failure until other code clears it.
     */
    val isSSLHandshakeException = MutableLiveData<Boolean>().also { it.value = false }
    /**
     * Set to true only when a call fails with UnknownHostException; other failures such as
     * timeouts leave it untouched, and nothing here resets it.
     */
    val isNetworkException = MutableLiveData<Boolean>().also { it.value = false }
    /**
     * One flag shared by all progress-showing calls rather than a counter, so with two calls in
     * flight the first one to finish hides the indicator while the other is still running.
     */
    val isShowProgressing = MutableLiveData<Boolean>().also { it.value = false }
    /**
     * This field and the next three start as null and are never written by any method of this
     * class; they only carry values that other code sets and observes.
     */
    val barCodeScanResultText = MutableLiveData<String?>().also { it.value = null }
    val qrCodeScanResultText = MutableLiveData<String?>().also { it.value = null }
    val captchaCodeResultText = MutableLiveData<String?>().also { it.value = null }
    val base64SystemId = MutableLiveData<String?>().also { it.value = null }
    val isFromPushMsg = MutableLiveData<Boolean>().also { it.value = false }

    //是否從DeepLink進來
    val isFromDeepLink = MutableLiveData<Boolean>().also { it.value = false }
    /**
     * Written only by setDeepLinkState; cleanDeepLinkState leaves the old URL here, so readers
     * should check isFromDeepLink before trusting it.
     */
    val returnUrlEncode = MutableLiveData<String?>().also { it.value = null }

    /**
     * The URL is stored before the flag is raised because LiveData.setValue notifies observers at
     * once, so an observer of isFromDeepLink already reads the new returnUrlEncode.
     */
    fun setDeepLinkState(encodedUrl: String) {
        returnUrlEncode.value = encodedUrl
        isFromDeepLink.value = true
    }

    fun cleanDeepLinkState() {
        isFromDeepLink.value = false
    }


    fun setPushState() {
        isFromPushMsg.value = true
    }

    fun cleanPushState() {
        isFromPushMsg.value = false
    }

    fun showProgress() {
        isShowProgressing.value = true
    }

    fun hideProgress() {
        isShowProgressing.value = false
    }

    /**
     * Runs after the caller's callback and hides progress on every failure, including failures of
     * calls that never showed it. Any other Throwable raises no flag.
     */
    private fun onFailureCheck(t: Throwable) {
        hideProgress()
        if (t is SSLHandshakeException) {
            isSSLHandshakeException.value = true
        } else if (t is UnknownHostException) {
            isNetworkException.value = true
        }
    }

    /**
     * The delimiter "[" does not occur in "1.4.5", so substringBefore returns the whole string and
     * "1.4.5" is what gets sent.
     */
    fun fetchGetStartInfoCheck(onResponse: (GetStartInfoCheck?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.getStartInfoCheck("1.4.5".substringBefore("["))
            .enqueue(object : Callback<GetStartInfoCheck> {
                override fun onResponse(call: Call<GetStartInfoCheck>, response: Response<GetStartInfoCheck>) {
                    hideProgress()
                    // Logs at error level even on success; the body may be null here, so the
                    // version field is read through a safe call.
                    Timber.tag("fetchGetStartInfoCheck").e("$response, ${response.body()?.appVersionAndroid}")
                    onResponse(response.body())
                }

                // The caller sees null before onFailureCheck runs, so inside that callback the
                // progress flag is still true and the exception flags are not yet updated.
                override fun onFailure(call: Call<GetStartInfoCheck>, t: Throwable) {
                    Timber.tag("fetchGetStartInfoCheck").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * The caller cannot tell a failed request from a non-2xx reply, because both produce a null
     * ResponseLogin.
     */
    fun fetchLogin(loginId: String, password: String, onResponse: (ResponseLogin?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.login(RequestLogin(loginId, password))
            .enqueue(object : Callback<ResponseLogin> {
                override fun onResponse(call: Call<ResponseLogin>, response: Response<ResponseLogin>) {
                    hideProgress()
                    Timber.tag("fetchLogin").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseLogin>, t: Throwable) {
                    Timber.tag("fetchLogin").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Same show, enqueue, hide flow as fetchLogin, keyed by the systemId string instead of
     * credentials.
     */
    fun fetchLoginValid(systemId: String, onResponse: (ResponseLoginValid?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.loginValid(RequestLoginValid(systemId))
            .enqueue(object : Callback<ResponseLoginValid> {
                override fun onResponse(call: Call<ResponseLoginValid>, response: Response<ResponseLoginValid>) {
                    hideProgress()
                    Timber.tag("fetchLoginValid").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseLoginValid>, t: Throwable) {
                    Timber.tag("fetchLoginValid").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * The callback receives the response message parsed as an Int, not the body. For example "12"
     * gives 12, while "abc", a missing message or a missing body all give null, the same as a
     * network failure.
     */
    fun fetchApiEncryption(systemId: String, onResponse: (Int?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.apiEncryption(RequestApiEncryption(systemId))
            .enqueue(object : Callback<ResponseApiEncryption> {
                override fun onResponse(call: Call<ResponseApiEncryption>, response: Response<ResponseApiEncryption>) {
                    hideProgress()
                    Timber.tag("fetchApiEncryption").e("$response, ${response.body()}")
                    onResponse(response.body()?.message?.toIntOrNull())
                }

                override fun onFailure(call: Call<ResponseApiEncryption>, t: Throwable) {
                    Timber.tag("fetchApiEncryption").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Sends only the mail address. The ResponseData body, or null, goes to the caller unchanged.
     */
    fun fetchForgetPassword(mail: String, onResponse: (ResponseData?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.forgetPassword(RequestForgetPassword(mail))
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    hideProgress()
                    Timber.tag("fetchForgetPassword").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    Timber.tag("fetchForgetPassword").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * A null mail or refRecommendCode is sent as an empty string, so the request never carries
     * nulls for those two fields.
     */
    fun fetchRegister(mail: String?, phone: String, pwd: String, refRecommendCode: String?, onResponse: (ResponseData?) -> Unit) {
        showProgress()
        // The first constructor parameter keeps its default value
        AppClientManager.instance.service.register(RequestRegister(password = pwd, mobilePhone = phone, mail = mail ?: "", refRecommendCode = refRecommendCode ?: ""))
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    hideProgress()
                    Timber.tag("fetchRegister").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    Timber.tag("fetchRegister").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Pairs the scanned serial number with the systemId in one request and hands back the
     * ResponseQrCode2Book body, or null.
     */
    fun fetchQrCode2Book(serialNumber: String, systemId: String, onResponse: (ResponseQrCode2Book?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.qrCode2Book(RequestQrCode2Book(serialNumber, systemId))
            .enqueue(object : Callback<ResponseQrCode2Book> {
                override fun onResponse(call: Call<ResponseQrCode2Book>, response: Response<ResponseQrCode2Book>) {
                    hideProgress()
                    Timber.tag("fetchQrCode2Book").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseQrCode2Book>, t: Throwable) {
                    Timber.tag("fetchQrCode2Book").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Requests a new SMS code for the given phone number and uses the same null-on-failure rule as
     * the other calls.
     */
    fun fetchResendSMS(mobilePhone: String, onResponse: (ResponseData?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.resendSMSAuthCode(RequestResendSMS(mobilePhone))
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    hideProgress()
                    Timber.tag("fetchResendSMS").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    Timber.tag("fetchResendSMS").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Checks the phone number together with the code the user typed. A non-2xx reply and a
     * transport failure both reach the caller as null.
     */
    fun fetchSMSValid(mobilePhone: String, authCode: String, onResponse: (ResponseData?) -> Unit) {
        showProgress()
        AppClientManager.instance.service.validSMSAuthCode(RequestSMSValid(mobilePhone, authCode))
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    hideProgress()
                    Timber.tag("fetchSMSValid").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    Timber.tag("fetchSMSValid").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }

    /**
     * Runs without showing progress, so success leaves the flag alone. A failure still goes
     * through onFailureCheck, which hides a progress indicator that another in-flight call may
     * have shown.
     */
    fun fetchPushToken(systemId: String, pushToken: String, onResponse: (ResponseData?) -> Unit) {
        AppClientManager.instance.service.savePushToken(RequestSavePushToken(systemId = systemId, pushToken = pushToken))
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    Timber.tag("fetchPushToken").e("$response, ${response.body()}")
                    onResponse(response.body())
                }

                // Unlike the success path, this path changes shared UI state: it calls
                // hideProgress and may set the network or SSL flag.
                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    Timber.tag("fetchPushToken").e("onFailure: $t")
                    onResponse(null)
                    onFailureCheck(t)
                }
            })
    }
}
