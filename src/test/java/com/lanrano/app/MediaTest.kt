/*
 * Drives the media tab of a project end to end under Robolectric, against the stub backend and a
 * fake documents provider. Each test signs in, creates a project with a unique name, and seeds
 * files either on the server by direct multipart posts or in TestDocuments, which then answers the
 * app's pickers. The tests follow effects outside the UI: server media counts and request logs,
 * WorkManager's unique upload work, and the shadow notification manager. TestDocuments keeps its
 * state in a companion object, so that state lasts between tests and is cleared in init before
 * each one.
 */
package com.lanrano.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanrano.stub.BackendServer
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.StorageVolumeBuilder

/** Documents the pickers hand back: a document id is a path, a folder lists the ids under it. */
class TestDocuments : ContentProvider() {
    /**
     * Static, so the test and the provider instance that Robolectric creates share one set of
     * documents.
     */
    companion object {
        const val AUTHORITY = "com.lanrano.test.documents"
        const val DRONE_FOLDER = "primary:Android/data/dji.go.v5/files/DCIM/OriginalFiles/Photo"
        /**
         * Maps a document id to its bytes. An id is a path, and a folder is any prefix followed by
         * a slash.
         */
        val files = ConcurrentHashMap<String, ByteArray>()
        /**
         * Ids whose next open fails once. The id is removed as it fails, so a retry succeeds.
         */
        val failOnce: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /**
         * When set, every open waits up to 30 seconds for the latch, which holds an upload in the
         * RUNNING state until the test counts it down.
         */
        @Volatile var gate: CountDownLatch? = null
        fun uri(id: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, id)
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val id = DocumentsContract.getDocumentId(uri)
        return MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply {
            // A children URI lists every id under the folder in sorted order, so nested paths are
            // listed too. Any other URI returns a single row for the document itself.
            if (uri.lastPathSegment == "children") files.keys.filter { it.startsWith("$id/") }.sorted().forEach { addRow(arrayOf(it)) }
            else addRow(arrayOf(id))
        }
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val id = DocumentsContract.getDocumentId(uri)
        gate?.await(30, TimeUnit.SECONDS)
        if (failOnce.remove(id)) throw FileNotFoundException(id)
        // Copies the bytes into a new temp file in the cache directory and opens it read-only. An
        // unknown id throws FileNotFoundException.
        val file = File.createTempFile("doc", null, context!!.cacheDir).apply { writeBytes(files[id] ?: throw FileNotFoundException(id)) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Deleting a document removes its id from files, which lets the drone test check that the
        // folder ends up empty.
        if (method == "android:deleteDocument") files.remove(DocumentsContract.getDocumentId(extras!!.getParcelable<Uri>("uri")!!))
        return null
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaTest {
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<LanranoApplication>()
    /**
     * A token from the stub backend, used only to post seed media directly. The app signs in on
     * its own through the same helper.
     */
    private val token = TestBackend.signIn(context).getString("accessToken")
    /**
     * The nanoTime suffix keeps project names unique, so lookups by text find only this test's
     * project.
     */
    private val name = "Media ${System.nanoTime()}"
    private val projectId = server.addProject(TestBackend.EMAIL, name)

    init {
        // Runs before the compose rule launches MainActivity, so the app starts with no leftover
        // upload work and no shared documents.
        TestBackend.resetWorkManager()
        TestDocuments.files.clear(); TestDocuments.failOnce.clear(); TestDocuments.gate = null
        Robolectric.setupContentProvider(TestDocuments::class.java, TestDocuments.AUTHORITY)
        // The pickers start at a path on the primary volume, which Robolectric has none of by itself.
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", File("/sdcard"), "Internal", Process.myUserHandle(), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build())
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls up to 30 seconds, letting Compose go idle before each check and sleeping 50 ms between
     * checks. When draw is true, it captures the root each round, which renders the tree, and the
     * thumbnail waits use this.
     */
    private fun await(what: String, draw: Boolean = false, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            compose.waitForIdle()
            if (draw) compose.onRoot().captureToImage()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    private fun mediaCount() = server.project(projectId)!!.mediaCount

    /**
     * Posts count PNGs straight to the project's media endpoint with the bearer token. The app is
     * bypassed, so the gallery has to load them from the server.
     */
    private fun seedMedia(count: Int) = repeat(count) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "p.png",
            BackendServer.orthomosaicPng(it.toULong()).toRequestBody("image/png".toMediaType())).build()
        val request = Request.Builder().url(server.baseUrl + "project/$projectId/media")
            .header("Authorization", "Bearer $token").post(body).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) }
    }

    /** Opens the project from the list and, unless [tab] is null, one of its tabs. */
    private fun openProject(tab: String? = null) {
        await("project list") { shown(name) }
        compose.onNodeWithText(name).performClick()
        await("project screen") { shown("Media") }
        tab?.let { compose.onNodeWithText(it).performClick() }
    }

    /**
     * The media grid is the one node with a scroll-to-index action. The getter waits until exactly
     * one such node exists.
     */
    private val grid get() = hasScrollToIndexAction().let { grid ->
        await("media grid") { compose.onAllNodes(grid).fetchSemanticsNodes().size == 1 }
        compose.onNode(grid)
    }
    /**
     * Center of cell i in a three-column grid of square cells, each a third of the grid width. For
     * example, i 4 with width 300 gives column 1 and row 1, so the point is 150, 150.
     */
    private fun cell(i: Int, width: Float) = Offset((i % 3 + 0.5f) * width / 3, (i / 3 + 0.5f) * width / 3)
    private fun click(description: String) {
        await(description) { compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(description).performClick()
    }
    /**
     * Matches a described node whose text is not that description, which separates a top-bar icon
     * from a text label with the same words.
     */
    private fun topBarButton(description: String) = compose.onNode(hasContentDescription(description) and !hasText(description))

    /** Answers the picker the app started last with [result]. */
    private fun answerPicker(result: Intent) {
        compose.waitForIdle()
        val shadow = shadowOf(compose.activity)
        // Takes the intent the activity last started for a result and returns RESULT_OK with
        // result. The app must already have launched a picker.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    private fun pickInMediaTab(vararg ids: String) {
        openProject()
        pickAgain(*ids)
    }

    /** Picks [ids] in the media tab of the project that is open. */
    private fun pickAgain(vararg ids: String) {
        // Every picked id gets the same PNG bytes in the provider before the picker is answered.
        ids.forEach { TestDocuments.files[it] = BackendServer.orthomosaicPng(7u) }
        compose.onNodeWithText("Media").performClick()
        click("Upload media")
        // The first id seeds the ClipData and the rest are added as items, the form a multi-select
        // picker returns. ids must not be empty.
        val clip = ClipData.newRawUri(null, TestDocuments.uri(ids[0]))
        ids.drop(1).forEach { clip.addItem(ClipData.Item(TestDocuments.uri(it))) }
        answerPicker(Intent().apply { clipData = clip })
    }

    /**
     * Finds the upload progress notification by its title, which includes the project name.
     */
    private fun progressNotification() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Uploading media: $name" }

    /**
     * All upload work for this project shares one unique work name, so a second pick shows up as a
     * second entry.
     */
    private fun uploads() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("uploadMedia-$projectId").get()
    private fun uploadWork() = uploads().firstOrNull()

    @Test
    fun galleryShowsThumbnailsFromTheServerAndOpensOneFullScreen() {
        seedMedia(2)
        // The app shows the newest first.
        val media = server.project(projectId)!!.media.map { "/files/media/${it.id}" }.reversed()
        openProject("Media")
        await("thumbnails", draw = true) { media.all { m -> server.requests.any { it.path == "$m-300" } } }
        grid.performTouchInput { click(cell(0, width.toFloat())) }
        await("full-screen image", draw = true) { server.requests.any { it.path == media[0] } }
        assertFalse(shown("Orthomosaic"))
    }

    @Test
    fun selectionSelectAllDeselectAllAndDelete() {
        seedMedia(3)
        // The server lists media oldest first, so index 0 holds the smallest id.
        val oldest = server.project(projectId)!!.media[0].id
        openProject("Media")
        grid.performTouchInput { longClick(cell(0, width.toFloat())) }
        await("selection of one") { shown("1") }
        topBarButton("Select all").performClick()
        await("all selected") { shown("3") }
        topBarButton("Deselect all").performClick()
        await("selection cleared") { compose.onAllNodes(hasContentDescription("Deselect all")).fetchSemanticsNodes().isEmpty() }
        // The newest is shown first, so this selects the two oldest.
        grid.performTouchInput { longClick(cell(1, width.toFloat())); click(cell(2, width.toFloat())) }
        await("selection of two") { shown("2") }
        val before = server.requests.size
        topBarButton("Delete").performClick()
        // Waits for a project GET that comes after the DELETE, so a reload that happened before
        // the delete does not count.
        await("delete and reload") {
            mediaCount() == 1 && server.requests.drop(before).dropWhile { it.method != "DELETE" }
                .any { it.method == "GET" && it.path == "/project/$projectId" }
        }
        // The two oldest ids were deleted, so only oldest plus 2 remains.
        assertEquals(listOf(oldest + 2u), server.project(projectId)!!.media.map { it.id })
    }

    @Test
    fun aFailedDeleteShowsTheErrorDialog() {
        seedMedia(1)
        openProject("Media")
        grid.performTouchInput { longClick(cell(0, width.toFloat())) }
        await("selection") { shown("1") }
        // While failing is set, the delete request fails. The flag is reset in finally so the
        // dialog checks and any later requests reach a working server.
        server.failing = true
        try {
            topBarButton("Delete").performClick()
            await("error dialog") { shown("An unexpected error occurred.") }
        } finally {
            server.failing = false
        }
        compose.onNodeWithText("Error occurred").assertExists()
        compose.onNodeWithText("OK").performClick()
        await("dialog closed") { !shown("An unexpected error occurred.") }
        assertEquals(1, mediaCount())
    }

    @Test
    fun twoPickedImagesAreUploadedInTheBackground() {
        pickInMediaTab("a.png", "b.png")
        await("both uploaded") { mediaCount() == 2 }
        await("status counts them") { shown("Upload (2/2)") }
        assertEquals(WorkInfo.State.SUCCEEDED, uploadWork()?.state)
        // The progress notification is gone once the work has succeeded.
        assertNull(progressNotification())
    }

    @Test
    fun aSecondPickWhileTheFirstUploadRunsIsUploadedAfterIt() {
        // Every open blocks on this latch, so the first upload stays RUNNING while the second pick
        // is made.
        TestDocuments.gate = CountDownLatch(1)
        pickInMediaTab("first.png")
        await("first upload running") { uploadWork()?.state == WorkInfo.State.RUNNING }
        pickAgain("second.png")
        await("second upload queued") { uploads().size == 2 }
        val first = TestDocuments.gate!!
        // A fresh latch is set before the first is released, so the second upload blocks as soon
        // as it opens its file and stays RUNNING for the check that follows.
        TestDocuments.gate = CountDownLatch(1)
        first.countDown()
        await("first uploaded, second running") { uploads().map { it.state }.containsAll(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.RUNNING)) }
        // The screen follows the running upload, not the finished one.
        await("second upload shown") { shown("0%") }
        TestDocuments.gate!!.countDown()
        await("both uploaded") { mediaCount() == 2 }
        await("status counts them") { shown("Upload (2/2)") }
    }

    @Test
    fun aFailedItemCanBeRetried() {
        // b.png fails on its first open only, so one item fails and the retry uploads it.
        TestDocuments.failOnce += "b.png"
        pickInMediaTab("a.png", "b.png")
        await("failure with retry") { shown("Upload failed - 1 item(s) could not be uploaded", substring = true) && shown("Retry upload") }
        assertEquals(1, mediaCount())
        compose.onNodeWithText("Retry upload").performClick()
        await("retried item uploaded") { mediaCount() == 2 }
    }

    @Test
    fun stopCancelsARunningUploadAndTheWorkerCleansUp() {
        TestDocuments.gate = CountDownLatch(1)
        pickInMediaTab("slow.png")
        // Waits for both the running work and its notification, which appears only after work has
        // started.
        await("upload running") { uploadWork()?.state == WorkInfo.State.RUNNING && progressNotification() != null }
        // The progress notification opens the project and offers to cancel.
        assertEquals("lanrano://projects/$projectId", shadowOf(progressNotification()!!.contentIntent).savedIntent.dataString)
        assertEquals("Cancel upload", progressNotification()!!.actions.single().title)
        // The worker's input files are recorded while it runs, so that their later removal can be
        // checked.
        val inputFiles = context.fileList().filter { it.startsWith("upload-media-") }
        click("Stop")
        await("cancelled") { uploadWork()?.state == WorkInfo.State.CANCELLED }
        // Releases the blocked file open after cancellation, so the cancelled worker can finish
        // and remove its input files.
        TestDocuments.gate!!.countDown()
        await("input file removed") { inputFiles.none { it in context.fileList() } }
        assertEquals(0, mediaCount())
    }

    @Test
    fun autoUploadSendsTheDroneFolderDeletesItAndStartsProcessing() {
        // Two files placed in the folder the drone picker expects. After upload they must be
        // deleted, and processing must have started.
        listOf("1.jpg", "2.jpg").forEach { TestDocuments.files["${TestDocuments.DRONE_FOLDER}/$it"] = BackendServer.orthomosaicPng(3u) }
        openProject()
        click("Upload from drone")
        answerPicker(Intent().setData(DocumentsContract.buildTreeDocumentUri(TestDocuments.AUTHORITY, TestDocuments.DRONE_FOLDER)))
        await("uploaded and processing") { mediaCount() == 2 && server.project(projectId)!!.state == BackendServer.State.processing }
        assertEquals(emptySet<String>(), TestDocuments.files.keys)
    }

    @Test
    fun aFolderAtAnotherPathShowsTheAlert() {
        openProject()
        click("Upload from drone")
        // A tree under a different path must be rejected with an alert, and nothing is uploaded.
        answerPicker(Intent().setData(DocumentsContract.buildTreeDocumentUri(TestDocuments.AUTHORITY, "primary:Download")))
        await("alert") { shown("photo folder was not chosen", substring = true) }
        assertEquals(0, mediaCount())
    }
}
