/*
 * Carries the details inside a QR-code lookup result: four nullable strings and an optional
 * integer point count. It is parsed from JSON by Moshi and moved between Android components as a
 * Parcelable. Because the parcel has no slot for a null Int, points4Trade is stored as a presence
 * marker followed by the value.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseQrCode2BookResult(
    @Json(name = "SpecialContratorName") val specialContratorName: String?,
    @Json(name = "StartDate") val startDate: String?,
    @Json(name = "EndDate") val endDate: String?,
    @Json(name = "Name") val name: String?,
    @Json(name = "Points4Trade") val points4Trade : Int?
): Parcelable{
    companion object CREATOR : Parcelable.Creator<ResponseQrCode2BookResult> {
        override fun createFromParcel(parcel: Parcel): ResponseQrCode2BookResult {
            return ResponseQrCode2BookResult(parcel)
        }

        override fun newArray(size: Int): Array<ResponseQrCode2BookResult?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run {
            parcel.readInt()
        }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(specialContratorName)
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(name)
        // For a point count of 5 this writes 1 then 5; for null it writes only 0, and no value int
        // follows.
        if(points4Trade != null){
            dest.writeInt(1)
            dest.writeInt(points4Trade)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
