/*
 * Request body for storing a push token, sent through Moshi as SystemId, PushToken and Platform,
 * with Platform defaulting to "Android" when not given. As a Parcelable it writes all three
 * strings, and Creator rebuilds the object from them in the same order.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSavePushToken(
    @Json(name = "SystemId")
    val systemId: String,
    @Json(name = "PushToken")
    val pushToken: String,
    @Json(name = "Platform")
    val platform: String = "Android"
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemId)
        parcel.writeString(pushToken)
        parcel.writeString(platform)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestSavePushToken> {
        /**
         * Platform is read back from the parcel, so a restored object keeps the written value
         * rather than falling back to "Android".
         */
        override fun createFromParcel(parcel: Parcel) = RequestSavePushToken(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestSavePushToken?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestSavePushToken> = Creator()
    }


}
