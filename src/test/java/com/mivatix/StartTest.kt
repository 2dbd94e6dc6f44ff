package com.mivatix

import com.mivatix.stub.StubBackend
import com.mivatix.util.SharePreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppHarness() {
    @Test
    fun currentVersionStoresStartInfoAndReachesLogin() {
        launch()
        val prefs = SharePreferencesHelper.instances
        assertEquals("http://127.0.0.1:${stub.port}${StubBackend.MEMBER_PAGE}", prefs["AppBaseUrl"])
        assertEquals("stub-serverStubCert.zip", prefs["CNW9SJG"])
        assertEquals("${app.filesDir}/StubCert/stub-server.cer", prefs["CPH1OF4"])
    }
}
