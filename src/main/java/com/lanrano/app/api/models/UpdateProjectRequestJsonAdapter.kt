/*
 * Maps UpdateProjectRequest to and from a JSON object whose only field is the string "name".
 * Parsing walks the object's names, reads "name" through the string adapter and discards every
 * other key with its value. The request is constructed once the closing brace is consumed, and
 * serializing writes just that field.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UpdateProjectRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateProjectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UpdateProjectRequest").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateProjectRequest {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the reader would stop on the unread
          // value and break the loop's next name read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key was absent, name is still null, and this raises a missing-property error
    // instead of building a partial request.
    return UpdateProjectRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateProjectRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
