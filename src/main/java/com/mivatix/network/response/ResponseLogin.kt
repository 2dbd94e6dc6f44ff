/*
 * Holds a login reply with two strings and an optional string result, which Moshi can read from
 * JSON and Android can pass between components as a Parcelable. writeToParcel and createFromParcel
 * have to handle the three strings in the same order.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLogin(
    @Json(name = "ResultCode") val resultCode: String?,
    @Json(name = "Message") val message: String?,
    @Json(name = "Result") val result: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here is the parcel layout. createFromParcel reads by position, so reordering
        // either side swaps fields.
        parcel.writeString(resultCode)
        parcel.writeString(message)
        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ResponseLogin> {
        override fun createFromParcel(parcel: Parcel): ResponseLogin {
            return ResponseLogin(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResponseLogin?> {
            return arrayOfNulls(size)
        }
    }

}
