/*
 * Runs a login in a background coroutine and exposes its progress, failure kind and success to
 * Compose as observable state. login sets loading and calls the authenticator. It maps
 * WrongEmailOrPasswordException to Unauthorized and any other exception to Default. Only on
 * success does it publish Event(true). clearError resets the error after the UI has shown it.
 */
package com.lanrano.app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrano.app.services.Authenticator
import com.lanrano.app.services.WrongEmailOrPasswordException
import com.lanrano.app.viewmodel.extension.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val authenticator: Authenticator?
): ViewModel() {

    enum class Error { Unauthorized, Default }

    private val _error: MutableState<Error?> = mutableStateOf(null)
    val error: State<Error?> = _error

    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    private val _isLoggedIn = mutableStateOf(Event(false))
    val isLoggedIn: State<Event<Boolean>> = _isLoggedIn

    fun login(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loading.value = true
            try {
                authenticator!!.login(email, password)
            } catch (e: WrongEmailOrPasswordException) {
                _error.value = Error.Unauthorized
                return@launch
            } catch (e: Exception) {
                _error.value = Error.Default
                return@launch
            } finally {
                // This runs on every path, including the early returns in the catch blocks, so
                // loading goes back to false after a failure too.
                _loading.value = false
            }

            // Reached only when login returned without throwing.
            _isLoggedIn.value = Event(true)
        }
    }

    fun clearError() {
        _error.value = null
    }
}
