/*
 * Fetches the host root as a string; the leading slash ignores any base path.
 */
package com.lanrano.app.api.apis

import retrofit2.http.GET

interface RootApi {
    @GET("/")
    suspend fun get(): String
}
