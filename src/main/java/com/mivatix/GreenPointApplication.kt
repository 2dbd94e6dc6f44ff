/*
 * Application subclass whose onCreate initialises the preferences helper and then the network
 * client manager with the application context, then obtains the Firebase Analytics instance.
 */
package com.mivatix

import android.app.Application

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mivatix.network.AppClientManager
import com.mivatix.util.SharePreferencesHelper

open class GreenPointApplication : Application() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        SharePreferencesHelper.instances.init(this)
        AppClientManager.instance.init(this)
        firebaseAnalytics = Firebase.analytics
    }
}
