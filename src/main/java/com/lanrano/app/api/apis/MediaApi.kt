/*
 * Retrofit calls that upload one file as a multipart part to a project's media, and that delete
 * one media item by project id and media id.
 */
package com.lanrano.app.api.apis

import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface MediaApi {
    @Multipart
    @POST("project/{projectId}/media")
    suspend fun uploadMedia(
        @Path("projectId") projectId: Long,
        @Part file: MultipartBody.Part,
    )

    @DELETE("project/{projectId}/media/{mediaId}")
    suspend fun deleteMedia(@Path("projectId") projectId: Long, @Path("mediaId") mediaId: Long)
}
