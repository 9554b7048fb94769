/*
 * JSON body holding a project's new name, with a Moshi adapter generated at build time.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProjectRequest(val name: String)
