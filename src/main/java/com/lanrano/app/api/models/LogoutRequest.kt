/*
 * JSON body that sends the refresh token to end the session, under the key refreshToken.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutRequest(
    @Json(name = "refreshToken")
    val refreshToken: String
)
