/*
 * Request body carrying one phone number, serialized by Moshi under the key MobilePhone and passed
 * between Android components as a Parcelable that writes and reads that single string.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestResendSMS(
    @Json(name = "MobilePhone")
    val mobilePhone: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobilePhone)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestResendSMS> {
        /**
         * The !! throws if the parcel holds a null string where the number was written.
         */
        override fun createFromParcel(parcel: Parcel) = RequestResendSMS(parcel.readString()!!)

        override fun newArray(size: Int): Array<RequestResendSMS?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestResendSMS> = Creator()
    }


}
