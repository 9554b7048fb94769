/*
 * Schedules a background media upload for a project through WorkManager. The Uri list is first
 * written out by saveUrisToFile. The worker then receives the value it returns, the delete and
 * processing flags, and the project id and name as input Data. The request is enqueued under a
 * name unique to the project.
 */
package com.lanrano.app.usecases

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lanrano.app.api.models.Project
import com.lanrano.app.utils.saveUrisToFile
import com.lanrano.app.workers.UploadMediaWorker

class UploadMediaUseCase(private val appContext: Context) {
    /**
     * Requests that delete media after upload carry this tag, and WorkManager can query or cancel
     * work by tag.
     */
    companion object Constants {
        const val AUTO_UPLOAD_MEDIA_WORKER = "auto_upload_media_worker"
    }

    operator fun invoke(
        uris: List<Uri>,
        deleteAfterUpload: Boolean,
        startProcessingAfterUpload: Boolean,
        project: Project
    ) {
        // With an empty list, nothing is written and no work is scheduled.
        if (uris.isEmpty()) return
        var data: Data?
        val uriFile = saveUrisToFile(appContext, uris)

        try {
            val pairs = arrayOf(
                UploadMediaWorker.DELETE_AFTER_UPLOAD to deleteAfterUpload,
                UploadMediaWorker.START_PROCESSING_AFTER_UPLOAD to startProcessingAfterUpload,
                UploadMediaWorker.URIS_FILE to uriFile,
                UploadMediaWorker.PROJECT_ID to project.id.toString(),
                UploadMediaWorker.PROJECT_NAME to project.name
            )

            data = workDataOf(*pairs)
        } catch (e: IllegalStateException) {
            // If building the Data throws IllegalStateException, data stays null and no work is
            // enqueued.
            data = null
        }
        if (data != null) {
            // If the app has no expedited quota left, the request runs as ordinary work instead of
            // being rejected.
            var builder = OneTimeWorkRequest.Builder(UploadMediaWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(data)
            if (deleteAfterUpload) {
                builder = builder.addTag(AUTO_UPLOAD_MEDIA_WORKER)
            }
            // One unique name per project: a new upload waits for a pending or running one of the
            // same project, and replaces only one that failed or was cancelled.
            WorkManager
                .getInstance(appContext.applicationContext)
                .enqueueUniqueWork(
                    "uploadMedia-${project.id}",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    builder.build()
                )
        }
    }
}
