package com.lanrano.app.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.github.piasy.biv.view.BigImageView

/**
 * A zoomable image: BigImageViewer's view, loading through the loader set in LanranoApplication.
 */
@Composable
fun BigImage(uri: Uri, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> BigImageView(context) },
        modifier = modifier,
        update = { view -> view.showImage(uri) }
    )
}
