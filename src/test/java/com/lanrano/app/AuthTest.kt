/*
 * Checks the session rules against the shared TestBackend server. Each test builds the client,
 * Retrofit, authenticator and project service the way Api wires them. It then inspects the
 * server's recorded requests and the "auth" preferences. start must run before authenticator is
 * used. The @After step resets the server's token lifetime and failure switch.
 */
package com.lanrano.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanrano.app.injection.Api
import com.lanrano.app.services.AuthStoreImpl
import com.lanrano.app.services.AuthenticatorImpl
import com.lanrano.app.services.ProjectServiceImpl
import com.lanrano.app.services.WrongEmailOrPasswordException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * The session's rules, through the app's own classes joined as Api joins them: stored tokens
 * restore the session, an expiring access token is refreshed before a call, a refused refresh signs out.
 */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    private lateinit var retrofit: Retrofit
    private lateinit var authenticator: AuthenticatorImpl

    private fun start(): ProjectServiceImpl {
        // The lambdas defer reading authenticator and retrofit, which are assigned on the next two
        // lines; reading them here would throw for an uninitialized lateinit.
        val client = Api.provideOkHttpClient({ authenticator }, { retrofit })
        retrofit = Api.provideRetrofit(client, Api.provideMoshi())
        authenticator = AuthenticatorImpl(Api.provideAuthApi(retrofit), AuthStoreImpl(prefs))
        return ProjectServiceImpl(Api.provideProjectApi(retrofit))
    }

    @After
    fun restore() {
        // server is shared through TestBackend, so changed settings would otherwise carry into the
        // next test.
        server.accessTokenLifetimeSec = 3600
        server.failing = false
    }

    @Test
    fun loginStoresTokensAndWrongPasswordIsItsOwnError() {
        val projects = start()
        runBlocking {
            try {
                authenticator.login(TestBackend.EMAIL, "wrong")
                throw AssertionError("no exception")
            } catch (expected: WrongEmailOrPasswordException) {
            }
            authenticator.login(TestBackend.EMAIL, TestBackend.PASSWORD)
            projects.getProjects(20uL, 0uL)
        }
        assertTrue(authenticator.isAuthenticated.value)
        assertEquals(1, authenticator.userId)
        assertTrue(server.isRefreshTokenValid(prefs.getString("refresh_token", null)!!))
        // The last three requests are the wrong login, the good login and the projects call, so
        // index 1 is the good login.
        val calls = server.requests.takeLast(3)
        assertNull(calls[1].authorization) // login is public
        assertEquals("Bearer " + prefs.getString("access_token", null), calls[2].authorization)
        // A failed login while signed in ends the session it cleared.
        runBlocking {
            try {
                authenticator.login(TestBackend.EMAIL, "wrong")
            } catch (expected: WrongEmailOrPasswordException) {
            }
        }
        assertFalse(authenticator.isAuthenticated.value)
    }

    @Test
    fun storedExpiringTokenIsRefreshedBeforeTheCall() {
        server.accessTokenLifetimeSec = 60 // inside the app's 120 s leeway: counts as expired
        // signIn leaves tokens in the auth preferences, so start finds the session restored; its
        // refresh token is kept to check that the refresh used it up.
        val old = TestBackend.signIn(context).getString("refreshToken")
        val projects = start()
        assertTrue(authenticator.isAuthenticated.value)
        runBlocking { projects.getProjects(20uL, 0uL) }
        val calls = server.requests.takeLast(2)
        assertEquals("/auth/refresh-token", calls[0].path)
        // The refresh rotates the token, so the server no longer accepts the old one.
        assertFalse(server.isRefreshTokenValid(old))
        assertEquals("Bearer " + prefs.getString("access_token", null), calls[1].authorization)
    }

    @Test
    fun refusedRefreshSignsOut() {
        server.accessTokenLifetimeSec = 60
        TestBackend.signIn(context)
        // The server does not know this refresh token, so the refresh before the call is refused.
        prefs.edit().putString("refresh_token", "revoked").commit()
        val projects = start()
        // The call may or may not surface a 401; either way, the session must end.
        try {
            runBlocking { projects.getProjects(20uL, 0uL) }
        } catch (expected: HttpException) {
            assertEquals(401, expected.code())
        }
        assertFalse(authenticator.isAuthenticated.value)
        assertNull(prefs.getString("access_token", null))
    }

    @Test
    fun logoutClearsTheStoreEvenWhenTheServerFails() {
        TestBackend.signIn(context)
        start()
        // From here every server call fails, so logout's request errors, but the local store must
        // still be emptied.
        server.failing = true
        runBlocking { authenticator.logout() }
        assertFalse(authenticator.isAuthenticated.value)
        assertTrue(prefs.all.isEmpty())
    }
}
