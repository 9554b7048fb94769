/*
 * Routes the app between the login flow and the signed-in screens. The state flag picks which
 * nested graph starts. Login's callback moves to the main graph, and Projects gets a callback that
 * opens one project. ProjectMain receives the controller so it can navigate further.
 */
package com.lanrano.app.ui

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navDeepLink
import com.lanrano.app.ui.project.ProjectMain
import com.lanrano.app.ui.project.Projects

/**
 * The app's root graph: "authroot" (login) when signed out, "mainroot" (projects, one project,
 * full-screen media) when signed in. The project route also answers lanrano://projects/{projectId}.
 */
@Composable
fun NavGraph(navController: NavHostController, state: Boolean, onLogout: () -> Unit) {
    NavHost(navController = navController, startDestination = if (state) "mainroot" else "authroot") {
        navigation(startDestination = "login", route = "authroot") {
            composable("login") {
                Login(onLogin = {
                    navController.navigate("mainroot") {
                        // Popping authroot inclusively removes login from the back stack, so Back
                        // from the projects list does not return to the login screen.
                        popUpTo("authroot") { inclusive = true }
                    }
                })
            }
        }
        navigation(startDestination = "projects", route = "mainroot") {
            composable("projects") {
                // The project id becomes the route segment; for example, id 7 navigates to
                // projects/7.
                Projects(openProject = { navController.navigate("projects/$it") }, onLogout = onLogout)
            }
            composable(
                "projects/{projectId}",
                deepLinks = listOf(navDeepLink { uriPattern = "lanrano://projects/{projectId}" })
            ) {
                // The !! throws if the route arrives without a projectId, which is read as a
                // String.
                ProjectMain(navController, it.arguments?.getString("projectId")!!)
            }
            composable("media/{url}") {
                // The url fills a single route segment, so a raw slash inside it would stop the
                // route from matching.
                BigImage(Uri.parse(it.arguments?.getString("url")!!), Modifier.fillMaxSize())
            }
        }
    }
}
