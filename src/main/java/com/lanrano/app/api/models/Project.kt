/*
 * Holds one project record for Moshi JSON binding; all thirteen properties are mutable, nullable
 * and default to null.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime
import kotlin.ULong

/**
 * With every default null, any subset of JSON keys can be missing.
 */
@JsonClass(generateAdapter = true)
data class Project(
    var id: ULong? = null,
    var name: String? = null,
    var createdAt: OffsetDateTime? = null,
    var createdById: ULong? = null,
    var createdBy: String? = null,
    var state: ProjectState? = null,
    var coordinate: String? = null,
    var orthomosaicUrl: String? = null,
    var publicUrl: String? = null,
    var pointCloudCount: Long? = null,
    var media: List<Media>? = null,
    var processingDurationSec: Long? = null,
    var orthomosaicSize: Long? = null
)
