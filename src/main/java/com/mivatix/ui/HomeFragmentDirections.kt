/*
 * Builds the navigation actions that leave home: the SMS action carries phone and pwd in a Bundle,
 * and the login action carries only its id.
 */
package com.mivatix.ui

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivatix.R

class HomeFragmentDirections private constructor() {
    companion object {
        fun actionNavHomeToNavSms(phone: String, pwd: String?): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_navHome_to_navSms
            // These keys must match the ones SmsFragmentArgs.fromBundle reads; a null pwd is
            // stored as null and read back as null.
            override fun getArguments() = bundleOf("phone" to phone, "pwd" to pwd)
        }

        fun actionNavHomeToNavLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navHome_to_navLogin)
    }
}
