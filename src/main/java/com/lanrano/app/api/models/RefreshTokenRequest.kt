/*
 * Request body carrying one required, non-null refreshToken string under that same JSON key.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refreshToken")
    val refreshToken: String
)
