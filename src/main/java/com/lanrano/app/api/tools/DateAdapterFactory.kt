/*
 * Supplies Moshi with a date adapter. create answers only for OffsetDateTime and returns null for
 * every other type, so Moshi moves on to its next factory.
 */
package com.lanrano.app.api.tools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.time.OffsetDateTime

/**
 * Reads and writes [OffsetDateTime] as an ISO-8601 string with its offset.
 */
class DateAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != OffsetDateTime::class.java) return null
        return object : JsonAdapter<OffsetDateTime>() {
            /**
             * parse throws when the string is not ISO-8601 or has no offset.
             */
            override fun fromJson(reader: JsonReader): OffsetDateTime = OffsetDateTime.parse(reader.nextString())

            override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
                // nullSafe handles JSON null on both sides, so toString writes the ISO form with
                // its offset.
                writer.value(value?.toString())
            }
        }.nullSafe()
    }
}
