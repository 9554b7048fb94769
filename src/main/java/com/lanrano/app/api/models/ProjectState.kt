/*
 * The four project states, each read and written by Moshi's built-in enum adapter as the lowercase
 * string in its @Json name.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProjectState  {
    @Json(name = "idle") Idle,

    @Json(name = "failed") Failed,

    @Json(name = "processing") Processing,

    @Json(name = "finished") Finished,
}
