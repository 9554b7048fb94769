/*
 * Retrofit declarations of the login, logout and token-refresh calls. Their annotations steer the
 * interceptors: @Public keeps the bearer header off the request, and @Token stops the token
 * refresh that would otherwise run before the call.
 */
package com.lanrano.app.api.apis

import com.lanrano.app.api.models.LoginRequest
import com.lanrano.app.api.models.LoginResponse
import com.lanrano.app.api.models.LogoutRequest
import com.lanrano.app.api.models.RefreshTokenRequest
import com.lanrano.app.api.tools.Public
import com.lanrano.app.api.tools.Token
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @Public
    @POST("auth/login")
    @Token
    suspend fun login(@Body loginRequest: LoginRequest): LoginResponse

    @POST("auth/logout")
    @Token
    suspend fun logout(@Body logoutRequest: LogoutRequest)

    @Public
    @POST("auth/refresh-token")
    @Token
    suspend fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): LoginResponse
}
