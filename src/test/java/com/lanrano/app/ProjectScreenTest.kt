/*
 * Drives the app's project screen end to end under Robolectric against a local HTTP server reached
 * through TestBackend. Each test seeds a project on that server, launches MainActivity on the list
 * or through a deep link, and waits on Compose semantics for texts and content descriptions before
 * it acts. Direct OkHttp calls, made with the token signed in at construction, add photos and
 * start processing without the UI. Server state is read back afterwards to check what the app
 * sent. The server outlives each test, so project names carry a per-instance nonce and tearDown
 * restores the server's failing flag and step interval.
 */
package com.lanrano.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanrano.stub.BackendServer
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The project screen, its tabs, processing, results, details, rename, delete. */
@RunWith(RobolectricTestRunner::class)
class ProjectScreenTest {
    /**
     * Touching the lazy server first starts it and sets the API base URL property before the
     * sign-in below and before any activity launches.
     */
    private val server = TestBackend.server
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Appended to every project name so text matches find this test's project and not one left on
     * the server by an earlier test.
     */
    private val nonce = System.nanoTime().toString()
    /**
     * Signing in also writes the tokens into the app's auth preferences, so the launched activity
     * starts signed in; the access token is kept for the direct api calls.
     */
    private val token = TestBackend.signIn(app).getString("accessToken")
    private var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // A test that left the server failing or slowed would otherwise break the next one; 300 ms
        // is the interval TestBackend creates the server with.
        server.failing = false
        server.stepIntervalMs = 300
        scenario?.close()
        TestBackend.resetWorkManager()
    }

    private fun str(id: Int) = app.getString(id)
    /**
     * Returns false instead of failing when nothing matches, so it can sit inside waitUntil
     * conditions.
     */
    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(10_000) { shows(matcher) }
    private fun waitFor(text: String) = waitFor(hasText(text))
    /**
     * Only clickable matches are taken, and the first is clicked, so a plain label with the same
     * text does not get in the way.
     */
    private fun click(matcher: SemanticsMatcher) = compose.onAllNodes(matcher and hasClickAction())[0].performClick()
    private fun click(text: String) = click(hasText(text))

    private fun open(id: ULong) {
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, Uri.parse("lanrano://projects/$id"), app, MainActivity::class.java))
    }

    private fun api(method: String, path: String, body: okhttp3.RequestBody? = null) {
        val request = Request.Builder().url(server.baseUrl + path).header("Authorization", "Bearer $token").method(method, body).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * Uploads size zero bytes as a multipart part named file, the part the server's upload picks,
     * so the stored media item has exactly that many bytes.
     */
    private fun addPhoto(id: ULong, size: Int) = api("POST", "project/$id/media", MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file", "p.jpg", ByteArray(size).toRequestBody("image/jpeg".toMediaType())).build())

    private fun finishedProject(name: String): ULong {
        val id = server.addProject(TestBackend.EMAIL, name)
        // 1536 bytes is what the details test expects to see as 1.5 kB (1536 / 1024).
        addPhoto(id, 1536)
        api("POST", "project/$id/start-processing", ByteArray(0).toRequestBody())
        val until = System.currentTimeMillis() + 10_000
        // server.project advances the project on the server's clock, so this loop itself moves it
        // to finished: 11 steps of 300 ms take about 3.3 s.
        while (server.project(id)!!.state != BackendServer.State.finished && System.currentTimeMillis() < until) Thread.sleep(100)
        return id
    }

    private fun textColor(text: String): Color {
        val results = mutableListOf<TextLayoutResult>()
        // The semantics action fills the list with the node's text layout, whose input style
        // carries the drawn colour; onNode needs exactly one node with this text.
        compose.onNode(hasText(text)).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
        return results[0].layoutInput.style.color
    }

    /**
     * Parses the first text containing a percent sign, so "20%" gives 20; while none is shown it
     * gives -1, which any real reading exceeds.
     */
    private fun percent() = compose.onAllNodes(hasText("%", substring = true)).fetchSemanticsNodes().firstOrNull()
        ?.config?.get(SemanticsProperties.Text)?.get(0)?.text?.removeSuffix("%")?.toInt() ?: -1

    private fun chooserText(): String? {
        // nextStartedActivity removes the oldest recorded intent, so each call checks the next
        // share in order; the share is a chooser wrapping the real intent, whose EXTRA_TEXT is
        // returned.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    /**
     * Depth-first: the view itself if it has the type, else the first match among its children in
     * order, and null for a leaf of another type.
     */
    private fun View.find(type: Class<*>): View? = if (type.isInstance(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    private fun findView(type: Class<*>): View? {
        var view: View? = null
        scenario!!.onActivity { view = it.window.decorView.find(type) }
        return view
    }

    @Test
    fun openingShowsTheNameAndTheFiveTabsAndBackReturnsToTheList() {
        server.addProject(TestBackend.EMAIL, "Opened $nonce")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("Opened $nonce")
        click("Opened $nonce")
        // The name alone could still match the list row, so the wait also needs the list's app
        // title gone.
        compose.waitUntil(10_000) { shows(hasText("Opened $nonce")) && !shows(hasText(str(R.string.app_name))) }
        for (tab in listOf(R.string.project, R.string.media, R.string.orthomosaic, R.string.point_cloud, R.string.project_details)) {
            waitFor(str(tab))
        }
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_idle))
        click(hasContentDescription("Назад"))
        waitFor(str(R.string.app_name))
    }

    @Test
    fun aFailingLoadShowsTheErrorAndRetryReloads() {
        val id = server.addProject(TestBackend.EMAIL, "Retry $nonce")
        // Set before the launch so the screen's first load gets a 500; files/ paths ignore this
        // flag.
        server.failing = true
        open(id)
        waitFor(str(R.string.load_project_error))
        server.failing = false
        click(str(R.string.retry))
        waitFor("Retry $nonce")
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_idle))
    }

    @Test
    fun buildStartsProcessingProgressIsPolledEveryFiveSecondsAndStopStops() {
        // Must precede the build click, since start-processing copies the interval into the
        // project; 11 steps of 2 s keep it processing for 22 s, so the stop below still finds it
        // processing.
        server.stepIntervalMs = 2000
        val id = server.addProject(TestBackend.EMAIL, "Build $nonce")
        addPhoto(id, 100)
        open(id)
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_idle))
        click(hasContentDescription(str(R.string.project_build_button_text)))
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_processing))
        assertEquals(BackendServer.State.processing, server.project(id)!!.state)
        waitFor(hasText("%", substring = true))
        // The server picks the step from real elapsed time, so this reading rises once 2 s have
        // passed.
        val first = percent()
        assertEquals(Color.Black, textColor("A feldolgozás engedélyezése"))
        assertEquals(Color.LightGray, textColor("Kamerák exportálása"))

        // The simulated clock is stepped by 100 ms: the progress is asked for again every 5 s.
        val pollTimes = mutableListOf<Long>()
        // Starts from the current count, so only polls made during the loop are timed; two new
        // polls give one interval.
        var polls = server.requests.count { it.path == "/project/$id/progress" }
        while (pollTimes.size < 2) {
            // Advances Robolectric's simulated main-looper clock by 100 ms, running app work that
            // falls due; SystemClock.uptimeMillis follows this clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Gives a poll sent from another thread real time to reach the server before it is
            // counted.
            Thread.sleep(40)
            val now = server.requests.count { it.path == "/project/$id/progress" }
            if (now > polls) pollTimes += SystemClock.uptimeMillis()
            polls = now
        }
        // The two polls must lie 5000 ms apart within 300 ms, that is within three 100 ms clock
        // steps.
        assertEquals(5000.0, (pollTimes[1] - pollTimes[0]).toDouble(), 300.0)
        compose.waitUntil(10_000) { percent() > first }
        assertEquals(Color.Black, textColor("Fényképek betöltése"))

        click(hasContentDescription(str(R.string.project_stop_button_text)))
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_idle))
        assertEquals(BackendServer.State.idle, server.project(id)!!.state)
    }

    @Test
    fun aFinishedProjectShowsTheOrthomosaicAndThePointCloudAndSharesTheirLinks() {
        val id = finishedProject("Done $nonce")
        open(id)
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_finished))

        click(str(R.string.orthomosaic))
        // The image is fetched from the server, so a request for its PNG shows that the tab loaded
        // it.
        compose.waitUntil(10_000) { server.requests.any { it.path == "/files/ortho/$id.png" } }
        click(hasContentDescription(str(R.string.share)))
        assertEquals(server.baseUrl + "files/ortho/$id.png", chooserText())

        click(str(R.string.point_cloud))
        // The point cloud is a WebView, a classic view found in the window's view tree rather than
        // in Compose semantics.
        compose.waitUntil(10_000) { findView(WebView::class.java) != null }
        val webView = findView(WebView::class.java) as WebView
        assertEquals(server.baseUrl + "files/pointcloud/$id", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        click(hasContentDescription(str(R.string.share)))
        assertEquals(server.baseUrl + "files/pointcloud/$id", chooserText())
    }

    @Test
    fun detailsShowTheProjectsFactsAndTheCoordinateOpensAMap() {
        val id = finishedProject("Facts $nonce")
        val record = server.project(id)!!
        open(id)
        waitFor("Facts $nonce")
        click(str(R.string.project_details))
        waitFor(str(R.string.pointcloud_count))
        // The server keeps createdAt in UTC; the screen is expected to show it in the device's
        // default zone with this pattern.
        val date = record.createdAt.atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy.MM.dd. HH:mm:ss"))
        val size = record.orthomosaic!!.size
        // One 1536-byte photo shows as 1 db - 1.5 kB, 1000 points per photo as 1,000, and "pilot"
        // is the account email before the @.
        for (text in listOf(id.toString(), "pilot", date, "1 db - 1.5 kB", "${record.processingDurationSec} s", "1,000", BackendServer.COORDINATE)) {
            waitFor(text)
        }
        // The PNG size depends on the generated image, so both forms pass; with one decimal and a
        // trailing .0 dropped, 2048 gives "2 kB" and 2150 gives "2.1 kB".
        assertTrue(shows(hasText("$size B")) || shows(hasText("${"%.1f".format(size / 1024.0).removeSuffix(".0")} kB")))
        // The button lies below the small test screen, so its click action is run directly.
        compose.onNode(hasContentDescription(str(R.string.open_coordinate))).performSemanticsAction(SemanticsActions.OnClick)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The q part is the coordinate followed by the project name in parentheses, URL-encoded.
        assertEquals("geo:${BackendServer.COORDINATE}?q=${Uri.encode("${BackendServer.COORDINATE}(Facts $nonce)")}", intent.data.toString())
    }

    private fun renameTo(name: String) {
        click(hasContentDescription(str(R.string.options)))
        click(str(R.string.rename))
        waitFor(str(R.string.rename_project))
        val field = compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog()))
        field.performTextClearance()
        field.performTextInput(name)
        // The confirm button shares its text with the sheet entry, so it is looked for only inside
        // the dialog.
        click(hasText(str(R.string.rename)) and hasAnyAncestor(isDialog()))
    }

    @Test
    fun renameViaTheSheetChangesTheTitleAndTheServersName() {
        val id = server.addProject(TestBackend.EMAIL, "Old $nonce")
        open(id)
        waitFor("Old $nonce")
        renameTo("New $nonce")
        waitFor("New $nonce")
        compose.waitUntil(10_000) { !shows(hasText(str(R.string.rename_project))) }
        assertEquals("New $nonce", server.project(id)!!.name)
    }

    @Test
    fun aFailedRenameShowsTheErrorDialogAndKeepsTheProject() {
        val id = server.addProject(TestBackend.EMAIL, "Kept $nonce")
        open(id)
        waitFor("Kept $nonce")
        // Set only after the screen has loaded, so just the rename call gets a 500 and the server
        // never changes the name.
        server.failing = true
        renameTo("Lost $nonce")
        waitFor(str(R.string.login_error_dialog_title))
        waitFor(str(R.string.ERROR_OTHER))
        click(str(R.string.ok))
        compose.waitUntil(10_000) { !shows(hasText(str(R.string.ERROR_OTHER))) }
        waitFor("Kept $nonce")
        waitFor(str(R.string.project_state) + ": " + str(R.string.project_state_idle))
        assertEquals("Kept $nonce", server.project(id)!!.name)
    }

    @Test
    fun deleteViaTheSheetRemovesItOnTheServerAndReturnsToTheList() {
        val id = server.addProject(TestBackend.EMAIL, "Doomed $nonce")
        open(id)
        waitFor("Doomed $nonce")
        click(hasContentDescription(str(R.string.options)))
        click(str(R.string.delete))
        waitFor(str(R.string.app_name))
        // The server keeps deleted projects readable through project(), only marked deleted, so
        // this does not get null.
        assertTrue(server.project(id)!!.deleted)
        compose.waitUntil(10_000) { !shows(hasText("Doomed $nonce")) }
    }
}
