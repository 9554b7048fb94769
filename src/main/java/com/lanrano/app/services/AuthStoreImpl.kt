/*
 * Stores the access and refresh token strings in the injected SharedPreferences under two fixed
 * keys. A getter returns null for a key that was never written or has been cleared.
 */
package com.lanrano.app.services

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

/**
 * SharedPreferences based implementation of AuthStore.
 */
class AuthStoreImpl @Inject constructor(@Named("auth") private val authPrefs: SharedPreferences) : AuthStore {

    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
    }

    override fun getAccessToken(): String? {
        return authPrefs.getString(ACCESS_TOKEN, null)
    }

    override fun getRefreshToken(): String? {
        return authPrefs.getString(REFRESH_TOKEN, null)
    }

    override fun setTokens(accessToken: String, refreshToken: String) {
        // commit() writes both keys in one synchronous edit, so the two tokens are replaced
        // together before the method returns.
        authPrefs
            .edit()
            .putString(ACCESS_TOKEN, accessToken)
            .putString(REFRESH_TOKEN, refreshToken)
            .commit()
    }

    override fun clear() {
        // clear() removes every key in this preferences file, not only the two token keys.
        authPrefs
            .edit()
            .clear()
            .commit()
    }
}
