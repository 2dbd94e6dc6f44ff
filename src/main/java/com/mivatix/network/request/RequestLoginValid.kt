/*
 * Carries one SystemId as the JSON field of that name. Being Parcelable, it can also travel in a
 * Bundle or Intent.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestLoginValid(
    @Json(name = "SystemId")
    val systemId: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemId)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestLoginValid> {
        /**
         * Reads back the single string that writeToParcel wrote; the !! holds because systemId is
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel) = RequestLoginValid(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestLoginValid?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestLoginValid> = Creator()
    }
}
