/*
 * Holds a response with a result code, message and result string, read from JSON by Moshi and
 * passable through a Parcel.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseApiEncryption(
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
     * The three strings are written in a fixed order that createFromParcel reads back, and
     * writeString and readString preserve nulls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(message)
        parcel.writeString(result)
    }

    companion object CREATOR : Parcelable.Creator<ResponseApiEncryption> {
        /**
         * The argument order must match the write order above.
         */
        override fun createFromParcel(parcel: Parcel): ResponseApiEncryption {
            return ResponseApiEncryption(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResponseApiEncryption?> {
            return arrayOfNulls(size)
        }
    }

}
