/*
 * Holds one project's id, name, creation time and state, each optional and defaulting to null.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ProjectListItem(
    var id: ULong? = null,
    var name: String? = null,
    var createdAt: OffsetDateTime? = null,
    var state: ProjectState? = null
)
