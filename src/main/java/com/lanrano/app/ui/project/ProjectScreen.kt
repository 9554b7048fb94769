/*
 * Defines the fixed set of project tabs, each pairing a navigation route string with title and
 * icon resource ids; being sealed, a when over it must cover all five objects.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.R

sealed class ProjectScreen(
    val route: String,
    val titleResourceId: Int,
    val iconResourceId: Int,
) {
    /**
     * Progress reuses the general project title string rather than a tab-specific one.
     */
    object Progress :
        ProjectScreen("progress", R.string.project, R.drawable.project)

    object Media :
        ProjectScreen("media", R.string.media, R.drawable.media)

    object Orthomosaic :
        ProjectScreen(
            "orthomosaic",
            R.string.orthomosaic,
            R.drawable.ortho
        )

    object PointCloud :
        ProjectScreen(
            "pointcloud",
            R.string.point_cloud,
            R.drawable.pointcloud
        )

    object Details :
        ProjectScreen(
            "details",
            R.string.project_details,
            R.drawable.details
        )

}
