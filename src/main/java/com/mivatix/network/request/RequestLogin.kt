/*
 * Login body with the JSON fields LoginId and Password, also Parcelable so it can be passed in a
 * Bundle or Intent.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestLogin(
    @Json(name = "LoginId")
    val loginId: String,
    @Json(name = "Password")
    val password: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginId)
        parcel.writeString(password)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestLogin> {
        /**
         * Reads loginId and then password, the order writeToParcel wrote them. Both sides must
         * change together, or the two values swap without any error.
         */
        override fun createFromParcel(parcel: Parcel) = RequestLogin(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestLogin?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestLogin> = Creator()
    }
}
