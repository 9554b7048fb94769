package com.lanrano.app.services

/**
 * Authentication storage.
 */
interface AuthStore {
    /**
     * Get current access token.
     */
    fun getAccessToken(): String?

    /**
     * Get current refresh token.
     */
    fun getRefreshToken(): String?

    /**
     * Update access and refresh tokens.
     */
    fun setTokens(accessToken: String, refreshToken: String)

    /**
     * Clear authorization data.
     */
    fun clear()
}
