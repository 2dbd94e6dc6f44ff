package com.mivatix.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mivatix.BuildConfig
import com.mivatix.KEY_CER_PATH
import com.mivatix.util.SharePreferencesHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the one Retrofit service. The base URL is BuildConfig.BASE_URL unless the system property
 * "mivatix.baseUrl" names another, such as a stub server on this machine.
 */
class AppClientManager {
    lateinit var service: ApiService

    fun init(context: Context) {
        service = create(OkHttpClient())
    }

    /**
     * Rebuilds the service so that it trusts the X.509 certificate whose path is stored under
     * KEY_CER_PATH.
     */
    fun initCer(context: Context) {
        val certificate = File(SharePreferencesHelper.instances.get(KEY_CER_PATH)).inputStream().use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null)
        keyStore.setCertificateEntry("server", certificate)
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        service = create(OkHttpClient.Builder().sslSocketFactory(sslContext.socketFactory, trustManager).build())
    }

    private fun create(client: OkHttpClient): ApiService {
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(System.getProperty("mivatix.baseUrl") ?: BuildConfig.BASE_URL)
            .client(client)
            // Callbacks arrive on the main thread, where MainViewModel sets its LiveData values.
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        val instance = AppClientManager()
    }
}
