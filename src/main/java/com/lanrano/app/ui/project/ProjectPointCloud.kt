/*
 * Renders the point cloud page for a url through WebPage and, on first composition, gives the
 * caller a one-button action list for its top app bar. That button sends the same url as plain
 * text through the system share chooser.
 */
package com.lanrano.app.ui.project

import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R
import com.lanrano.app.ui.WebPage

@Composable
fun ProjectPointCloud(
    projectName: String,
    url: String,
    setTopAppBarActions: (List<@Composable (RowScope.() -> Unit)>) -> Unit,
    modifier: Modifier = Modifier
) {
    val shareIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }

    val context = LocalContext.current

    // The localized template takes projectName in its format slot, so a template with one %s and
    // the name Site A gives that text with Site A in place of %s.
    val shareTitle = String.format(stringResource(id = R.string.share_title_template), projectName)

    // Put a share button into the top app bar once
    LaunchedEffect(Unit) {
        setTopAppBarActions(
            listOf({
                // The click opens a chooser rather than a fixed app, using the composition's
                // context to start it.
                IconButton(
                    onClick = {
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                shareTitle
                            )
                        )
                    }
                ) {
                    ProjectPointCloudShareIcon()
                }
            })
        )
    }

    WebPage(url = url, modifier = modifier)
}
