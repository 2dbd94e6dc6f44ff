/*
 * Pairs a SerialNumber with a SystemId as JSON fields of those names, and is Parcelable so it can
 * be passed in a Bundle or Intent.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestQrCode2Book(
    @Json(name = "SerialNumber")
    val serialNumber: String,
    @Json(name = "SystemId")
    val systemId: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(systemId)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestQrCode2Book> {
        /**
         * Reads serialNumber before systemId, matching writeToParcel. Both are plain strings, so a
         * changed order on one side would swap them silently.
         */
        override fun createFromParcel(parcel: Parcel) = RequestQrCode2Book(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestQrCode2Book?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestQrCode2Book> = Creator()
    }
}
