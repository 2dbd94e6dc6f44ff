/*
 * Lets the user scan a QR_CODE, CODE_39 or CODE_128 barcode with the camera. The first decoded
 * text is written to the shared view model, and the screen then goes back. The camera view is
 * started in onResume and stopped in onPause.
 */
package com.mivatix.ui.qrcode

import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.mivatix.R
import com.mivatix.databinding.FragmentQrCodeBinding
import com.mivatix.ui.BaseFragment
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import timber.log.Timber

/**
 * 二维码页面
 */
class QRCodeFragment : BaseFragment<FragmentQrCodeBinding>() {

    override fun initViewBinding(): FragmentQrCodeBinding {
        return FragmentQrCodeBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupToolbar(titleRes = R.string.qr_code_title)

        binding.decorateBarcodeView.apply {
            val formats: Collection<BarcodeFormat> = listOf(
                BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_128
            )
            decoderFactory = DefaultDecoderFactory(formats)

            // decodeSingle reports only one result; the previous screen reads the text from
            // qrCodeScanResultText once this screen closes.
            decodeSingle {
                Timber.e("decodeSingle -> ${it.text}")
                mainViewModel.qrCodeScanResultText.value = it.text
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.decorateBarcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the camera while the fragment is not in the foreground; onResume starts it
        // again.
        binding.decorateBarcodeView.pause()
    }
}
