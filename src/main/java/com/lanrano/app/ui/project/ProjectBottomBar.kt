/*
 * Draws the project bottom navigation for the given screens and highlights the one the controller
 * currently shows. The back stack entry is observed as state, so each navigation recomposes the
 * bar and moves the highlight. A tap passes the screen and the same controller to
 * navigateToScreen.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

@Composable
fun ProjectBottomBar(
    projectNavController: NavHostController,
    items: List<ProjectScreen>) {

    BottomNavigation(backgroundColor = Color.White) {
        // Null until a destination is on the back stack, which leaves every item unselected.
        val navBackStackEntry by projectNavController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        // Selection checks the whole destination hierarchy, so a screen stays highlighted while a
        // route nested under it is shown.
        items.forEach { screen ->

            @Composable fun activeColor() = MaterialTheme.colors.primary
            fun inactiveColor() = Color.Black

            // Selected items use the primary color and unselected ones black.
            BottomNavigationItem(
                icon = {
                       Icon(
                           painter = painterResource(screen.iconResourceId),
                           contentDescription = null
                       )
                },
                label = { Text(text = stringResource(screen.titleResourceId), fontSize = 10.sp) },
                selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                selectedContentColor = activeColor(),
                unselectedContentColor = inactiveColor(),
                onClick = { navigateToScreen(projectNavController, screen) }
            )
        }
    }
}
