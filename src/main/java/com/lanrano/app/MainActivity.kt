/*
 * Hosts the Compose UI: it applies the theme, shows NavGraph and follows the authenticator's
 * isAuthenticated StateFlow in two ways. A LaunchedEffect collects the flow while the activity is
 * at least STARTED and sends the user to the "authroot" route whenever the value is false.
 * collectAsState passes the current value into NavGraph. NavGraph's trailing lambda logs out and
 * goes to login.
 */
package com.lanrano.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrano.app.services.Authenticator
import com.lanrano.app.ui.NavGraph
import com.lanrano.app.ui.theme.LanranoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var authenticator: Authenticator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // The effect starts once when this content enters composition and is not restarted by
            // recomposition. flowWithLifecycle stops collecting below STARTED and collects again
            // on return; the StateFlow then re-delivers its current value, so a user found logged
            // out on return is redirected again.
            LaunchedEffect(Unit) {
               authenticator.isAuthenticated.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                  if ( !it ) {
                      navigateToLogin(navController)
                  }
               }
            }

            LanranoTheme {
                Surface(color = MaterialTheme.colors.background) {
                    val coroutineScope = rememberCoroutineScope()
                    // Reading state.value recomposes NavGraph on every change of the flow.
                    val state = authenticator.isAuthenticated.collectAsState()
                    NavGraph(
                        navController  = navController,
                        state = state.value
                    ) {
                        // Logout runs in the composition's scope while navigation on the next line
                        // happens at once without waiting for it, so the login screen can appear
                        // before logout finishes.
                        coroutineScope.launch {
                            authenticator.logout()
                        }
                        navigateToLogin(navController)
                    }
                }
            }
        }
    }

    /**
     * If an "authroot" entry is on the back stack, it and everything above it are popped before
     * the new one is pushed, so the effect and the logout lambda can both call this without
     * stacking two login screens.
     */
    private fun navigateToLogin(navController: NavHostController) {
        navController.navigate("authroot") {
            popUpTo("authroot") {
                inclusive = true
            }
        }
    }
}
