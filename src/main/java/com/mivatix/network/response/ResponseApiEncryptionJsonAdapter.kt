/*
 * Converts ResponseApiEncryption to and from JSON with Moshi. fromJson reads one object, matches
 * keys by their position in the options list and keeps the last value per key, then builds the
 * object. toJson writes the three fields in the same order. One nullable String adapter serves all
 * three fields.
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
class ResponseApiEncryptionJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseApiEncryption>() {

    /**
     * Indexes 0 to 2 here are what selectName returns, and they must line up with the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ResultCode", // 결과코드
        "Message", // 결과 메시지
        "Result"// 결과값
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resultCode")

    override fun fromJson(reader: JsonReader): ResponseApiEncryption {

        return reader.run {
            // Local copies of fromJson
            var localResultCode: String? = null
            // A key missing from the JSON leaves its field null.
            var localMessage: String? = null
            var localResult: String? = null

            // JSON 데이터 순회하며 매칭
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> localResultCode = nullableStringAdapter.fromJson(this)
                    1 -> localMessage = nullableStringAdapter.fromJson(this)
                    2 -> localResult = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // Skipping only the name would leave its value to be read as the next key.
                        skipValue()
                    }
                }
            }
            endObject()

            // Domain object 복원
            ResponseApiEncryption(
                resultCode = localResultCode,
                message = localMessage,
                result = localResult
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseApiEncryption?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Domain Object to Json writer
        writer.run {
            // Json Serialize
            beginObject()
            this.name("ResultCode")
            nullableStringAdapter.toJson(this, value_.resultCode)
            this.name("Message")
            nullableStringAdapter.toJson(this, value_.message)
            this.name("Result")
            // Each null field is emitted or dropped according to the writer's serializeNulls
            // setting.
            nullableStringAdapter.toJson(this, value_.result)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResponseApiEncryption)"
}
