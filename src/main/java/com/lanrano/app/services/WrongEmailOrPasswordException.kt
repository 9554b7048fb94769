/*
 * Declares an exception type that carries no message, cause or fields.
 */
package com.lanrano.app.services

class WrongEmailOrPasswordException : Exception()
