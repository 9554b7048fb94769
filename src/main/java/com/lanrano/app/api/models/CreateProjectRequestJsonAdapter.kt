/*
 * Converts CreateProjectRequest to and from a JSON object that holds one name string. fromJson
 * scans every key, keeps only name, skips the rest and then requires that name was seen. toJson
 * writes name back as the object's single key.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [CreateProjectRequest] with the following constructor parameters:
 *
 * - name: [String]
 *
 * and the following properties:
 *
 * - name: name
 */
public class CreateProjectRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateProjectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Capacity 42 equals the result length: 21 prefix characters, 20 for the class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateProjectRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): CreateProjectRequest {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for name and -1 for any other key, and a second name key replaces the
      // first.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent name throws here, while a name that is present but null has already thrown inside
    // the loop.
    return CreateProjectRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateProjectRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
