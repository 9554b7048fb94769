/*
 * Loads projects page by page for Paging. It turns a page index into a limit-and-offset request to
 * ProjectService and returns neighboring page indices as keys. Any thrown exception becomes a load
 * error.
 */
package com.lanrano.app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.services.ProjectService

class ProjectPagingSource(
    private val projectService: ProjectService,
    private val pageSize: Int,
) : PagingSource<Int, ProjectListItem>() {

    override fun getRefreshKey(
        state: PagingState<Int, ProjectListItem>
    ): Int? {
        // Refresh restarts at the index of the page closest to the anchor (its previous key plus
        // one). The key is null when the first page is closest, which reloads from page 0.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1)
        }
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ProjectListItem> {
        return try {
            // A null key on the first load means page 0; the offset is pageSize times the index,
            // e.g. page 3 with size 20 skips 60.
            val queryPage = params.key ?: 0
            val queryLimit = params.loadSize
            val result = projectService.getProjects(
                queryLimit.toULong(),
                (pageSize * queryPage).toULong()
            )
            LoadResult.Page(
                data = result.data,
                prevKey = if (queryPage == 0) null else queryPage - 1,
                nextKey = if (result.data.isNotEmpty()) queryPage + queryLimit / pageSize else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
