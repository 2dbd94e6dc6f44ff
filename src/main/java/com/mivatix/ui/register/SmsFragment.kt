/*
 * Runs the SMS code step that follows login or registration. It shows the masked phone number and
 * takes a 4-digit code, which the user types or which arrives through the view model's captcha
 * text. The code is checked with the server, and the screen then either logs in with the password
 * argument or returns to the login page. One shared CountDownTimer keeps the resend link locked.
 * That timer starts on entry when a password is present and again after each successful resend.
 */
package com.mivatix.ui.register

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.mivatix.KEY_PHONE
import com.mivatix.KEY_SYSTEM_ID
import com.mivatix.R
import com.mivatix.RESULT_CODE_SUCCESS
import com.mivatix.databinding.FragmentSmsBinding
import com.mivatix.hiddenText
import com.mivatix.network.response.ResponseLoginResult
import com.mivatix.setTextVersionName
import com.mivatix.showDialogConfirm
import com.mivatix.ui.BaseFragment
import com.mivatix.util.SharePreferencesHelper
import timber.log.Timber

class SmsFragment : BaseFragment<FragmentSmsBinding>() {

    private val args: SmsFragmentArgs by navArgs()

    private var countDownTimer: CountDownTimer? = null

    override fun initViewBinding(): FragmentSmsBinding {
        return FragmentSmsBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pressing back logs the user out before leaving, so no half-verified session survives.
        // Registering with the fragment as owner removes the callback when the fragment is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Timber.e("SMS handleOnBackPressed: ${lifecycle.currentState}")

                SharePreferencesHelper.instances.logout()

                backLoginPage()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            it.showDialogConfirm(getString(R.string.captcha_dlg))
        }

        Timber.d("SmsFragmentArgs: $args")

        // pwd 不為空才要開始倒數
        if (!args.pwd.isNullOrEmpty()) {
            countDown()
        }

        binding.run {
            toolbar.setupToolbar(
                title = null
            )

            layoutCopyright.setTextVersionName()

            tvPhone.text = hiddenText(args.phone)
        }

        // LiveData delivers its last value to each new observer. Resetting the value to null after
        // filling the field stops an old code from being applied again when the view is recreated.
        mainViewModel.captchaCodeResultText.observe(viewLifecycleOwner) {
            Timber.e("captchaCodeResultText -> $it")
            if (!it.isNullOrEmpty()) {
                binding.etCaptcha.setText(it)
                mainViewModel.captchaCodeResultText.value = null
            }
        }

        binding.run {

            tvResendCaptcha.setOnClickListener {
                fetchSms()
            }

            tvCaptcha.setOnClickListener {
                val number = etCaptcha.text.toString()

                // Any input not exactly 4 characters long shows the hint and never reaches the
                // server.
                if (number.length != 4) {
                    toast(R.string.captcha_hint)
                    return@setOnClickListener
                }

                if (number.isUnavailableText()) return@setOnClickListener

                // The server message is shown whatever the result. Only a success code moves on,
                // to an automatic login when a password was passed or to the login page otherwise.
                mainViewModel.fetchSMSValid(args.phone, number) {
                    toast(it?.message)
                    if(it?.resultCode == RESULT_CODE_SUCCESS){
                        if(!args.pwd.isNullOrEmpty()){
                            fetchLogin()
                        }else{
                            backLoginPage()
                        }
                    }
                }
            }
        }

    }

    /**
     * A null sender means the consent prompt is not limited to messages from one number.
     */
    private fun startSmsUserConsent() {
        val client = SmsRetriever.getClient(requireContext())
        client.startSmsUserConsent(null)
    }

    private fun fetchSms() {
        // The lock is restarted only when the resend succeeds, so a failed resend leaves the link
        // as it was.
        mainViewModel.fetchResendSMS(args.phone) {
            if (it?.resultCode == RESULT_CODE_SUCCESS) countDown()
            toast(it?.message)
        }
    }

    internal fun fetchLogin(){
        // 驗證碼成功 直接登入
        mainViewModel.fetchLogin(
            args.phone,
            args.pwd.toString(),
        ) {
            // The login result arrives as a JSON string inside the response. System id and phone
            // are stored only when the parsed SystemId is non-empty, and a parse error is only
            // logged.
            if(it!=null) {
                if (!it.result.isNullOrEmpty()) {
                    try {
                        val responseLoginResult = Gson().fromJson(
                            it.result,
                            ResponseLoginResult::class.java
                        )

                        responseLoginResult?.let {
                            Timber.tag("fetchLogin").e("responseLoginResult -> $it")

                            if (!responseLoginResult.SystemId.isNullOrEmpty()) {

                                SharePreferencesHelper.instances.set(
                                    KEY_SYSTEM_ID,
                                    responseLoginResult.SystemId
                                )
                                SharePreferencesHelper.instances.set(
                                    KEY_PHONE,
                                    responseLoginResult.MobilePhone
                                )

                            }
                        }
                    } catch (e: Exception) {
                        Timber.e("fetchLogin: $e")
                    }
                }
            }

            // This runs for every callback, whether login succeeded, failed or could not be
            // parsed.
            backLoginPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown would otherwise run on and write to this screen after it is gone.
        countDownTimer?.cancel()
    }

    internal fun backLoginPage(){
        findNavController().navigate(
            SmsFragmentDirections.actionNavSmsToNavLogin()
        )
    }

    /**
     * The default is 300 seconds, so the timer runs 300000 ms and ticks every 1000 ms.
     */
    private fun countDown(countDownTime: Int = 5 * 60) {
        startSmsUserConsent()

        // The resend link is disabled and greyed out until onFinish turns it green and enables it
        // again.
        binding.tvResendCaptcha.run {
            isEnabled = false
            setTextColor(ContextCompat.getColor(context, R.color.c_202220_100))
        }

        // An existing timer is cancelled and restarted from its full original length. A
        // countDownTime passed on a later call therefore has no effect.
        if (countDownTimer != null) {
            countDownTimer?.apply {
                cancel()
                start()
            }
            return
        } else {
            countDownTimer =
                object : CountDownTimer((countDownTime * 1000).toLong(), 1000) {

                    override fun onFinish() {
                        binding.run {
                            tvResendCaptcha.run {
                                isEnabled = true
                                setTextColor(ContextCompat.getColor(context, R.color.c_4fa33e_100))
                            }

                            tvTimer.setText(R.string.resend_captcha)
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // The remaining milliseconds are cut down to whole seconds. For example,
                        // 299500 ms becomes 299 s.
                        setupCountDown((millisUntilFinished / 1000).toInt())
                    }
                }.start()
        }
    }

    private fun setupCountDown(second: Int) {
        try {
            val m = second / 60
            val s = second % 60

            // 299 s gives m = 4 and s = 59, which uses the minute-and-second text. 59 s gives m =
            // 0, which uses the seconds-only text.
            binding.tvTimer.text = if (m > 0) {
                getString(R.string.resend_timer_m_s, m, s)
            } else {
                getString(R.string.resend_timer_s, s)
            }
        } catch (e: Exception) {
            // If formatting or binding access throws, that tick's label update is skipped and the
            // error is only printed.
            println(e)
        }
    }

}
