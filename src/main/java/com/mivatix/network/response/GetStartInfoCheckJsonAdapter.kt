/*
 * Converts GetStartInfoCheck to and from JSON with Moshi, matching each field by its position in a
 * fixed list of names. fromJson walks one JSON object, stores each recognised value in a local
 * variable and builds the object at the end. toJson writes the five fields back in the same order.
 * The two delegate adapters come from the Moshi instance passed in, and each is shared by all
 * fields of its type.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON <-> Domain 변환을 진행할 클래스
 *
 */
class GetStartInfoCheckJsonAdapter(moshi: Moshi) : JsonAdapter<GetStartInfoCheck>() {

    /**
     * Each name's position is the index selectName returns, so this order must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AppBaseUrl", // 기본 서버 주소
        "AppVersionAndroid", // 버전 정상 여부
        "GooglePlaySite", // 앱 다운로드 URL
        "Certification", // 인증 사용 여부
        "CertificationSite",// 인증 page url
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appBaseUrl")

    /**
     * The boxed Boolean type is requested so that a JSON null is accepted and read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "appVersionAndroid")

    override fun fromJson(reader: JsonReader): GetStartInfoCheck {

        return reader.run {
            // Local copies of fromJson
            var localAppBaseUrl: String? = null
            // Any field absent from the JSON stays null.
            var localAppVersionAndroid: Boolean? = null
            var localGooglePlaySite: String? = null
            var localCertification: String? = null
            var localCertificationSite: String? = null

            // JSON 데이터 순회하며 매칭
            beginObject()
            while (hasNext()) {
                // A repeated key overwrites the earlier value, so the last one wins.
                when (selectName(options)) {
                    0 -> localAppBaseUrl = nullableStringAdapter.fromJson(this)
                    1 -> localAppVersionAndroid = nullableBooleanAdapter.fromJson(this)
                    2 -> localGooglePlaySite = nullableStringAdapter.fromJson(this)
                    3 -> localCertification = nullableStringAdapter.fromJson(this)
                    4 -> localCertificationSite = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Both the name and its value must be skipped to keep the reader aligned
                        // on the next key.
                        skipValue()
                    }
                }
            }
            endObject()

            // Domain object 복원
            GetStartInfoCheck(
                appBaseUrl = localAppBaseUrl,
                appVersionAndroid = localAppVersionAndroid,
                googlePlaySite = localGooglePlaySite,
                certification = localCertification,
                certificationSite = localCertificationSite
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetStartInfoCheck?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Domain Object to Json writer
        writer.run {
            // Json Serialize
            beginObject()
            this.name("AppBaseUrl")
            nullableStringAdapter.toJson(this, value_.appBaseUrl)
            this.name("AppVersionAndroid")
            // Null fields are handed to the delegates. Whether they appear in the output depends
            // on the writer's serializeNulls setting.
            nullableBooleanAdapter.toJson(this, value_.appVersionAndroid)
            this.name("GooglePlaySite")
            nullableStringAdapter.toJson(this, value_.googlePlaySite)
            this.name("Certification")
            nullableStringAdapter.toJson(this, value_.certification)
            this.name("CertificationSite")
            nullableStringAdapter.toJson(this, value_.certificationSite)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(GetStartInfoCheck)"
}
