/*
 * Shows a project's orthomosaic image through BigImage and puts one share button into the top app
 * bar. The button sends the image URI as plain text through the system chooser.
 */
package com.lanrano.app.ui.project

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.lanrano.app.R
import com.lanrano.app.ui.BigImage

@Composable
fun ProjectOrthomosaic(
    projectName: String,
    uri: Uri,
    setTopAppBarActions: (List<@Composable RowScope.() -> Unit>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Rebuilt on every recomposition; it shares the URI string, not the image data.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, uri.toString())
    }

    val context = LocalContext.current
    // String.format fills the template's placeholder with projectName and uses the default locale.
    val title =
        String.format(
            stringResource(id = R.string.share_title_template),
            projectName
        )

    // Put the share button into the top app bar once
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so it runs only on the first composition. The button keeps
        // the intent, title and context from that first run, even if uri or projectName change
        // later.
        setTopAppBarActions(
            listOf<@Composable RowScope.() -> Unit>(
                {
                    IconButton(
                        onClick = { context.startActivity(Intent.createChooser(shareIntent, title)) }
                    ) {
                        ProjectOrthomosaicShareIcon()
                    }
                }
            )
        )
    }

    BigImage(uri, modifier)
}
