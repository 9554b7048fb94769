/*
 * Serializes an enum as the integer returned by each constant's getValue method, found by
 * reflection. It reads the enum back by scanning the constants for the first one whose value
 * equals the JSON integer.
 */
package com.lanrano.app.api.tools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

class EnumIntSafeJsonAdapter<T : Enum<T>>(private val enumType: Class<T>) : JsonAdapter<T>() {
    private val constants: Array<T> = enumType.enumConstants
    private val getValue = enumType.getMethod("getValue")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): T {
        val int = reader.nextInt()
        // An integer that matches no constant makes first throw NoSuchElementException, and with
        // duplicate values the earliest declared constant wins.
        return constants.first { (getValue.invoke(it) as Int) == int }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        val int = getValue.invoke(value)
        writer.value(int as Int)
    }

    override fun toString() = "EnumIntSafeJsonAdapter(${enumType.name})"
}
