/*
 * Takes a serial number, either typed or scanned, and submits it with the stored system id. When
 * the view model's callback returns a response, the field is cleared and the response is passed to
 * the result screen. The scan button opens the scanner. Its text comes back through
 * qrCodeScanResultText, and this screen fills the field with it and submits it without a tap.
 */
package com.mivatix.ui.qrcode

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.mivatix.KEY_SYSTEM_ID
import com.mivatix.R
import com.mivatix.databinding.FragmentSerialNumberBinding
import com.mivatix.goQRCodeScanPage
import com.mivatix.setTextVersionName
import com.mivatix.ui.BaseFragment
import com.mivatix.util.SharePreferencesHelper
import timber.log.Timber

/**
 * 扫码
 */
class SerialNumberFragment : BaseFragment<FragmentSerialNumberBinding>() {

    override fun initViewBinding(): FragmentSerialNumberBinding {
        return FragmentSerialNumberBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupToolbar(titleRes = R.string.qr_code_title)
        binding.layoutCopyright.setTextVersionName()

        binding.ivScan.setOnClickListener {
            activity?.goQRCodeScanPage()
        }

        mainViewModel.qrCodeScanResultText.observe(viewLifecycleOwner) { qrCodeScanResultText ->
            Timber.e("qrCodeScanResultText -> $qrCodeScanResultText")
            // Empty or null values are skipped, including the null written just below.
            if (!qrCodeScanResultText.isNullOrEmpty()) {
                binding.etSerialNumber.setText(qrCodeScanResultText)
                // Resetting the value consumes it, so a later return to this view does not submit
                // the same scanned code a second time.
                mainViewModel.qrCodeScanResultText.value = null
                fetchQrCode2Book()
            }
        }

        binding.tvConfirm.setOnClickListener {
            fetchQrCode2Book()
        }
    }

    /**
     * An empty field sends no request. The callback's argument becomes the navigation argument for
     * the result screen.
     */
    private fun fetchQrCode2Book() {
        val qrCode = binding.etSerialNumber.text.toString()
        if (qrCode.isNotEmpty()) {
            mainViewModel.fetchQrCode2Book(qrCode, SharePreferencesHelper.instances[KEY_SYSTEM_ID]) {
                binding.etSerialNumber.setText("")
                findNavController().navigate(SerialNumberFragmentDirections.actionNavSerialNumberToNavSerialNumberResult(it))
            }
        }
    }
}
