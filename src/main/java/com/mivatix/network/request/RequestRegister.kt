/*
 * Registration body. Built in Kotlin with only password and mobilePhone, it sends IsRegister "1"
 * and empty Mail and RefRecommendCode, and it can travel in a Bundle as a Parcelable.
 */
package com.mivatix.network.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestRegister(
    @Json(name = "IsRegister")
    val isRegister: String = "1",
    @Json(name = "Password")
    val password: String,
    @Json(name = "MobilePhone")
    val mobilePhone: String,
    @Json(name = "Mail")
    val mail: String = "",
    @Json(name = "RefRecommendCode")
    val refRecommendCode: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isRegister)
        parcel.writeString(password)
        parcel.writeString(mobilePhone)
        parcel.writeString(mail)
        parcel.writeString(refRecommendCode)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<RequestRegister> {
        /**
         * All five strings are passed positionally, so no constructor default applies here. The
         * parcel must hold every field in the order writeToParcel wrote them, or values land in
         * the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = RequestRegister(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RequestRegister?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestRegister> = Creator()
    }
}
