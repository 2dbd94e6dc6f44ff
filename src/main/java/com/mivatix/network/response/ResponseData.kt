/*
 * Holds a generic API response of result code, message and result string, read from JSON by Moshi
 * and passable through a Parcel. Its three fields are the same as those of ResponseApiEncryption.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseData(
    // 결과코드
    @Json(name = "ResultCode") val resultCode: String?,
    // 결과 메시지
    @Json(name = "Message") val message: String?,
    // 결과값
    @Json(name = "Result") val result: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in declaration order, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(message)
        parcel.writeString(result)
    }

    companion object CREATOR : Parcelable.Creator<ResponseData> {
        override fun createFromParcel(parcel: Parcel): ResponseData {
            return ResponseData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
