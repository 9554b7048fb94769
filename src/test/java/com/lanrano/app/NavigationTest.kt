/*
 * Runs the app's navigation flows under Robolectric against the shared stub backend: sign-in
 * errors and a sign-in that survives a restart, the paged project list with refresh and retry,
 * project creation, sign-out, and opening a project from a push or a deep link. Each test launches
 * MainActivity through ActivityScenario, and the compose rule attaches to whatever activity is
 * showing. Most tests sign in through TestBackend first, so they start on the list. Shared server
 * flags and WorkManager are reset after every test, and the nonce in project names keeps one
 * test's projects apart from another's.
 */
package com.lanrano.app

import android.app.Application
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.onesignal.OneSignal
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Start, sign in, the project list, create, sign out, open from a notification. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val server = TestBackend.server
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val nonce = System.nanoTime().toString()
    /**
     * Held so start can close the previous activity before launching the next, and so tearDown
     * closes the last one.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The backend is shared by all tests, so flags one test sets must be undone here.
        server.failing = false
        scenario?.close()
        server.logoutDelayMs = 0
        TestBackend.resetWorkManager()
    }

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)) {
        // Closing first leaves at most one MainActivity alive, so a restart really builds a new
        // activity.
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
    }

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(10_000) { shows(matcher) }
    private fun waitFor(text: String) = waitFor(hasText(text))
    private fun str(id: Int) = app.getString(id)

    /** The top bar's "+" and person buttons carry an empty description, in that order. */
    private fun topBarButton(index: Int) = compose.onAllNodes(hasClickAction() and hasContentDescription(""))[index]

    /**
     * The project name is shown and the app title is gone, which means the screen left the list
     * for the project.
     */
    private fun assertProjectOpen(name: String) = compose.waitUntil(10_000) { shows(hasText(name)) && !shows(hasText(str(R.string.app_name))) }

    private fun listIsLoaded(name: String) {
        waitFor(hasText(str(R.string.app_name)))
        waitFor(name)
    }

    @Test
    fun signInShowsErrorsThenTheListAndARestartStaysSignedIn() {
        val idle = server.addProject(TestBackend.EMAIL, "Idle $nonce")
        server.failProcessing(server.addProject(TestBackend.EMAIL, "Failed $nonce"))
        start()
        waitFor("Email")
        // The first text field is the email and the second is the password.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(TestBackend.EMAIL)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("wrong")
        compose.onNode(hasText("Login")).performClick()
        waitFor(str(R.string.ERROR_USERNAME_OR_PASSWORD_WRONG))
        compose.onNode(hasText("OK")).performClick()
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(TestBackend.PASSWORD)
        compose.onNode(hasText("Login")).performClick()

        listIsLoaded("Idle $nonce")
        // The list shows creation dates in the form year.month.day with dots.
        val date = server.project(idle)!!.createdAt.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
        waitFor(hasText("Failed $nonce"))
        waitFor(hasText(date))
        waitFor(hasText(str(R.string.project_state_idle)))
        waitFor(hasText(str(R.string.project_state_failed)))

        // A new activity must skip the login screen, because the sign-in was kept.
        start()
        listIsLoaded("Idle $nonce")
        assertFalse(shows(hasText("Email")))
    }

    @Test
    fun aSecondPageLoadsAsTheListScrolls() {
        TestBackend.signIn(app)
        // The newest project is listed first, so Page 100 is at the top and Page 1 is at index 99.
        repeat(100) { server.addProject(TestBackend.EMAIL, "Page $nonce ${it + 1}") }
        start()
        listIsLoaded("Page $nonce 100")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(89)
        compose.waitUntil(10_000) {
            // The scroll to 99 is retried until the later items have loaded. runCatching swallows
            // the failure when the list is still shorter than that.
            runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(99) }
            shows(hasText("Page $nonce 1"))
        }
        // The last items had to come from a request at offset 90.
        assert(server.requests.any { it.method == "GET" && it.path.contains("offset=90") })
    }

    @Test
    fun pullToRefreshReloadsAndAResumeAfterALoadDoesNot() {
        TestBackend.signIn(app)
        server.addProject(TestBackend.EMAIL, "Before $nonce")
        start()
        listIsLoaded("Before $nonce")
        server.addProject(TestBackend.EMAIL, "After $nonce")
        // Pull to refresh must load the project added after the first load.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        waitFor("After $nonce")

        val lists = server.requests.count { it.method == "GET" && it.path.startsWith("/project?") }
        // Moving to CREATED and then RESUMED simulates leaving the app and coming back. The sleep
        // gives any load that resuming starts time to reach the server before the request count is
        // compared.
        scenario!!.moveToState(Lifecycle.State.CREATED)
        compose.waitForIdle()
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        Thread.sleep(500)
        compose.waitForIdle()
        assertEquals(lists, server.requests.count { it.method == "GET" && it.path.startsWith("/project?") })
    }

    @Test
    fun aFailingServerShowsRetryAndRetryLoads() {
        TestBackend.signIn(app)
        server.addProject(TestBackend.EMAIL, "Retried $nonce")
        server.failing = true
        start()
        waitFor(str(R.string.load_projects_error))
        // The existing note covers this sleep: if a second load started on resume, waiting lets it
        // fail too, so the Retry button is the last state shown.
        Thread.sleep(500) // the resume may have started a second load: let it fail too
        waitFor(str(R.string.retry))
        server.failing = false
        compose.onNode(hasText(str(R.string.retry))).performClick()
        listIsLoaded("Retried $nonce")
    }

    @Test
    fun plusCreatesAndOpensTheProjectAndABlankNameShowsTheServersMessage() {
        TestBackend.signIn(app)
        server.addProject(TestBackend.EMAIL, "Existing $nonce")
        start()
        listIsLoaded("Existing $nonce")
        topBarButton(0).performClick()
        waitFor(str(R.string.new_project))
        // Creating with a blank name must show the server's own error message.
        compose.onNode(hasText(str(R.string.create))).performClick()
        waitFor("name should not be empty")
        compose.onNode(hasText("Ok")).performClick()

        // Only the text field inside the dialog is targeted.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Created $nonce")
        compose.onNode(hasText(str(R.string.create))).performClick()
        assertProjectOpen("Created $nonce")
    }

    @Test
    fun theSheetsSignOutReturnsToLoginAndRevokesTheRefreshToken() {
        val refreshToken = TestBackend.signIn(app).getString("refreshToken")
        server.addProject(TestBackend.EMAIL, "Mine $nonce")
        start()
        listIsLoaded("Mine $nonce")
        // The rule's Main dispatcher resumes coroutines on the thread that resumes them, unlike the
        // app's: a logout answered while the activity lives would reach MainActivity's collector on
        // OkHttp's thread. The answer comes after the test has closed the activity.
        server.logoutDelayMs = 10_000
        topBarButton(1).performClick()
        compose.onNode(hasText(str(R.string.logout))).performClick()
        waitFor("Email")
        // The logout request is delayed, so this waits until the server has revoked the refresh
        // token.
        compose.waitUntil(10_000) { !server.isRefreshTokenValid(refreshToken) }
    }

    @Test
    @Config(shadows = [RecordingTaskStackBuilder::class])
    fun aPushAndTheDeepLinkOpenTheProject() {
        TestBackend.signIn(app)
        val id = server.addProject(TestBackend.EMAIL, "Pushed $nonce")
        // The opened notification's payload carries the project id, and the app must start an
        // activity with the matching deep link.
        OneSignal.notificationOpened(JSONObject().put("projectId", id.toString()))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("lanrano://projects/$id"), intent.data)
        // The deep link must resolve to MainActivity. The intent it produced is then used to
        // launch the app.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, intent.data), 0)!!.activityInfo.name)
        start(intent)
        assertProjectOpen("Pushed $nonce")
    }
}

/** Robolectric records startActivities but not the startActivitiesAsUser that TaskStackBuilder calls. */
@Implements(TaskStackBuilder::class)
class RecordingTaskStackBuilder {
    @RealObject
    private lateinit var builder: TaskStackBuilder

    /**
     * Passes the real builder's intents to startActivities on the application context, which
     * Robolectric records, so nextStartedActivity can see the intent the builder built.
     */
    @Implementation
    fun startActivities() = ApplicationProvider.getApplicationContext<Context>().startActivities(builder.intents)
}
