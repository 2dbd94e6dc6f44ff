/*
 * Carries ResultCode and Message strings plus a nested ResponseLoginValidResult, which Moshi can
 * read and Android can send through a Parcel. None of its parameters has a default, so all three
 * must be given.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseLoginValid(
    @Json(name = "ResultCode") val resultCode: String?,
    @Json(name = "Message") val message: String?,
    @Json(name = "Result") val result: ResponseLoginValidResult?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResponseLoginValid> {
        /**
         * A zero int marks a missing result. Otherwise the nested object is read in place from the
         * same parcel.
         */
        override fun createFromParcel(parcel: Parcel) = ResponseLoginValid(
            parcel.readString(),
            parcel.readString(),
            parcel.takeIf { 0 != it.readInt() }?.let { ResponseLoginValidResult.CREATOR.createFromParcel(it) }
        )

        override fun newArray(size: Int): Array<ResponseLoginValid?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(message)
        // This flag must come before the nested fields, matching the readInt in createFromParcel.
        parcel.writeInt(if (result == null) 0 else 1)
        result?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
