/*
 * Password-reset screen: on send it checks the account field and passes it to
 * MainViewModel.fetchForgetPassword, then toasts the outcome.
 */
package com.mivatix.ui

import android.os.Bundle
import android.view.View
import com.mivatix.R
import com.mivatix.RESULT_CODE_SUCCESS
import com.mivatix.databinding.FragmentForgotPasswordBinding
import com.mivatix.setTextVersionName

class ForgotPasswordFragment : BaseFragment<FragmentForgotPasswordBinding>() {
    override fun initViewBinding(): FragmentForgotPasswordBinding {
        return FragmentForgotPasswordBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setupToolbar(isShowLogo = true)
            layoutCopyright.setTextVersionName()
            tvSend.setOnClickListener {
                val mail = etAccountId.text
                // Empty input is ignored silently; isUnavailableText shows its own toast when it
                // rejects.
                if (mail.isNullOrEmpty() == false && !mail.toString().isUnavailableText()) {
                    fetchPwd(mail.toString())
                }
            }
        }
    }

    private fun fetchPwd(mail: String) {
        mainViewModel.fetchForgetPassword(mail) { data ->
            if (data?.resultCode == RESULT_CODE_SUCCESS) {
                toast(R.string.forgot_pwd_sent)
            } else toast(data?.message)
        }
    }
}
