/*
 * Provides the single action from splash to login, which carries its id and no arguments.
 */
package com.mivatix.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivatix.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionNavSplashToNavLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navSplash_to_navLogin)
    }
}
