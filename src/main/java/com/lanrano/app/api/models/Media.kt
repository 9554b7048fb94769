package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass

/**
 * One uploaded photo of a project. url is a var: ProjectServiceImpl rewrites its host.
 */
@JsonClass(generateAdapter = true)
data class Media(
    val id: ULong,
    var url: String,
    val sizeBytes: ULong
)
