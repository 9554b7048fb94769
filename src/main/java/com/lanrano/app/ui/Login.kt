/*
 * Shows a login form over a cropped full-size background and sends the typed email and password to
 * LoginViewModel. The screen follows three view-model states: isLoggedIn triggers the onLogin
 * callback, loading swaps the button for a spinner, and a non-null error opens a dialog.
 * GetStringResourceByError turns that error into a string resource for the dialog. The
 * one-argument Login gets the view model from Hilt and passes it to the two-argument Login, and
 * the preview renders that overload inside the app theme.
 */
package com.lanrano.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanrano.app.R
import com.lanrano.app.ui.misc.autofill
import com.lanrano.app.ui.theme.LanranoTheme
import com.lanrano.app.viewmodel.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Reading the view-model state values here subscribes this composable to them, so it recomposes
 * whenever login status, loading or error changes.
 */
@Composable
fun Login(loginViewModel: LoginViewModel, onLogin: () -> Unit) {
    val isLoggedIn = loginViewModel.isLoggedIn.value
    // This runs during composition rather than in an effect, so onLogin fires on every
    // recomposition in which data is true, not just once.
    if (isLoggedIn.data == true) onLogin()

    Image(
        painter = painterResource(id = R.drawable.bg),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // The vertical scroll is what lets the bring-into-view requests below move a focused field
    // above the on-screen keyboard.
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())) {
        Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
            val coroutineScope = rememberCoroutineScope()
            // rememberSaveable keeps the typed text through configuration changes, while the
            // requesters use plain remember because they only need to live as long as the
            // composition.
            var email by rememberSaveable { mutableStateOf("") }
            val emailBringIntoView = remember { BringIntoViewRequester() }
            var password by rememberSaveable { mutableStateOf("") }
            val passwordFocusRequester = remember { FocusRequester() }
            val passwordBringIntoView = remember { BringIntoViewRequester() }
            val focusManager = LocalFocusManager.current
            Image(
                painter = painterResource(id = R.drawable.i_gis_text_600),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(51.dp))
            TextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier
                    .height(55.dp)
                    .fillMaxWidth()
                    .bringIntoViewRequester(emailBringIntoView)
                    .onFocusChanged {
                        // bringIntoView is a suspend call, so it runs in the composition's
                        // coroutine scope each time the field gains focus.
                        if (it.isFocused) {
                            coroutineScope.launch {
                                emailBringIntoView.bringIntoView()
                            }
                        }
                    }
                    .autofill(
                        autofillTypes = listOf(AutofillType.EmailAddress)
                    ) {
                        // Autofilled text goes into the same state as typed text, so the login
                        // button sends whichever was entered last.
                        email = it
                    },
                placeholder = { Text("Email") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        passwordFocusRequester.requestFocus()
                    }
                )
            )
            // The password field must attach passwordFocusRequester through focusRequester below,
            // or the email field's Next action has nothing to move focus to.
            Spacer(modifier = Modifier.height(17.dp))
            TextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier
                    .height(55.dp)
                    .fillMaxWidth()
                    .focusRequester(passwordFocusRequester)
                    .bringIntoViewRequester(passwordBringIntoView)
                    .onFocusChanged {
                        if (it.isFocused) {
                            coroutineScope.launch {
                                passwordBringIntoView.bringIntoView()
                            }
                        }
                    }
                    .autofill(
                        autofillTypes = listOf(AutofillType.Password)
                    ) {
                        password = it
                    },
                placeholder = { Text("Password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
            Spacer(modifier = Modifier.height(17.dp))
            // While loading is true the button is not composed, so a second login request cannot
            // start until the first one finishes.
            if (loginViewModel.loading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else {
                Button(
                    onClick = {
                        loginViewModel.login(email, password)
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                ) {
                    Text("Login")
                }
            }
            // The dialog is shown for as long as error is non-null, and both dismissing it and
            // pressing OK call clearError to hide it.
            if (loginViewModel.error.value != null) {
                AlertDialog(
                    onDismissRequest = {
                        loginViewModel.clearError()
                    },
                    buttons = {
                        Button(
                            onClick = {
                                loginViewModel.clearError()
                            },
                            modifier = Modifier
                                .padding(20.dp)
                                .height(48.dp)
                                .fillMaxWidth(),
                        ) {
                            Text("OK")
                        }
                    },
                    title = {
                        Text(text = "Error occurred", modifier = Modifier.fillMaxWidth())
                    },
                    text = {
                        if (loginViewModel.error.value != null) Text(
                            text = stringResource(
                                GetStringResourceByError(loginViewModel.error.value!!)
                            ), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center
                        )
                    },
                    backgroundColor = MaterialTheme.colors.background
                )
            }
        }
    }
}

/**
 * The when has no else branch, so it must cover every Error value; a new value needs its own
 * branch here. For example, Unauthorized maps to the wrong-credentials message and Default maps to
 * the generic one.
 */
fun GetStringResourceByError(error: LoginViewModel.Error): Int {
    return when (error) {
        LoginViewModel.Error.Unauthorized -> R.string.ERROR_USERNAME_OR_PASSWORD_WRONG
        LoginViewModel.Error.Default -> R.string.ERROR_OTHER
    }
}

/**
 * hiltViewModel returns the view model from the current owner, so recompositions and saved-state
 * restores reuse the same instance instead of creating a new one.
 */
@Composable
fun Login(onLogin: () -> Unit) {
    val loginViewModel: LoginViewModel = hiltViewModel()

    Login(loginViewModel, onLogin)
}

/**
 * The preview draws the Hilt-backed overload with an empty onLogin, so the preview never navigates
 * anywhere after a login.
 */
@Preview
@Composable
fun LoginPreview() {
    LanranoTheme(false) {
        Login { }
    }
}
