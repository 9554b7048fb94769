package com.lanrano.app

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.lanrano.stub.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import androidx.test.core.app.ApplicationProvider

/**
 * The backend stand-in for the tests: one server per test sandbox, started before the app's first
 * call, with the app pointed at it through BuildConfig's setting. A test class touches [server] in a
 * field initialiser, so it runs before the activity starts.
 */
object TestBackend {
    const val EMAIL = "pilot@example.com"
    const val PASSWORD = "secret"

    val server: BackendServer by lazy {
        BackendServer(mapOf(EMAIL to PASSWORD), stepIntervalMs = 300).also {
            it.start()
            System.setProperty("lanrano.apiBaseUrl", it.baseUrl)
        }
    }

    /** Signs in on the server and stores the tokens where the app keeps them, so the app starts signed in. */
    fun signIn(context: Context): JSONObject {
        val body = JSONObject().put("email", EMAIL).put("password", PASSWORD).toString()
        val request = Request.Builder().url(server.baseUrl + "auth/login")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val tokens = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit()
            .putString("access_token", tokens.getString("accessToken"))
            .putString("refresh_token", tokens.getString("refreshToken"))
            .commit()
        return tokens
    }

    /** A rule (order it before the compose rule) that signs in before the activity starts. */
    fun signedIn() = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                signIn(ApplicationProvider.getApplicationContext())
                base.evaluate()
            }
        }
    }

    /** WorkManager keeps a static instance; each test's app configures its own. */
    fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
