/*
 * Implements ProjectService by turning ULong ids and paging values into the Long values ProjectApi
 * takes and passing each call on. Lists come back as a PagedResult whose total is read from a
 * response header. getProject and renameProject pass their result through withApiHost, which edits
 * that Project object in place before returning it.
 */
package com.lanrano.app.services

import android.util.Log
import com.lanrano.app.BuildConfig
import com.lanrano.app.api.apis.ProjectApi
import com.lanrano.app.api.models.CreateProjectRequest
import com.lanrano.app.api.models.PagedResult
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.api.models.ProjectProgress
import com.lanrano.app.api.models.UpdateProjectRequest
import javax.inject.Inject
import retrofit2.HttpException

class ProjectServiceImpl @Inject constructor(
    private val projectApi: ProjectApi
) : ProjectService {
    /**
     * A non-2xx reply is thrown as HttpException. A success with no body or no total_item_count
     * header fails on the !! checks, and a header that is not a plain unsigned number fails in
     * toULong.
     */
    override suspend fun getProjects(limit: ULong, offset: ULong): PagedResult<ProjectListItem> {
        Log.d("PS", "GetProjects ${limit} ${offset}")
        val response = projectApi.getProjects(limit.toLong(), offset.toLong())
        return if (response.isSuccessful) {
            PagedResult(
                data = response.body()!!,
                totalItemCount = response.headers()["total_item_count"]!!.toULong()
            )
        } else {
            throw HttpException(response)
        }
    }

    override suspend fun getProject(id: ULong): Project = withApiHost(projectApi.getProject(id.toLong()))

    override suspend fun renameProject(id: ULong, name: String): Project =
        withApiHost(projectApi.patchProject(id.toLong(), UpdateProjectRequest(name)))

    /** The media list reversed, and server URLs pointed at API_HOST when it is set. */
    private fun withApiHost(project: Project): Project {
        if (BuildConfig.API_HOST != null) {
            project.orthomosaicUrl = project.orthomosaicUrl?.replace("localhost", BuildConfig.API_HOST)
            project.publicUrl = project.publicUrl?.replace("localhost", BuildConfig.API_HOST)
        }
        // The reversed list is new but holds the same media objects, whose url fields are changed
        // in place.
        project.media = project.media?.reversed()?.map {
            if (BuildConfig.API_HOST != null) {
                it.url = it.url.replace("localhost", BuildConfig.API_HOST)
            }
            it
        }

        return project
    }

    override suspend fun deleteProject(id: ULong) {
        projectApi.deleteProject(id.toLong())
    }

    override suspend fun createProject(name: String) = projectApi.createProject(
        CreateProjectRequest(name)
    )

    override suspend fun startProcessing(id: ULong) {
        projectApi.startProcessing(id.toLong())
    }

    override suspend fun stopProcessing(id: ULong) {
        projectApi.stopProcessing(id.toLong())
    }

    override suspend fun getProgress(id: ULong): ProjectProgress {
        return projectApi.getProgress(id.toLong())
    }
}
