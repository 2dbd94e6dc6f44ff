/*
 * Builds the three actions that leave the login screen. Each ActionOnlyNavDirections carries only
 * its action id and an empty argument Bundle, so these destinations receive nothing from here.
 */
package com.mivatix.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivatix.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionNavLoginToNavForgotPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navLogin_to_navForgotPassword)

        fun actionNavLoginToNavRegister(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navLogin_to_navRegister)

        fun actionNavLoginToNavHome(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navLogin_to_navHome)
    }
}
