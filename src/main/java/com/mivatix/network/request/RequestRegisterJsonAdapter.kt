/*
 * Converts RequestRegister to and from a JSON object with five string keys, all handled by one
 * shared String adapter. fromJson matches keys by their index in options, records in a bitmask
 * which of IsRegister, Mail and RefRecommendCode were read, then calls the plain constructor if
 * all three were seen, or else a reflective defaults constructor cached in constructorRef. toJson
 * writes the same five keys in a fixed order.
 */
package com.mivatix.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestRegisterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestRegister>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * 0 to 4 in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("IsRegister",
      "Password", "MobilePhone", "Mail", "RefRecommendCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isRegister")


  @Volatile
  private var constructorRef: Constructor<RequestRegister>? = null

  /**
   * Capacity 37 is the exact result length: 21 prefix characters, 15 for the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RequestRegister").append(')') }

  override fun fromJson(reader: JsonReader): RequestRegister {
    var isRegister: String? = null
    var password: String? = null
    var mobilePhone: String? = null
    var mail: String? = null
    var refRecommendCode: String? = null
    // All bits start set and a bit is cleared when its field is read, so a still-set bit makes the
    // defaults constructor use that parameter's default. Only bits 0, 3 and 4 are ever cleared;
    // Password and MobilePhone have no bit and are required.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // IsRegister
          isRegister = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegister", "IsRegister", reader)
          // A repeated key just overwrites the value, and clearing the same bit again changes
          // nothing.
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          // Password
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "Password", reader)
        }
        2 -> {
          // MobilePhone
          mobilePhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobilePhone", "MobilePhone", reader)
        }
        3 -> {
          // Mail
          mail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mail", "Mail", reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          // RefRecommendCode
          refRecommendCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refRecommendCode", "RefRecommendCode", reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three defaulted fields read, -1 minus bits 0x1, 0x8 and 0x10 gives 0xffffffe6, so
    // the !! calls cannot fail; if only IsRegister was read, mask is 0xfffffffe and the reflective
    // path runs instead.
    if (mask == 0xffffffe6.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return RequestRegister( isRegister!!,
          password ?: throw Util.missingProperty("password", "Password", reader),
          mobilePhone ?: throw Util.missingProperty("mobilePhone", "MobilePhone", reader),
          mail!!, refRecommendCode!!)
    }
    // The constructor taking five Strings, an Int mask and the marker is looked up only on the
    // first call that needs it.
    val localConstructorRef = this.constructorRef
    val localConstructor: Constructor<RequestRegister> = if (localConstructorRef ==
        null) {
      RequestRegister::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    }
    else {
      localConstructorRef
    }
    // Call the constructor using:
    // - The found arguments
    // - Null for all non-primitive parameters (we've already applied the
    //   defaults through `mask`)
    // - The default primitive values
    // - The mask integers (for default handling)
    // - Null for the Constructor's `MarkerParameter`, which is also considered
    //   synthetic.
    return localConstructor.newInstance(
        isRegister,
        password ?: throw Util.missingProperty("password", "Password", reader),
        mobilePhone ?: throw Util.missingProperty("mobilePhone", "MobilePhone", reader),
        mail,
        refRecommendCode,
        mask, /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes every key, including those fromJson treats as optional, in the order of options; a null
   * object throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RequestRegister?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsRegister")
    stringAdapter.toJson(writer, value_.isRegister)
    writer.name("Password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("MobilePhone")
    stringAdapter.toJson(writer, value_.mobilePhone)
    writer.name("Mail")
    stringAdapter.toJson(writer, value_.mail)
    writer.name("RefRecommendCode")
    stringAdapter.toJson(writer, value_.refRecommendCode)
    writer.endObject()
  }
}
