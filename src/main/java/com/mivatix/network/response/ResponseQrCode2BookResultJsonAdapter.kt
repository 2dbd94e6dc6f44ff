/*
 * Converts a JSON object with the keys SpecialContratorName, StartDate, EndDate, Name and
 * Points4Trade into a ResponseQrCode2BookResult and back, using Moshi. fromJson matches each key
 * to an index in options and reads its value with one of two nullable adapters. Keys absent from
 * the JSON stay null, and unknown keys are skipped. toJson writes the same five keys in a fixed
 * order.
 */
package com.mivatix.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseQrCode2BookResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseQrCode2BookResult>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson; for example "Name" is at position 3, so it is read into Name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SpecialContratorName", "StartDate",
        "EndDate", "Name", "Points4Trade")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "specialContratorName")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null in Points4Trade gives null
     * instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "points4Trade")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ResponseQrCode2BookResult").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseQrCode2BookResult {
        var specialContratorName: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var Name: String? = null
        var points4Trade: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; -1 means the
            // name is not in options.
            when (reader.selectName(options)) {
                0 -> specialContratorName = nullableStringAdapter.fromJson(reader)
                1 -> startDate = nullableStringAdapter.fromJson(reader)
                2 -> endDate = nullableStringAdapter.fromJson(reader)
                3 -> Name = nullableStringAdapter.fromJson(reader)
                4 -> points4Trade = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseQrCode2BookResult(
            specialContratorName,
            startDate,
            endDate,
            Name,
            points4Trade
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseQrCode2BookResult?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SpecialContratorName")
        nullableStringAdapter.toJson(writer, value_.specialContratorName)
        writer.name("StartDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("EndDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("Points4Trade")
        nullableIntAdapter.toJson(writer, value_.points4Trade)
        writer.endObject()
    }
}
