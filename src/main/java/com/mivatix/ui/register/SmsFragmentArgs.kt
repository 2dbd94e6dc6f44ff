/*
 * Turns the SMS screen's Bundle back into typed arguments.
 */
package com.mivatix.ui.register

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * phone is required: fromBundle throws IllegalArgumentException with the missing-argument message
 * when the key is absent or null. pwd may be null.
 */
data class SmsFragmentArgs(val phone: String, val pwd: String?) : NavArgs {
    companion object {
        /** Called by navArgs() through reflection. */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SmsFragmentArgs(
            requireNotNull(bundle.getString("phone")) { "Argument \"phone\" is missing" },
            bundle.getString("pwd")
        )
    }
}
