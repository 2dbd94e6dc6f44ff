/*
 * Converts RequestSavePushToken to and from a JSON object with three string keys through one
 * shared String adapter. fromJson requires SystemId and PushToken, treats Platform as optional,
 * and uses a mask to choose between the plain constructor and a reflective defaults constructor
 * that is cached after first use. toJson always writes all three keys.
 */
package com.mivatix.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestSavePushTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestSavePushToken>() {
  /**
   * Indices 0 to 2 here must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SystemId", "PushToken",
      "Platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "systemId")

  @Volatile
  private var constructorRef: Constructor<RequestSavePushToken>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RequestSavePushToken").append(')') }

  override fun fromJson(reader: JsonReader): RequestSavePushToken {
    var systemId: String? = null
    var pushToken: String? = null
    var platform: String? = null
    // -1 means Platform was not read, leaving its default bit set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // SystemId
          systemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemId", "SystemId", reader)
        }
        1 -> {
          // PushToken
          pushToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushToken", "PushToken", reader)
        }
        2 -> {
          // Platform
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "Platform", reader)
          // Assigns the mask outright rather than clearing one bit; with Platform as the only
          // defaulted field this equals -1 with 0x4 cleared.
          mask = 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON without Platform leaves mask at -1, so the reflective call runs with platform
    // null and bit 2 set, letting the constructor apply its default.
    if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return RequestSavePushToken(
          systemId ?: throw Util.missingProperty("systemId", "SystemId", reader),
          pushToken ?: throw Util.missingProperty("pushToken", "PushToken", reader),
          platform!!)
    }
    // The lookup runs only while the cache is empty; a missing SystemId or PushToken still throws
    // missingProperty on this path.
    val constructorRef: Constructor<RequestSavePushToken> = this.constructorRef ?:
        RequestSavePushToken::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Call the constructor using:
    // - The found arguments
    // - Null for all non-primitive parameters (we've already applied the
    //   defaults through `mask`)
    // - The default primitive values
    // - The mask integers (for default handling)
    // - Null for the Constructor's `MarkerParameter`, which is also considered
    //   synthetic.
    return constructorRef.newInstance(
        systemId ?: throw Util.missingProperty("systemId", "SystemId", reader),
        pushToken ?: throw Util.missingProperty("pushToken", "PushToken", reader),
        platform,
        mask, /* DefaultConstructorMarker */ null)
  }

  /**
   * A null object throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RequestSavePushToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SystemId")
    stringAdapter.toJson(writer, value_.systemId)
    writer.name("PushToken")
    stringAdapter.toJson(writer, value_.pushToken)
    writer.name("Platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
