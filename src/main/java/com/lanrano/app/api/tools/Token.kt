package com.lanrano.app.api.tools

/**
 * Marker - this operation requires the Refresh Token, not the Access Token.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Token
