/*
 * Converts ResponseQrCode2Book to and from a JSON object keyed ResultCode, Message and Result. It
 * hands the nested Result value to an adapter that Moshi supplies for ResponseQrCode2BookResult.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseQrCode2BookJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseQrCode2Book>() {
  /**
   * Each key's index here is what selectName returns, so branches 0, 1 and 2 below depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "Message", "Result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resultCode")

  /**
   * Moshi looks up this adapter for the nested type, and it is reused for every read and write of
   * Result.
   */
  private val nullableResponseQrCode2BookResultAdapter: JsonAdapter<ResponseQrCode2BookResult?> =
      moshi.adapter(ResponseQrCode2BookResult::class.java, emptySet(), "result")

  /**
   * The capacity of 41 matches the length of "GeneratedJsonAdapter(ResponseQrCode2Book)": 21 + 19
   * + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ResponseQrCode2Book").append(')') }

  /**
   * Keys that are absent stay null, and a repeated key keeps its last value. An explicit JSON null
   * for Result is passed to the nested adapter rather than skipped.
   */
  override fun fromJson(reader: JsonReader): ResponseQrCode2Book {
    var resultCode: String? = null
    var message: String? = null
    var result: ResponseQrCode2BookResult? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> result = nullableResponseQrCode2BookResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseQrCode2Book(
        resultCode = resultCode,
        message = message,
        result = result
    )
  }

  /**
   * Emits all three keys in a fixed order; a null result is handed to the nested adapter as null.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseQrCode2Book?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ResultCode")
    nullableStringAdapter.toJson(writer, value_.resultCode)
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("Result")
    nullableResponseQrCode2BookResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
