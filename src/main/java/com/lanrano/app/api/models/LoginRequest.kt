/*
 * Login credentials, sent as a JSON object with email and password keys.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(@Json(name = "email") val email: String, @Json(name = "password") val password: String)
