/*
 * Reads and writes LoginResponse as a JSON object holding accessToken and refreshToken strings.
 * fromJson consumes the whole object, sends each known key to one shared string adapter, skips
 * unknown keys and builds the response only when both tokens were found. toJson writes the two
 * keys in declaration order.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [LoginResponse] with the following constructor parameters:
 *
 * - accessToken: [kotlin.String] (JSON: accessToken)
 * - refreshToken: [kotlin.String] (JSON: refreshToken)
 *
 * and the following properties:
 *
 * - accessToken: [accessToken]
 * - refreshToken: [refreshToken]
 */
public class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {

  /**
   * Capacity 35 equals the output length: 21 prefix characters, 13 for the class name and 1
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var refreshToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // accessToken maps to 0 and refreshToken to 1 by their order in options, and if a key
      // repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "accessToken", reader)
        }
        1 -> {
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
              "refreshToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A token whose key never appeared makes this throw, naming the missing property.
    return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    // Null values are refused here, so a nullSafe wrapper is needed to write a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
