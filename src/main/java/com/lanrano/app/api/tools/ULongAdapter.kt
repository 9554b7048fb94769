/*
 * Carries ULong values as decimal strings in JSON, parsing them with toULong on read and writing
 * toString on write. A null value is written as JSON null, and non-numeric text fails to parse.
 */
package com.lanrano.app.api.tools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

@OptIn(ExperimentalUnsignedTypes::class)
class ULongAdapter : JsonAdapter<ULong>() {
    override fun fromJson(reader: JsonReader): ULong = reader.nextString().toULong()

    override fun toJson(writer: JsonWriter, value: ULong?) {
        writer.value(value?.toString())
    }
}
