/*
 * Holds one SystemId value, which Moshi writes as the JSON field SystemId. Being Parcelable, it
 * can also travel inside a Bundle or Intent.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestApiEncryption(
    @Json(name = "SystemId")
    val systemId: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemId)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestApiEncryption> {
        /**
         * The !! cannot fail for a parcel written by writeToParcel, because that method always
         * writes the non-null systemId.
         */
        override fun createFromParcel(parcel: Parcel) = RequestApiEncryption(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestApiEncryption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestApiEncryption> = Creator()
    }
}
