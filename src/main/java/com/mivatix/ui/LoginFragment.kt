/*
 * Login screen: it checks the id and password and calls MainViewModel.fetchLogin. It parses the
 * JSON result into ResponseLoginResult, stores SystemId and MobilePhone through
 * SharePreferencesHelper, then navigates home. A login response that does not lead home ends in a
 * toast of the response message. Users who are already logged in are sent home as soon as the view
 * is created.
 */
package com.mivatix.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.mivatix.KEY_PHONE
import com.mivatix.KEY_SYSTEM_ID
import com.mivatix.databinding.FragmentLoginBinding
import com.mivatix.network.response.ResponseLoginResult
import com.mivatix.removeAllCookies
import com.mivatix.setTextVersionName
import com.mivatix.util.SharePreferencesHelper
import com.mivatix.util.setupTextTransformation
import timber.log.Timber

class LoginFragment : BaseFragment<FragmentLoginBinding>() {
    override fun initViewBinding(): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setupToolbar(isShowBack = false, isShowLogo = true)
            layoutCopyright.setTextVersionName()
            tvLogin.setOnClickListener {
                fetchLogin(etAccountId.text.toString(), etAccountPwd.text.toString())
            }
            tvForgotPwd.setOnClickListener {
                findNavController().navigate(LoginFragmentDirections.actionNavLoginToNavForgotPassword())
            }
            tvRegister.setOnClickListener {
                findNavController().navigate(LoginFragmentDirections.actionNavLoginToNavRegister())
            }
            ivAccountIdVisibility.setOnClickListener {
                etAccountId.setupTextTransformation(ivAccountIdVisibility)
            }
            ivAccountPwdVisibility.setOnClickListener {
                etAccountPwd.setupTextTransformation(ivAccountPwdVisibility)
            }
        }
        // Runs after the listeners are wired, so an existing login skips the form and goes
        // straight home.
        if (SharePreferencesHelper.instances.isLogin()) {
            goHome()
        }
    }

    private fun fetchLogin(loginId: String, password: String) {
        // Blank fields do nothing and show no toast; the two availability checks toast when they
        // reject.
        if (loginId.isEmpty() || password.isEmpty()) return
        if (loginId.isUnavailableText() || password.isUnavailablePwdText()) return
        mainViewModel.fetchLogin(loginId, password) {
            // A null response or an empty result string skips parsing and falls through to the
            // message toast.
            if ((it?.result?.length ?: 0) > 0) {
                try {
                    val responseLoginResult =
                        Gson().fromJson(it?.result, ResponseLoginResult::class.java)
                    responseLoginResult?.let { dt ->
                        Timber.tag("fetchLogin").e("responseLoginResult -> $dt")
                        if (dt.SystemId?.isNotEmpty() == true) {
                            // && short-circuits, so the phone is stored only when saving SystemId
                            // returned true; both saves must succeed to go home.
                            if (SharePreferencesHelper.instances.set(KEY_SYSTEM_ID, dt.SystemId) &&
                                SharePreferencesHelper.instances.set(KEY_PHONE, dt.MobilePhone)
                            ) {
                                goHome()
                                // Leaves the callback so the toast below is not shown after
                                // navigating.
                                return@fetchLogin
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A malformed JSON result is logged and still ends in the message toast.
                    Timber.e("fetchLogin: $e")
                }
            }
            toast(it?.message)
        }
    }

    private fun goHome() {
        // Cookies are cleared before entering home, both after a fresh login and on the auto-login
        // path.
        removeAllCookies()
        findNavController().navigate(LoginFragmentDirections.actionNavLoginToNavHome())
    }
}
