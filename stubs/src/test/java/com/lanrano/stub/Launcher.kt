// The app's host for the start command (tools/start): Robolectric, the way the tests run the app. It
// starts the manifest's LanranoApplication and MainActivity against the API server that BuildConfig's
// setting names, waits for the screen to settle, writes a screenshot and prints the screen's texts.
// It runs only when named (-Dtest=Launcher); it does no job of the app itself.
package com.lanrano.stub

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.lanrano.app.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val settle = System.getProperty("lanrano.settleMs", "3000").toLong()
        val end = System.currentTimeMillis() + settle
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            compose.onRoot().captureToImage()
            Thread.sleep(100)
        }
        val file = File(System.getProperty("lanrano.screenshot", "target/start/screen.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        println("Screen texts:")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  $it") }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
