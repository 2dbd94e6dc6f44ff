/*
 * Converts ResponseLogin to and from a JSON object with the keys ResultCode, Message and Result.
 * Reading skips unknown keys, and writing emits all three keys even when they are null. fromJson
 * uses a bit mask to record whether Result appeared. It then either calls the constructor directly
 * or goes through Kotlin's default-argument constructor, whose reflective lookup is cached across
 * calls.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ResponseLogin].
 */
internal class ResponseLoginJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseLogin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "Message", "Result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resultCode")

  @Volatile
  private var constructorRef: Constructor<ResponseLogin>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ResponseLogin").append(')') }

  override fun fromJson(reader: JsonReader): ResponseLogin {
    reader.beginObject()
    // Bit 2 (value 4) stands for result, and a set bit means its default is used, so -1 starts
    // with every parameter defaulted.
    var mask0 = -1
    var resultCode: String? = null
    var message: String? = null
    var result: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultCode = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> {
            result = nullableStringAdapter.fromJson(reader)
            // Clearing bit 2 turns -1 into 0xfffffffb, which is -5, the value tested below. A
            // Result of JSON null still clears the bit.
            mask0 = mask0 and 0xfffffffb.toInt()
          }
        -1 -> {
            // A key outside options is consumed together with its value so the reader stays
            // aligned.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // All defaulted values present: call the primary constructor directly
    return if (mask0 == 0xfffffffb.toInt()) {
      ResponseLogin(
          resultCode = resultCode,
          message = message,
          result = result
      )
    } else {
      // Without a Result key the mask stays -1, and this constructor, given the mask and a marker,
      // applies the null default for result. Concurrent calls may each look it up, and @Volatile
      // makes a stored one visible to other threads.
      val localConstructor = constructorRef ?: ResponseLogin::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          resultCode,
          message,
          result,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseLogin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ResultCode")
    nullableStringAdapter.toJson(writer, value_.resultCode)
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("Result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
