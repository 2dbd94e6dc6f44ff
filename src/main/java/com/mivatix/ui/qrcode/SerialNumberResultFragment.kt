/*
 * Shows the outcome of a serial number submission, taken from the responseQrCode navigation
 * argument. A success code shows the source, date, content and points. Any other code shows the
 * failure panel with the response message.
 */
package com.mivatix.ui.qrcode

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.mivatix.R
import com.mivatix.RESULT_CODE_SUCCESS
import com.mivatix.databinding.FragmentSerialNumberResultBinding
import com.mivatix.setTextVersionName
import com.mivatix.ui.BaseFragment
import com.mivatix.util.visible

/**
 * 获取碳积分结果页
 */
class SerialNumberResultFragment : BaseFragment<FragmentSerialNumberResultBinding>() {

    private val args: SerialNumberResultFragmentArgs by navArgs()

    override fun initViewBinding(): FragmentSerialNumberResultBinding {
        return FragmentSerialNumberResultBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupToolbar(titleRes = R.string.qr_code_title)
        binding.layoutCopyright.setTextVersionName()

        val data = args.responseQrCode
        // If the argument is null, both panels stay in their layout state.
        data?.let {
            if (data.resultCode == RESULT_CODE_SUCCESS) {
                binding.clSuccess.visible()
                binding.tvSource.text = data.result?.specialContratorName
                // Keeps only the first 10 characters: a 19-character value shows its first 10,
                // while an 8-character value is shown whole. A null date leaves the text null.
                binding.tvDate.text = data.result?.startDate?.let { date ->
                    return@let if (date.length < 10) {
                        date
                    } else {
                        date.substring(startIndex = 0, endIndex = 10)
                    }
                }
                binding.tvContent.text = data.result?.name
                // If the points value is missing, the view shows "-".
                binding.tvPoint.text = data.result?.points4Trade?.toString() ?: "-"
            } else {
                binding.llFailure.visible()
                binding.tvContentFailure.text = data.message
            }
        }
    }
}
