/*
 * Renders a clickable image thumbnail that loads its URL through Coil and supports a two-mode
 * selection gesture scheme. Selection state is owned by the caller: the composable only reads
 * selected and selectWithShortPress and reports intent through onSelect, onDeselect or onTap. When
 * selected, it animates inward padding and rounded corners to mark the thumbnail. While the image
 * loads it covers the area with a flat background, and on a load error it shows a centered error
 * icon.
 */
package com.lanrano.app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest

import com.lanrano.app.ui.theme.SelectBg

@Composable
fun MediaThumbnail(
    url: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    selectWithShortPress: Boolean = false,
    onSelect: () -> Unit = {},
    onDeselect: () -> Unit = {},
    onTap: () -> Unit = {}
) {
    // Both animations run between the same two states, so flipping selected shrinks the thumbnail
    // by 10dp on every side and rounds its corners to 20dp together.
    val selectionOffset by animateDpAsState(if (selected) 10.dp else 0.dp)
    val selectionRadius by animateDpAsState(if (selected) 20.dp else 0.dp)
    Box(
        modifier = modifier
            .padding(selectionOffset)
            .pointerInput(selected, selectWithShortPress) {
                // The keys restart this gesture block whenever selected or selectWithShortPress
                // changes; without them the handlers below would keep the values from the first
                // composition.
                detectTapGestures(
                    onLongPress = {
                        if (!selected && !selectWithShortPress) {
                            // long press starts multi-selection, and short press also selects if it's active
                            onSelect()
                        }
                    },
                    onTap = {
                        if (selectWithShortPress) { // only handle selection
                            // In selection mode a short tap toggles, so each tap flips the
                            // caller's selected flag.
                            if (selected) onDeselect()
                            else onSelect()
                        } else if (selected) { // short tap removes selection if selected
                            onDeselect()
                        } else {
                            // Reached only when not in selection mode and not selected.
                            onTap()
                        }
                    }
                )
            }
            .clip(RoundedCornerShape(selectionRadius)),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        // The painter uses the loader from LocalImageLoader, so the caller controls caching and
        // configuration through that composition local.
        val painter = rememberImagePainter(
            request = ImageRequest.Builder(context).data(url).build(),
            imageLoader = LocalImageLoader.current
        )
        Image(painter, contentDescription = null, modifier = Modifier.fillMaxSize())
        // Overlays are drawn after the Image inside the same Box, so they sit on top of it; on
        // success nothing extra is drawn.
        when (painter.state) {
            is ImagePainter.State.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize().background(color = SelectBg)
                )
            }
            is ImagePainter.State.Error -> {
                Icon(
                    imageVector = Icons.Outlined.Error,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp),
                    tint = Color.LightGray
                )
            }
            else -> {}
        }
    }
}

@Preview
@Composable
internal fun MediaThumbnailPreview() {
    // Selection is held locally here, and onTap is left at its default no-op.
    var selected by remember { mutableStateOf(false) }
    MediaThumbnail(
        modifier = Modifier.fillMaxSize(),
        selected = selected,
        selectWithShortPress = false,
        url = "https://www.fillmurray.com/360/640",
        onSelect = { selected = true },
        onDeselect = { selected = false }
    )
}
