/*
 * Shows a camera barcode scanner limited to six linear formats and returns the first decoded text
 * to the caller as an activity result. onCreate inflates the layout, sets the toolbar title and
 * back button, and registers a continuous decode callback. onResume and onPause start and stop the
 * scanner view in step with the activity.
 */
package com.mivatix.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BarcodeFormat
import com.mivatix.KEY_BARCODE
import com.mivatix.R
import com.mivatix.databinding.FragmentQrCodeBinding
import com.mivatix.util.visible
import com.journeyapps.barcodescanner.DefaultDecoderFactory

import timber.log.Timber

class BarCodeActivity : AppCompatActivity() {

    private lateinit var binding: FragmentQrCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentQrCodeBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
            binding.toolbar.apply {
                tvToolTitle.setText(R.string.barcode_search)
                ivToolBack.visible()
                ivToolBack.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            binding.decorateBarcodeView.apply {
                val formats = listOf(
                    BarcodeFormat.EAN_8,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_128,
                    BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E
                )

                // Because the decoder is limited to these formats, QR codes and other types are
                // not reported.
                setDecoderFactory(DefaultDecoderFactory(formats))

                decodeContinuous {
                    Timber.e("decodeContinuous -> ${it.text}")
                    val i = Intent()
                    i.putExtra(KEY_BARCODE, it.text)
                    // The result carrying KEY_BARCODE is set before going back, so the caller gets
                    // RESULT_OK with the text. Leaving through the toolbar button without a scan
                    // keeps the default canceled result.
                    this@BarCodeActivity.setResult(RESULT_OK, i)
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        binding.decorateBarcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.decorateBarcodeView.pause()
    }
}
