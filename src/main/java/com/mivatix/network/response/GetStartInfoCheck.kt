/*
 * Holds the startup check response: the base server address, version status, store link and
 * certification settings. Moshi reads it from JSON under the names in each @Json annotation. It
 * also implements Parcelable by hand so it can travel through a Parcel, and writeToParcel and
 * createFromParcel must handle the fields in the same order and format.
 */
package com.mivatix.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStartInfoCheck(
    // 기본 서버 주소
    @Json(name = "AppBaseUrl") val appBaseUrl: String?,
    // 버전 정상 여부
    @Json(name = "AppVersionAndroid") val appVersionAndroid: Boolean?,
    // 앱 다운로드 URL
    @Json(name = "GooglePlaySite") val googlePlaySite: String?,
    // 인증 사용 여부
    @Json(name = "Certification") val certification: String?,
    // 인증 page url
    @Json(name = "CertificationSite") val certificationSite: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appBaseUrl)
        // null 이면 0, 아니면 1 다음에 값
        if (appVersionAndroid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (appVersionAndroid) 1 else 0)
        }
        parcel.writeString(googlePlaySite)
        parcel.writeString(certification)
        parcel.writeString(certificationSite)
    }

    companion object CREATOR : Parcelable.Creator<GetStartInfoCheck> {
        override fun createFromParcel(parcel: Parcel): GetStartInfoCheck {
            // Reads strictly in write order. The Boolean uses one int when null and two otherwise
            // (true is 1 then 1, false is 1 then 0), so any reordering shifts every later field.
            return GetStartInfoCheck(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetStartInfoCheck?> {
            return arrayOfNulls(size)
        }
    }
}
