/*
 * Converts ResponseLoginValidResult to and from a JSON object keyed ClIsNeedChangePwd, ClIsStartup
 * and IsSMSMember. One nullable String adapter from Moshi serves all three fields.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseLoginValidResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseLoginValidResult>() {
  /**
   * The position of each key here is the index selectName returns, so 0, 1 and 2 in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ClIsNeedChangePwd",
      "ClIsStartup", "IsSMSMember")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clIsNeedChangePwd")

  /**
   * The capacity of 46 is the exact length of "GeneratedJsonAdapter(ResponseLoginValidResult)": 21
   * + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ResponseLoginValidResult").append(')') }

  /**
   * Any key absent from the input leaves its field null, and a key that appears twice keeps the
   * last value read.
   */
  override fun fromJson(reader: JsonReader): ResponseLoginValidResult {
    var clIsNeedChangePwd: String? = null
    var clIsStartup: String? = null
    var isSMSMember: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clIsNeedChangePwd = nullableStringAdapter.fromJson(reader)
        1 -> clIsStartup = nullableStringAdapter.fromJson(reader)
        2 -> isSMSMember = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseLoginValidResult(
        clIsNeedChangePwd = clIsNeedChangePwd,
        clIsStartup = clIsStartup,
        isSMSMember = isSMSMember
    )
  }

  /**
   * Writes the three keys in a fixed order for every value; a null field is passed to
   * nullableStringAdapter as null.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseLoginValidResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ClIsNeedChangePwd")
    nullableStringAdapter.toJson(writer, value_.clIsNeedChangePwd)
    writer.name("ClIsStartup")
    nullableStringAdapter.toJson(writer, value_.clIsStartup)
    writer.name("IsSMSMember")
    nullableStringAdapter.toJson(writer, value_.isSMSMember)
    writer.endObject()
  }
}
