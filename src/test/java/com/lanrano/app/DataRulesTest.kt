/*
 * Checks rules the data layer keeps without a device: how the app's Moshi reads and writes project
 * JSON, which offsets ProjectPagingSource asks for and which page keys it returns, and that
 * renameProject in ProjectServiceImpl rewrites URLs and orders media. Each test stubs services and
 * APIs by delegating to a reflective proxy that throws on every call and overriding only the one
 * method it needs, so any other call fails the test.
 */
package com.lanrano.app

import androidx.paging.PagingSource
import com.lanrano.app.api.apis.ProjectApi
import com.lanrano.app.api.models.Media
import com.lanrano.app.api.models.PagedResult
import com.lanrano.app.api.models.UpdateProjectRequest
import com.lanrano.app.services.ProjectServiceImpl
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.api.models.ProjectProgress
import com.lanrano.app.api.models.ProjectState
import com.lanrano.app.injection.Api
import com.lanrano.app.api.tools.AlwaysSerializeNulls
import com.lanrano.app.paging.ProjectPagingSource
import com.lanrano.app.services.ProjectService
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Only note carries the marker, so a null note is written while the null other is left out of the
 * JSON.
 */
private data class Marked(@AlwaysSerializeNulls val note: String?, val other: String? = null)

/** The JSON and paging rules the project list and screen rest on. */
class DataRulesTest {
    /**
     * Built by the app's own provider, so the tests run the same adapters and annotation handling
     * the app registers.
     */
    private val moshi = Api.provideMoshi()

    @Test
    fun projectJsonParsesEveryFieldAndDefaultsMissingOnes() {
        val json = """{"id":"18446744073709551615","name":"Field","createdAt":"2026-12-16T10:00:00+01:00",
            "createdById":"7","createdBy":"pilot","state":"finished","coordinate":"47.5,19.0",
            "orthomosaicUrl":"http://h/o.png","publicUrl":"http://h/p","pointCloudCount":3000,
            "media":[{"id":"1","url":"http://h/m/1","sizeBytes":"2048"}],"processingDurationSec":61,"orthomosaicSize":205}"""
        // id and sizeBytes arrive as JSON strings and are read as unsigned values, while
        // pointCloudCount arrives as a number and is read as a Long. The id here is
        // ULong.MAX_VALUE, which no signed Long can hold.
        val project = moshi.adapter(Project::class.java).fromJson(json)!!
        assertEquals(ULong.MAX_VALUE, project.id)
        assertEquals(OffsetDateTime.parse("2026-12-16T10:00:00+01:00"), project.createdAt)
        assertEquals(ProjectState.Finished, project.state)
        assertEquals(2048uL, project.media!!.single().sizeBytes)
        assertEquals(3000L, project.pointCloudCount)
        // An empty object must equal Project(), so every field needs a default and none may be
        // required.
        assertEquals(Project(), moshi.adapter(Project::class.java).fromJson("{}"))
        assertNull(moshi.adapter(ProjectProgress::class.java).fromJson("""{"percent":5,"name":"x"}""")!!.projectState)
        // A project without ids and counts writes none of them, so it reads back the same.
        assertEquals(Project(), moshi.adapter(Project::class.java).let { it.fromJson(it.toJson(Project())) })
    }

    @Test
    fun aFieldMarkedAlwaysSerializeNullsWritesItsNull() {
        assertEquals("""{"note":null}""", moshi.adapter(Marked::class.java).toJson(Marked(null)))
    }

    @Test
    fun pagingAsksOffsetsByPageAndStopsOnAnEmptyPage() {
        // Records each limit and offset pair the source asks for, in call order.
        val asked = mutableListOf<Pair<ULong, ULong>>()
        val service = object : ProjectService by noService() {
            override suspend fun getProjects(limit: ULong, offset: ULong): PagedResult<ProjectListItem> {
                asked += limit to offset
                // Serves a total of 50 items: a full page of ids for any offset below 50, and
                // nothing from 50 on, so the third load gets an empty page.
                val items = if (offset < 50uL) List(limit.toInt()) { ProjectListItem(id = offset + it.toULong()) } else emptyList()
                return PagedResult(items, 50uL)
            }
        }
        // Keys count pages of 10, so key k starts at offset k times 10.
        val source = ProjectPagingSource(service, 10)
        runBlocking {
            // A refresh with no key and a load size of 30 asks for 30 items from offset 0. That is
            // three pages, so the next key is 3.
            val first = source.load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
            assertEquals(null, first.prevKey)
            assertEquals(3, first.nextKey)
            // Key 3 asks for 10 items from offset 30, and its neighbours are keys 2 and 4.
            val next = source.load(PagingSource.LoadParams.Append(3, 10, false)) as PagingSource.LoadResult.Page
            assertEquals(2, next.prevKey)
            assertEquals(4, next.nextKey)
            // Key 5 maps to offset 50, where the service returns nothing. The empty page ends the
            // list with a null next key.
            val end = source.load(PagingSource.LoadParams.Append(5, 10, false)) as PagingSource.LoadResult.Page
            assertNull(end.nextKey)
        }
        assertEquals(listOf(30uL to 0uL, 10uL to 30uL, 10uL to 50uL), asked)
    }

    @Test
    fun renamedProjectGetsTheSameHostRewriteAndMediaOrderAsALoadedOne() {
        // BuildConfig.API_HOST must follow the lanrano.apiHost property. The property is cleared
        // in finally so it does not leak into other tests, yet the rewrite checks below still
        // expect api.test.
        System.setProperty("lanrano.apiHost", "api.test")
        try {
            assertEquals("api.test", BuildConfig.API_HOST)
        } finally {
            System.clearProperty("lanrano.apiHost")
        }
        val api = object : ProjectApi by none() {
            // Returns URLs on localhost:1 and media in id order 1 then 2, so the checks can see
            // both the host rewrite and the reordering.
            override suspend fun patchProject(id: Long, updateProjectRequest: UpdateProjectRequest) = Project(
                name = updateProjectRequest.name, orthomosaicUrl = "http://localhost:1/o.png", publicUrl = "http://localhost:1/p",
                media = listOf(Media(1uL, "http://localhost:1/m/1", 1uL), Media(2uL, "http://localhost:1/m/2", 1uL))
            )
        }
        val project = runBlocking { ProjectServiceImpl(api).renameProject(5uL, "New") }
        // localhost becomes the configured host while the scheme, port and path stay the same, and
        // the media list comes back reversed, newest first.
        assertEquals("http://api.test:1/o.png", project.orthomosaicUrl)
        assertEquals("http://api.test:1/p", project.publicUrl)
        assertEquals(listOf("http://api.test:1/m/2", "http://api.test:1/m/1"), project.media!!.map { it.url })
    }

    private fun noService(): ProjectService = none()

    /**
     * Builds a Proxy for interface T whose handler throws UnsupportedOperationException on any
     * call. T must be an interface, because Proxy only implements interfaces.
     */
    private inline fun <reified T> none(): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as T
}
