package com.mivatix

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.mivatix.stub.AndroidKeyStoreProvider
import java.security.Security

/**
 * The app as the Robolectric host starts it: a phone provides the AndroidKeyStore, and the
 * manifest's FirebaseInitProvider initialises Firebase, before the app's own onCreate. Robolectric
 * installs no content providers, so this plays that provider's part.
 */
class HostApplication : GreenPointApplication() {
    override fun onCreate() {
        Security.addProvider(AndroidKeyStoreProvider())
        // Robolectric starts a new app for each test in one JVM: Firebase and its token store start
        // afresh for it, as in a new process, instead of keeping the first test's app.
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
