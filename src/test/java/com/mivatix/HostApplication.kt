package com.mivatix

import com.google.firebase.FirebaseApp
import com.mivatix.stub.AndroidKeyStoreProvider
import java.security.Security

/**
 * The app as the Robolectric host starts it: a phone provides the AndroidKeyStore, and Firebase's
 * provider initialises Firebase, before the app's own onCreate.
 */
class HostApplication : GreenPointApplication() {
    override fun onCreate() {
        Security.addProvider(AndroidKeyStoreProvider())
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
