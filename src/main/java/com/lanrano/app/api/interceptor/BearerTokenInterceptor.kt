/*
 * OkHttp interceptor that adds an Authorization bearer header from the Authenticator's current
 * access token. Retrofit methods marked @Public do not get the header.
 */
package com.lanrano.app.api.interceptor

import com.lanrano.app.api.tools.Public
import com.lanrano.app.services.Authenticator
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import retrofit2.Invocation

class BearerTokenInterceptor(private val authenticator: Lazy<Authenticator>) : Interceptor {
    override fun intercept(chain: Chain): Response {
        val accessToken = authenticator.get().accessToken
        val request = chain.request()

        // Отримуємо анотації з методу, до якого звертаємось
        val invocation = request.tag(Invocation::class.java)
        // A request not built by Retrofit has no Invocation tag, so it counts as non-public.
        val isPublic = invocation?.method()?.getAnnotation(Public::class.java) != null

        // With no token, the request is sent unchanged, so calls made before login go out without
        // the header; header() replaces any Authorization value already set.
        return if (accessToken != null && !isPublic) {
            val newRequest = request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
            chain.proceed(newRequest)
        } else {
            chain.proceed(request)
        }
    }
}
