/*
 * Embeds a WebView in Compose. factory builds the view once, and update loads url on first
 * composition and again each time update runs.
 */
package com.lanrano.app.ui

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows a web page in a WebView with JavaScript on.
 */
@Composable
fun WebPage(url: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
            }
        },
        modifier = modifier,
        update = { view -> view.loadUrl(url) }
    )
}
