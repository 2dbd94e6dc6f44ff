/*
 * Holds the three string flags of a login-validation response. Moshi reads them from JSON under
 * capitalized keys, and Android components pass them around as a Parcelable. The parcel
 * constructor reads the strings in the order that writeToParcel writes them, so the two must
 * change together.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLoginValidResult(
    @Json(name = "ClIsNeedChangePwd") val clIsNeedChangePwd: String?,
    @Json(name = "ClIsStartup") val clIsStartup: String?,
    @Json(name = "IsSMSMember") val isSMSMember: String?
): Parcelable{
    companion object CREATOR : Parcelable.Creator<ResponseLoginValidResult> {
        override fun createFromParcel(parcel: Parcel): ResponseLoginValidResult {
            return ResponseLoginValidResult(parcel)
        }

        override fun newArray(size: Int): Array<ResponseLoginValidResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads three strings in write order; a string written as null comes back null, which matches
     * the nullable properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clIsNeedChangePwd)
        dest.writeString(clIsStartup)
        dest.writeString(isSMSMember)
    }

    override fun describeContents(): Int {
        return 0
    }

}
