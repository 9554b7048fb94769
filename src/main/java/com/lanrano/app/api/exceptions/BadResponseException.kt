/*
 * Exception that carries an HTTP status code and error messages grouped by key.
 */
package com.lanrano.app.api.exceptions

class BadResponseException(val errorResponse: Map<String, Array<String>>, val responseCode: Int) : Exception()
