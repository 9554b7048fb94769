/*
 * Converts BadRequestResponse to and from a JSON object with the keys statusCode, message and
 * error. fromJson reads each key once, decodes its value with the shared string adapter or the
 * list adapter, and builds the object after endObject, so all three keys must have appeared.
 * toJson writes the three keys in a fixed order through the same adapters. Both adapters come from
 * the Moshi instance at construction and are reused on every call.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [BadRequestResponse] with the following constructor parameters:
 *
 * - statusCode: [String]
 * - message: [List]<[String]>
 * - error: [String]
 *
 * and the following properties:
 *
 * - statusCode: statusCode
 * - message: message
 * - error: error
 */
public class BadRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BadRequestResponse>() {
  /**
   * Index order matters: selectName returns 0 for statusCode, 1 for message and 2 for error, which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "message", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "statusCode")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "message")

  /**
   * Capacity 40 is exactly the output length: 21 characters for the prefix, 18 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BadRequestResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): BadRequestResponse {
    var statusCode: String? = null
    var message: List<String>? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and an explicit JSON null
      // throws instead of being stored.
      when (reader.selectName(options)) {
        0 -> statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "statusCode", reader)
        1 -> message = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here, naming the missing property.
    return BadRequestResponse(
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BadRequestResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    stringAdapter.toJson(writer, value_.statusCode)
    writer.name("message")
    listOfStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
