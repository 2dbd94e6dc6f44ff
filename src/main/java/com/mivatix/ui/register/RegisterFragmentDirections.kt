/*
 * Builds the actions that leave registration: one to the terms screen with no arguments, and one
 * to the SMS screen with phone and an optional pwd.
 */
package com.mivatix.ui.register

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivatix.R

class RegisterFragmentDirections private constructor() {
    companion object {
        fun actionNavRegisterToNavRegisterTerms(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navRegister_to_navRegisterTerms)

        fun actionNavRegisterToNavSms(phone: String, pwd: String?): NavDirections = object : NavDirections {
            override fun getActionId() = R.id.action_navRegister_to_navSms
            // Uses the same keys as HomeFragmentDirections, since both actions lead to the SMS
            // screen, whose args read phone and pwd.
            override fun getArguments() = bundleOf("phone" to phone, "pwd" to pwd)
        }
    }
}
