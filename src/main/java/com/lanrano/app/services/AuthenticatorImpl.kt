/*
 * Keeps the session in memory as a parsed JWT that mirrors the tokens held in AuthStore, and
 * derives the user id, token string, expiry flag and StateFlow from it. login and refreshToken
 * pass the API response to handleLoginResponse, which updates the JWT, the store and the flow
 * together. reset and logout clear all three, and OneSignal is linked to the user id on login and
 * unlinked on reset.
 */
package com.lanrano.app.services

import com.auth0.android.jwt.JWT
import com.lanrano.app.api.apis.AuthApi
import com.lanrano.app.api.models.LoginRequest
import com.lanrano.app.api.models.LoginResponse
import com.lanrano.app.api.models.LogoutRequest
import com.lanrano.app.api.models.RefreshTokenRequest
import com.onesignal.OneSignal
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException

/**
 * Implementation of Authenticator.
 */
class AuthenticatorImpl @Inject constructor(private val authApi: AuthApi, private val authStore: AuthStore) :
    Authenticator {
    /**
     * Parsed once at construction from any stored token, so a saved login carries into the initial
     * flow value.
     */
    private var accessTokenJwt = authStore.getAccessToken()?.let { JWT(it) }

    private val _isAuthenticated = MutableStateFlow(accessTokenJwt != null)
    override val isAuthenticated: StateFlow<Boolean> = _isAuthenticated

    /**
     * The JWT subject must be numeric: "42" gives 42, and any other subject gives null.
     */
    override val userId get() = accessTokenJwt?.subject?.toIntOrNull()

    override val accessToken get() = accessTokenJwt?.toString()

    /**
     * Reports expiry 120 seconds early, so a token expiring at time t reads as expired from t
     * minus 120 s. With no token it is false.
     */
    override val isTokenExpired get() = accessTokenJwt?.let { isAccessTokenExpired(it, 120) } ?: false

    @Throws(WrongEmailOrPasswordException::class)
    override suspend fun login(email: String, password: String) {
        // Clears any earlier session first, so a failed login leaves the user logged out.
        reset()

        val response = try {
            authApi.login(LoginRequest(email, password))
        } catch (e: HttpException) {
            // Only a 401 becomes WrongEmailOrPasswordException. Other HTTP errors propagate
            // unchanged.
            if (e.code() == 401) {
                throw WrongEmailOrPasswordException()
            } else {
                throw e
            }
        }

        handleLoginResponse(response)

        userId?.let {
            OneSignal.setExternalUserId(it.toString())
        }
    }

    override fun reset() {
        authStore.clear()
        accessTokenJwt = null
        _isAuthenticated.value = false

        OneSignal.removeExternalUserId()
    }

    override suspend fun refreshToken() {
        val refreshToken = authStore.getRefreshToken()
        // Requires a stored refresh token. The !! throws when none is stored.
        val response = authApi.refreshToken(RefreshTokenRequest(refreshToken!!))

        handleLoginResponse(response)
    }

    private suspend fun handleLoginResponse(response: LoginResponse) {
        accessTokenJwt = JWT(response.accessToken)

        authStore.setTokens(
            accessToken = response.accessToken,
            refreshToken = response.refreshToken
        )

        _isAuthenticated.emit(true)
    }

    override suspend fun logout() {
        try {
            authStore.getRefreshToken()?.let {
                authApi.logout(LogoutRequest(it))
            }
        } catch (error: Throwable) {
            // Ignore network error.
        } finally {
            // Runs in finally, so local auth data is cleared whether the server call succeeds,
            // fails or is skipped for lack of a refresh token.
            reset()

            _isAuthenticated.emit(false)
        }
    }

    private fun isAccessTokenExpired(token: JWT, leewaySec: Long): Boolean {
        require(leewaySec >= 0) { "The leeway must be a positive value." }
        val nowUTC = Instant.now()
        val invalidBeforeCheck = token.expiresAt?.let { nowUTC.plusSeconds(leewaySec) >= it.toInstant() } ?: false
        // A token whose issue time is still in the future also counts as expired. A missing claim
        // never marks it expired.
        val invalidAfterCheck = token.issuedAt?.let { nowUTC < it.toInstant() } ?: false
        return invalidBeforeCheck || invalidAfterCheck
    }
}
