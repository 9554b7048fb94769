package com.lanrano.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: the app starts on the login screen when signed out; J2: signing in shows the project list. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = TestBackend.server

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun signedOutStartsOnLoginAndSignsIn() {
        server.addProject(TestBackend.EMAIL, "Start field")
        compose.onNodeWithText("Email").performTextInput(TestBackend.EMAIL)
        compose.onNodeWithText("Password").performTextInput(TestBackend.PASSWORD)
        compose.onNodeWithText("Login").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Start field")).fetchSemanticsNodes().isNotEmpty() }
    }
}
