package com.lanrano.app.services

import kotlinx.coroutines.flow.StateFlow

/**
 * User Authenticator contract for entire application.
 */
interface Authenticator {
    /**
     * Check if user is authenticated.
     * Provides StateFlow object with current authentication status.
     */
    val isAuthenticated: StateFlow<Boolean>

    /**
     * Get current authenticated user id.
     */
    val userId: Int?

    /**
     * Get access token if user is already logged in.
     */
    val accessToken: String?

    /**
     * Check if current token is expired or not.
     */
    val isTokenExpired: Boolean

    /**
     * Login user.
     *
     * @throws WrongEmailOrPasswordException.
     */
    @Throws(WrongEmailOrPasswordException::class)
    suspend fun login(email: String, password: String)

    /**
     * Refresh token.
     */
    suspend fun refreshToken()

    /**
     * Reset authorization state.
     * Clears all auth data.
     */
    fun reset()

    /**
     * Logout user.
     *
     * This method calls auth server and clears auth data.
     */
    suspend fun logout()
}
