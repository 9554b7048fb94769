/*
 * Models an error body: a status code, a list of messages and an error text.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadRequestResponse(
    val statusCode: String,
    val message: List<String>,
    val error: String
)
