package com.lanrano.app.api.tools

/**
 * Marker - the operation is public and needs no Access Token.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Public
