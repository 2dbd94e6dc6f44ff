/*
 * Shows a camera barcode scanner and hands the first decoded text back to the caller. The decoder
 * accepts only QR, Code 39 and Code 128 codes. The text is returned as a RESULT_OK intent extra
 * under KEY_QRCODE, and then the screen closes. onResume and onPause start and stop scanning in
 * step with the activity lifecycle.
 */
package com.mivatix.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.mivatix.KEY_QRCODE
import com.mivatix.R
import com.mivatix.databinding.FragmentQrCodeBinding
import com.mivatix.util.visible
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import timber.log.Timber

class QRCodeActivity : AppCompatActivity() {
    private lateinit var binding : FragmentQrCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.tvToolTitle.setText(R.string.qr_code_title)
        binding.toolbar.ivToolBack.visible()
        binding.toolbar.ivToolBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Initialize the barcode scanner view
        val barcodeView = binding.decorateBarcodeView
        // Only these three symbologies reach the result callback; codes of any other format are
        // not decoded.
        val formats = listOf(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_128)

        barcodeView.setDecoderFactory(DefaultDecoderFactory(formats))

        // Decoding runs continuously rather than once, so this callback is the single place where
        // a scan turns into a result.
        barcodeView.decodeContinuous { result ->
            // Process the barcode scan result
            Timber.e("decodeContinuous -> ${result.text}")

            val resultIntent = Intent()
            resultIntent.putExtra(KEY_QRCODE, result.text)
            // The result must be set before the back dispatch closes the activity, or the caller
            // gets no extra.
            setResult(Activity.RESULT_OK, resultIntent)
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Without this resume call the scanner view never starts the camera, so no frame is
        // decoded.
        binding.decorateBarcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.decorateBarcodeView.pause()
    }
}
