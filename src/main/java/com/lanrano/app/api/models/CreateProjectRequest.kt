/*
 * JSON body holding a new project's name, with a Moshi adapter generated at build time.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateProjectRequest(val name: String)
