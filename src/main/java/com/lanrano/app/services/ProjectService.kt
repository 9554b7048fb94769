package com.lanrano.app.services

import com.lanrano.app.api.models.PagedResult
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.api.models.ProjectProgress

/**
 * Project operations keyed by unsigned ids. Paging uses limit and offset: limit 20 with offset 40
 * asks for items 41 to 60. startProcessing and stopProcessing return nothing, and the processing
 * state is read separately through getProgress.
 */
interface ProjectService {
    /**
     * Get paged list of projects.
     *
     * @param limit page size.
     * @param offset offset.
     *
     * @return paged list of projects.
     */
    suspend fun getProjects(limit: ULong, offset: ULong): PagedResult<ProjectListItem>

    /**
     * Get detailed project object by id.
     *
     * @param id project id.
     *
     * @return Detailed project object.
     */
    suspend fun getProject(id: ULong): Project

    /**
     * Create a new project with name.
     *
     * @param name new project name.
     *
     * @return created project object.
     */
    suspend fun createProject(name: String): Project

    /**
     * Rename existing project.
     *
     * @param id project id.
     * @param name new project name.
     *
     * @return updated project object.
     */
    suspend fun renameProject(id: ULong, name: String): Project

    /**
     * Delete existing project by id.
     *
     * @param id project id.
     */
    suspend fun deleteProject(id: ULong)

    /**
     * Start project processing.
     *
     * @param id project id.
     */
    suspend fun startProcessing(id: ULong)

    /**
     * Stop project processing.
     *
     * @param id project id.
     */
    suspend fun stopProcessing(id: ULong)

    /**
     * Get current processing progress.
     *
     * @param id project id.
     *
     * @return Progress object with step, percents value and possible error.
     */
    suspend fun getProgress(id: ULong): ProjectProgress
}
