/*
 * Progress report: a required percent and name, plus an optional state.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectProgress(
    var percent: Int,
    var name: String,
    var projectState: ProjectState? = null
)
