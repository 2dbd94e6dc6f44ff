/*
 * Reads the result screen's one argument back from the Bundle that SerialNumberFragmentDirections
 * fills.
 */
package com.mivatix.ui.qrcode

import android.os.Bundle
import androidx.navigation.NavArgs
import com.mivatix.network.response.ResponseQrCode2Book

/**
 * responseQrCode is null when the Bundle lacks the key or holds null under it.
 */
data class SerialNumberResultFragmentArgs(val responseQrCode: ResponseQrCode2Book?) : NavArgs {
    companion object {
        /** Called by navArgs() through reflection. */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SerialNumberResultFragmentArgs(
            bundle.getParcelable("responseQrCode")
        )
    }
}
