/*
 * Request body pairing a phone number with an authentication code, serialized by Moshi under
 * MobilePhone and AuthCode. As a Parcelable it writes both strings, and Creator reads them back in
 * the same order.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSMSValid(
    @Json(name = "MobilePhone")
    val mobilePhone: String,
    @Json(name = "AuthCode")
    val authCode: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobilePhone)
        parcel.writeString(authCode)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestSMSValid> {
        /**
         * The reads must follow writeToParcel's order, phone then code, or the two values would
         * land in swapped fields.
         */
        override fun createFromParcel(parcel: Parcel) = RequestSMSValid(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestSMSValid?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestSMSValid> = Creator()
    }

}
