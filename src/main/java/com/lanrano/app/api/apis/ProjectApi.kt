/*
 * Retrofit declarations of the project endpoints, which create, page through, read, patch and
 * delete projects, start or stop their processing and poll their progress. Most calls return the
 * decoded body, but the list call returns the whole Response.
 */
package com.lanrano.app.api.apis

import com.lanrano.app.api.models.CreateProjectRequest
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.api.models.ProjectProgress
import com.lanrano.app.api.models.UpdateProjectRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProjectApi {
    @POST("project")
    suspend fun createProject(@Body createProjectRequest: CreateProjectRequest): Project

    /**
     * Paging works by limit and offset, so limit 20 with offset 40 asks for the third page of
     * twenty. The wrapped Response lets callers read the status and headers as well as the list.
     */
    @GET("project")
    suspend fun getProjects(
        @Query("limit") limit: Long,
        @Query("offset") offset: Long,
    ): Response<List<ProjectListItem>>

    @GET("project/{id}")
    suspend fun getProject(@Path("id") id: Long): Project

    @PATCH("project/{id}")
    suspend fun patchProject(
        @Path("id") id: Long,
        @Body updateProjectRequest: UpdateProjectRequest,
    ): Project

    @DELETE("project/{id}")
    suspend fun deleteProject(@Path("id") id: Long)

    @POST("project/{id}/start-processing")
    suspend fun startProcessing(@Path("id") id: Long)

    @POST("project/{id}/stop-processing")
    suspend fun stopProcessing(@Path("id") id: Long)

    @GET("project/{id}/progress")
    suspend fun getProgress(@Path("id") id: Long): ProjectProgress
}
