package com.lanrano.app.api.interceptor

import com.lanrano.app.api.tools.Token
import com.lanrano.app.services.Authenticator
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import retrofit2.HttpException
import retrofit2.Invocation

/**
 * Перед зверненням до API за потреби синхронно оновлює access-токен
 * через [Authenticator.refreshToken]. Оновлення виконуються по черзі під [Mutex].
 */
class TokenRefreshInterceptor(private val authenticator: Lazy<Authenticator>) : Interceptor {
    /**
     * One mutex per interceptor instance; waiting callers re-check and skip the refresh.
     */
    private val mutex = Mutex()

    override fun intercept(chain: Chain): Response {
        val request = chain.request()

        // Для методів з анотацією [Token] оновлення не виконуємо.
        val invocation = request.tag(Invocation::class.java)
        // Requests without an Invocation tag have no annotation, so they are still checked.
        val tokenAnnotation = invocation?.method()?.getAnnotation(Token::class.java)

        if (authenticator.get().isAuthenticated.value && tokenAnnotation == null) {
            if (authenticator.get().isTokenExpired) {
                // Blocks the OkHttp thread until the refresh ends; the request then proceeds even
                // if refresh failed.
                runBlocking { refreshToken() }
            }
        }

        return chain.proceed(request)
    }

    private suspend fun refreshToken() {
        mutex.withLock {
            // Повторна перевірка під блокуванням: токен міг уже оновити інший потік.
            if (authenticator.get().isAuthenticated.value && authenticator.get().isTokenExpired) {
                try {
                    authenticator.get().refreshToken()
                } catch (e: HttpException) {
                    // A 401 from the refresh ends the session; other codes keep it.
                    if (e.code() == 401) {
                        authenticator.get().logout()
                    }
                } catch (e: Exception) {
                    // Інші помилки оновлення ігноруємо.
                }
            }
        }
    }
}
