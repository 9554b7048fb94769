/*
 * Reads and writes LoginRequest as a JSON object with email and password strings. fromJson loops
 * over the object's keys, decodes the two known ones with one shared string adapter, skips the
 * rest and builds the request only if both keys were present. toJson emits email first, then
 * password.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [LoginRequest] with the following constructor parameters:
 *
 * - email: [kotlin.String] (JSON: email)
 * - password: [kotlin.String] (JSON: password)
 *
 * and the following properties:
 *
 * - email: [email]
 * - password: [password]
 */
public class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {

  /**
   * Capacity 34 fits the output exactly: 21 for the prefix, 12 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
  }

  /**
   * Positions here set selectName's results: email is 0 and password is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): LoginRequest {
    var email: String? = null
    var password: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For example, an object with password before email hits branch 1 and then branch 0, so the
      // order of keys in the input does not matter.
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        1 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported here, after the whole object has been consumed, while explicit
    // nulls were already rejected in the loop.
    return LoginRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
