/*
 * Builds the action from the serial number screen to its result screen and puts the QR code
 * response in the argument Bundle.
 */
package com.mivatix.ui.qrcode

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.mivatix.R
import com.mivatix.network.response.ResponseQrCode2Book

class SerialNumberFragmentDirections private constructor() {
    companion object {
        fun actionNavSerialNumberToNavSerialNumberResult(responseQrCode: ResponseQrCode2Book?): NavDirections =
            object : NavDirections {
                override fun getActionId() = R.id.action_navSerialNumber_to_navSerialNumberResult
                // The key must match the one SerialNumberResultFragmentArgs reads with
                // getParcelable; a null response is stored as null.
                override fun getArguments() = bundleOf("responseQrCode" to responseQrCode)
            }
    }
}
