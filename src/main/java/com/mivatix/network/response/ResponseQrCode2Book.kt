/*
 * Wraps a QR-code lookup response: a result code, a message, and an optional nested
 * ResponseQrCode2BookResult. Moshi builds it from JSON, and it is sent between Android components
 * as a Parcelable. A nullable nested object is parcelled as an int marker followed by its own
 * fields, so reading and writing must keep the same sequence.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseQrCode2Book(
    @Json(name = "ResultCode") val resultCode: String?,
    @Json(name = "Message") val message: String?,
    @Json(name = "Result") val result : ResponseQrCode2BookResult?
): Parcelable{
    companion object CREATOR : Parcelable.Creator<ResponseQrCode2Book> {
        override fun createFromParcel(parcel: Parcel): ResponseQrCode2Book {
            return ResponseQrCode2Book(parcel)
        }

        override fun newArray(size: Int): Array<ResponseQrCode2Book?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run {
            ResponseQrCode2BookResult.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(message)
        // Writes 1 and then the nested fields, or only 0, so the parcel constructor knows whether
        // to read a nested result.
        if(result != null){
            dest.writeInt(1)
            result.writeToParcel(dest, flags)
        }else{
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
