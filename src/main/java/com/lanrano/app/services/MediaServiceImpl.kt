/*
 * Uploads a content URI to a project on the IO dispatcher. It first copies the URI into a temp
 * file in the cache directory, then sends that file as the multipart "file" part through a body
 * that reports whole-percent progress. The temp file is deleted after the upload call returns or
 * throws. deleteMedia passes both ids straight to MediaApi.
 */
package com.lanrano.app.services

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.lanrano.app.api.apis.MediaApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.CountingRequestBody

class MediaServiceImpl @Inject constructor(
    private val mediaApi: MediaApi,
    @ApplicationContext private val appContext: Context,
) : MediaService {
    override suspend fun uploadMedia(projectId: ULong, uri: Uri, onProgress: (Int) -> Unit) {
        withContext(Dispatchers.IO) {
            val stream = appContext.contentResolver.openInputStream(uri)!!

            val mimeTypeMap = MimeTypeMap.getSingleton()
            // The MIME type from the content resolver picks the extension, with jpg as the
            // fallback. The extension only names the part, while the request body's media type
            // uses the MIME type itself.
            val fileExtension = mimeTypeMap.getExtensionFromMimeType(appContext.contentResolver.getType(uri))
                ?: "jpg"

            // Copying to a file gives the request body a concrete file of known length to stream
            // and measure.
            val tempFile = File.createTempFile("mediauploadfile", null, appContext.cacheDir)
            stream.use {
                Files.copy(
                    it,
                    Paths.get(tempFile.path),
                    StandardCopyOption.REPLACE_EXISTING
                )
            }

            val fileRequestBody = tempFile.asRequestBody(appContext.contentResolver.getType(uri)?.toMediaTypeOrNull())
            var lastProgress = 0
            val countingRequestBody =
                CountingRequestBody(fileRequestBody) { bytesWritten: Long, contentLength: Long ->
                    val progress = (100.0 * bytesWritten / contentLength).toInt()
                    // Progress is truncated, so 512 of 1024 bytes gives 50. onProgress fires only
                    // when that whole percent changes.
                    if (lastProgress != progress) {
                        lastProgress = progress
                        onProgress(progress)
                    }
                }

            val mediaFilePart = MultipartBody.Part.createFormData(
                name = "file",
                filename = "filename.$fileExtension",
                body = countingRequestBody
            )

            try {
                // The ULong ids are converted with toLong, which keeps their bits.
                mediaApi.uploadMedia(projectId.toLong(), mediaFilePart)
            } finally {
                // Deleted once the upload call has returned or failed.
                tempFile.delete()
            }
        }
    }

    override suspend fun deleteMedia(projectId: ULong, mediaId: ULong) {
        mediaApi.deleteMedia(projectId.toLong(), mediaId.toLong())
    }
}
