/*
 * Provides the single action from the SMS screen back to login, which carries its id and no
 * arguments.
 */
package com.mivatix.ui.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivatix.R

class SmsFragmentDirections private constructor() {
    companion object {
        fun actionNavSmsToNavLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navSms_to_navLogin)
    }
}
