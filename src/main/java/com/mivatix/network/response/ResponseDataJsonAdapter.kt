/*
 * Converts ResponseData to and from JSON with Moshi, in the same way as the other response
 * adapters. fromJson reads one object, maps each key through its options index to a local
 * variable, skips unknown keys and builds the object after endObject. toJson writes the three
 * fields back in a fixed order with one shared nullable String adapter.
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
class ResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseData>() {

    /**
     * Order matters here: indexes 0, 1 and 2 select the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ResultCode", // 결과코드
        "Message", // 결과 메시지
        "Result"// 결과값
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resultCode")

    override fun fromJson(reader: JsonReader): ResponseData {

        return reader.run {
            // Local copies of fromJson
            var localResultCode: String? = null
            var localMessage: String? = null
            var localResult: String? = null

            // JSON 데이터 순회하며 매칭
            beginObject()
            while (hasNext()) {
                // A duplicated key replaces the earlier value.
                when (selectName(options)) {
                    0 -> localResultCode = nullableStringAdapter.fromJson(this)
                    1 -> localMessage = nullableStringAdapter.fromJson(this)
                    2 -> localResult = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            // Consumes the closing brace, so the reader is left positioned after this object.
            endObject()

            // Domain object 복원
            ResponseData(
                resultCode = localResultCode,
                message = localMessage,
                result = localResult
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseData?) {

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
            nullableStringAdapter.toJson(this, value_.result)
            // Each null field is written as null or omitted, depending on the writer's
            // serializeNulls setting.
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResponseData)"
}
