/*
 * Converts ResponseLoginValid to and from JSON using the same three keys as ResponseLogin. The
 * Result object is handed to a separate adapter obtained from the Moshi instance. No constructor
 * parameter has a default, so fromJson always calls the constructor directly and needs neither a
 * mask nor reflection.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ResponseLoginValid].
 */
internal class ResponseLoginValidJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseLoginValid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "Message", "Result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resultCode")

  /**
   * This adapter is resolved from moshi when the adapter is built, so one for
   * ResponseLoginValidResult must be obtainable at that point.
   */
  private val nullableResponseLoginValidResultAdapter: JsonAdapter<ResponseLoginValidResult?> =
      moshi.adapter(ResponseLoginValidResult::class.java, emptySet(), "result")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ResponseLoginValid").append(')') }

  override fun fromJson(reader: JsonReader): ResponseLoginValid {
    reader.beginObject()
    // Any key missing from the input leaves its value at null.
    var resultCode: String? = null
    var message: String? = null
    var result: ResponseLoginValidResult? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        // Parsing the nested object is left entirely to its adapter, and its errors propagate out
        // of this method.
        2 -> result = nullableResponseLoginValidResultAdapter.fromJson(reader)
        -1 -> {
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return ResponseLoginValid(
        resultCode = resultCode,
        message = message,
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResponseLoginValid?) {
    if (value_ == null) {
      // Only a non-null root object can be written. A null result field is passed on to the nested
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ResultCode")
    nullableStringAdapter.toJson(writer, value_.resultCode)
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("Result")
    nullableResponseLoginValidResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
