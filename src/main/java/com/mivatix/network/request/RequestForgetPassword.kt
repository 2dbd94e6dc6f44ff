/*
 * Carries one address as the JSON field Mail. Being Parcelable, it can also travel inside a Bundle
 * or Intent.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestForgetPassword(
    @Json(name = "Mail")
    val mail: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mail)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestForgetPassword> {
        /**
         * Rebuilds the request from the single string that writeToParcel wrote; the !! holds
         * because mail is never null when written.
         */
        override fun createFromParcel(parcel: Parcel) = RequestForgetPassword(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestForgetPassword?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestForgetPassword> = Creator()
    }
}
