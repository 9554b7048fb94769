/*
 * Shows a project's details as a titled column of label–value rows, with an optional button that
 * opens the project's coordinate in a map app. The public composable turns the Project into
 * display strings, using the view model's size and duration formatters, then passes each pair
 * whose value is not null to the private row composable. A second overload gets the view model
 * through Hilt and delegates to the first.
 */
package com.lanrano.app.ui.project

import android.content.Intent
import android.icu.text.NumberFormat
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanrano.app.R
import com.lanrano.app.api.models.Project
import com.lanrano.app.viewmodel.ProjectDetailsViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Requires project.id, createdBy and createdAt to be non-null because they are read with !!; the
 * other fields are optional, and their rows are skipped when null.
 */
@Composable
fun ProjectDetails(
    viewModel: ProjectDetailsViewModel,
    project: Project
) {
    Column(
        modifier = Modifier
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The formatters are remembered so they are kept across recompositions instead of being
        // rebuilt each time.
        val dateFormatter = remember { DateTimeFormatter.ofPattern("yyyy.MM.dd. HH:mm:ss") }
        val numberFormatter = remember { NumberFormat.getInstance() }

        // Builds "<count> db - <total size>" by summing media sizes as unsigned longs, then
        // converting to Long for the formatter. For example, files of 1000, 2000 and 500 bytes
        // give "3 db - " plus the formatted 3500. Null media gives a count and total of 0, so this
        // row is always shown.
        val mediaSize = with(StringBuilder()) {
            append(project.media?.size ?: 0).append(" db - ")
            append(viewModel.formatFileSizeUseCase((project.media?.fold(0uL) { acc, m -> acc + m.sizeBytes } ?: 0uL).toLong()))
            toString()
        }

        val processingTime: String? = project.processingDurationSec?.let { seconds ->
            viewModel.formatDurationUseCase(seconds)
        }

        val orthomosaicSize: String? = project.orthomosaicSize?.let { size ->
            viewModel.formatFileSizeUseCase(size)
        }

        // The point count goes through the locale number formatter, not the file-size formatter,
        // so it reads as a plain grouped number.
        val pointCloudSize: String? = project.pointCloudCount?.let { size ->
            numberFormatter.format(size)
        }

        // Rows appear in this list's order, and any value here may be null.
        val details = listOf(
            stringResource(R.string.id) to project.id!!.toString(),
            stringResource(R.string.created_by) to project.createdBy!!,
            stringResource(R.string.created_at) to project.createdAt!!.atZoneSameInstant(ZoneId.systemDefault()).format(dateFormatter),
            stringResource(R.string.media_size) to mediaSize,
            stringResource(R.string.processing_duration) to processingTime,
            stringResource(R.string.orthomosaic_size) to orthomosaicSize,
            stringResource(R.string.pointcloud_count) to pointCloudSize
        )

        Text(
            text = stringResource(R.string.project_details),
            style = MaterialTheme.typography.subtitle1.copy(fontSize = 22.sp)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Rows with a null value are left out rather than shown empty.
        details.forEach { detail ->
            detail.second?.let { value ->
                DetailsRow(detail.first to value)
            }
        }
        val coordinate = project.coordinate
        // The coordinate row and the map button appear only when the project has a coordinate.
        coordinate?.let {
            DetailsRow(stringResource(R.string.coordinate) to coordinate)
            val context = LocalContext.current
            // The geo URI puts the raw coordinate in its path and, in the query, the coordinate
            // followed by the project name in parentheses, percent-encoded so spaces or symbols in
            // the name survive.
            IconButton(
                onClick = {
                    // Opens the coordinate in a map app, labelled with the project name
                    val encodedLabel: String = Uri.encode("$coordinate(${project.name})")
                    val geoUri = Uri.parse("geo:$it?q=$encodedLabel")
                    val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
                    context.startActivity(mapIntent)
                },
                modifier = Modifier
                    .align(Alignment.End),
                content = `ComposableSingletons$ProjectDetailsKt`.openCoordinateIcon
            )
        }
    }
}

/**
 * The label's weight takes all spare width, pushing the value to the right edge. Both texts align
 * on their first baseline so the differing styles line up.
 */
@Composable
private fun DetailsRow(details: Pair<String, String>) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(vertical = 8.dp, horizontal = 0.dp)
    ) {
        Text(
            text = details.first,
            style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Normal),
            modifier = Modifier
                .weight(1f)
                .alignByBaseline()
        )
        Text(
            text = details.second,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .alignByBaseline()
        )
    }
}

/**
 * Overload for callers that have no view model; Hilt supplies the ProjectDetailsViewModel from the
 * current ViewModelStoreOwner.
 */
@Composable
fun ProjectDetails(project: Project) {
    ProjectDetails(hiltViewModel(), project = project)
}
