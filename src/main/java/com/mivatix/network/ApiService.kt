/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds each request from the
 * annotation's path resolved against the base URL of the Retrofit instance that creates the
 * service. Each method returns an unexecuted Call, so the caller picks execute or enqueue, and a
 * Call runs at most once unless cloned. One endpoint is a GET with a query parameter; the other
 * nine are POSTs whose request object is serialized as the body by the configured converter.
 */
package com.mivatix.network

import com.mivatix.network.request.RequestApiEncryption
import com.mivatix.network.request.RequestForgetPassword
import com.mivatix.network.request.RequestLogin
import com.mivatix.network.request.RequestLoginValid
import com.mivatix.network.request.RequestQrCode2Book
import com.mivatix.network.request.RequestRegister
import com.mivatix.network.request.RequestResendSMS
import com.mivatix.network.request.RequestSMSValid
import com.mivatix.network.request.RequestSavePushToken
import com.mivatix.network.response.GetStartInfoCheck
import com.mivatix.network.response.ResponseApiEncryption
import com.mivatix.network.response.ResponseData
import com.mivatix.network.response.ResponseLogin
import com.mivatix.network.response.ResponseLoginValid
import com.mivatix.network.response.ResponseQrCode2Book
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * version is URL-encoded and appended as a query, giving
     * api/GetStartInfoCheck?version=<value>.
     */
    @GET("api/GetStartInfoCheck")
    fun getStartInfoCheck(@Query("version") version: String): Call<GetStartInfoCheck>

    @POST("api/Login")
    fun login(@Body request: RequestLogin): Call<ResponseLogin>

    @POST("api/LoginValid")
    fun loginValid(@Body request: RequestLoginValid): Call<ResponseLoginValid>

    @POST("api/ApiEncryption")
    fun apiEncryption(@Body request: RequestApiEncryption): Call<ResponseApiEncryption>

    /**
     * This and four later endpoints share ResponseData as their reply type, so callers handle
     * their results the same way.
     */
    @POST("api/ForgetPassword")
    fun forgetPassword(@Body request: RequestForgetPassword): Call<ResponseData>

    @POST("api/Register")
    fun register(@Body request: RequestRegister): Call<ResponseData>

    @POST("api/QrCode2Book")
    fun qrCode2Book(@Body request: RequestQrCode2Book): Call<ResponseQrCode2Book>

    @POST("api/ResendSMSAuthCode")
    fun resendSMSAuthCode(@Body request: RequestResendSMS): Call<ResponseData>

    @POST("api/ValidSMSAuthCode")
    fun validSMSAuthCode(@Body request: RequestSMSValid): Call<ResponseData>

    @POST("api/SavePushToken")
    fun savePushToken(@Body request: RequestSavePushToken): Call<ResponseData>
}
