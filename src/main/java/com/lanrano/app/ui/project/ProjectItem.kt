/*
 * Renders one row of a project list in Compose: the project's name, creation date and localized
 * state label stacked on the left, a forward arrow on the right, and a light grey divider along
 * the bottom edge. The whole row is clickable and passes taps to the caller's onClick. The only
 * state it keeps is a remembered date formatter. A preview shows three rows in a lazy list.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrano.app.api.models.ProjectState
import com.lanrano.app.ui.getProjectStateStringRes
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

@Composable
fun ProjectItem(
    name: String,
    createdAt: OffsetDateTime,
    state: ProjectState,
    onClick: () -> Unit
) {
    // Click and divider sit on the outer Box, so the tap area and the line both span the full
    // width, including the padding.
    Box(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .drawBehind {
                // Bottom divider line
                val strokeWidth = 1.dp.toPx()
                // A stroke is centred on its line, so at density 2 on a 100px-high row the 2px
                // stroke sits at y = 98 and covers 97 to 99, inside the bounds.
                val y = size.height - strokeWidth
                drawLine(
                    Color.LightGray,
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = strokeWidth
                )
            }
    ) {
        Row(Modifier.padding(10.dp)) {
            // Weight 1 gives the text column all width left over after the arrow, so long names
            // ellipsize instead of pushing the arrow off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = name,
                    color = Color.Black,
                    style = TextStyle(fontSize = 22.sp),
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Remembered so the formatter is built once per item, not on every recomposition.
                // Three y letters print the full year, padded to at least three digits.
                val formatter = remember { DateTimeFormatter.ofPattern("yyy.MM.dd") }
                Text(
                    text = createdAt.format(formatter),
                    color = Color.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
                // The state is mapped to a string resource id, which is then resolved for the
                // current locale.
                Text(
                    text = stringResource(getProjectStateStringRes(state)),
                    color = Color.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            }
            Box(modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(10.dp)) {
                // The content description is null because the arrow is decorative and the row
                // itself carries the click.
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = null,
                    tint = Color.LightGray
                )
            }
        }
    }
}

@Preview
@Composable
fun ProjectPreview() {
    // Preview only, showing three rows in a lazy list.
    LazyColumn {
        items(3, itemContent = `ComposableSingletons$ProjectItemKt`.previewItem)
    }
}
