package com.lanrano.app.services

import android.net.Uri

/**
 * Media service.
 *
 */
interface MediaService {
    /**
     * Upload media to the project.
     *
     * @param projectId project id.
     * @param uri URI to image.
     * @param onProgress progress event.
     */
    suspend fun uploadMedia(projectId: ULong, uri: Uri, onProgress: (Int) -> Unit)

    /**
     * Delete media.
     *
     * @param projectId project id.
     * @param mediaId media id.
     */
    suspend fun deleteMedia(projectId: ULong, mediaId: ULong)
}
