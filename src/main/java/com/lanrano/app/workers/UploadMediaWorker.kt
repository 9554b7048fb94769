/*
 * Uploads a stored list of media URIs for one project as background work, with a progress
 * notification and WorkManager progress data. doWork reads the URIs from a private file named in
 * the input data and uploads each one through MediaService. It can delete each source document
 * after upload and collects the URIs that fail. If every item succeeds it can then start project
 * processing; if any fail, it saves them to a new file named in the failure output. A process
 * lifecycle observer keeps processStarted current, and updateNotificationProgress feeds
 * internalProgress and internalMax into the notification that getForegroundInfo builds.
 */
package com.lanrano.app.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanrano.app.MainActivity
import com.lanrano.app.R
import com.lanrano.app.services.MediaService
import com.lanrano.app.services.ProjectService
import com.lanrano.app.utils.loadUrisFromFile
import com.lanrano.app.utils.saveUrisToFile
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects the two services, and WorkManager supplies the context and parameters through the
 * assisted factory.
 */
@HiltWorker
class UploadMediaWorker @AssistedInject constructor(
    private val mediaService: MediaService,
    private val projectService: ProjectService,
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Keys for the worker's input, output and progress Data; FAILED_URIS_FILE and
     * START_PROCESSING_AFTER_UPLOAD also appear in the failure output.
     */
    companion object Constants {
        const val FAILED_URIS_FILE = "failed_uris"
        const val PROJECT_ID = "project_id"
        const val PROJECT_NAME = "project_name"
        const val URIS_FILE = "uris"
        const val DELETE_AFTER_UPLOAD = "delete_after_upload"
        const val START_PROCESSING_AFTER_UPLOAD = "start_processing_after_upload"

        /**
         * Published through setProgress while running; PROGRESS_CURRENT and PROGRESS_TOTAL also
         * appear in the success output.
         */
        const val PROGRESS_CURRENT = "progress_current"
        const val PROGRESS_TOTAL = "progress_total"
        const val ITEM_PERCENT = "item_progress"

    }

    /**
     * PROJECT_ID must be a decimal string that parses as an unsigned long, for example "42"
     * becomes 42uL; a missing or invalid value throws while the worker is being constructed.
     */
    private val projectId = inputData.getString(PROJECT_ID)!!.toULong()
    /**
     * Both ids come from the project id's hash, so repeated runs for the same project reuse the
     * same two notifications, and the +1 keeps the completed notification separate from the
     * progress one.
     */
    private val progressNotificationId = projectId.hashCode()
    private val completedNotificationId = projectId.hashCode() + 1
    private val uriFilename = inputData.getString(URIS_FILE)!!
    private val projectName = inputData.getString(PROJECT_NAME)!!
    private val deleteAfterUpload = inputData.getBoolean(DELETE_AFTER_UPLOAD, false)
    private val startProcessingAfterUpload = inputData.getBoolean(START_PROCESSING_AFTER_UPLOAD, false)

    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Starts true, so a completed notification is posted only after the observer has received
     * ON_STOP.
     */
    private var processStarted = true
    private val setProgressThrottleTimeMs = 200
    /**
     * Long.MIN_VALUE + 200 does not overflow, so the first throttled setProgress call always
     * publishes.
     */
    private var lastProgressSetTime = Long.MIN_VALUE
    /**
     * While these are null, the notification shows an indeterminate bar and no content text.
     */
    private var internalMax: Int? = null
    private var internalProgress: Int? = null

    override suspend fun doWork(): Result {
        val processLifecycleObserver = observeProcessStarted()

        // Shared with the upload loop and the progress callbacks
        var uploadSucceeded = 0
        // Stays 0 if loading the URI file throws, which is what the success output reports as the
        // total.
        var uploadNeeded = 0

        try {
            try {
                setForeground(getForegroundInfo())
            } catch (e: Exception) {
                // Uploading continues without a foreground notification
            }
            // runCatching sends every exception from loading, the loop and the steps after it to
            // getOrElse, including the one thrown on purpose when items failed.
            return withContext(Dispatchers.IO) {
                val failedUris = mutableListOf<Uri>()
                runCatching {
                    val uris = loadUrisFromFile(appContext, uriFilename)
                    uploadNeeded = uris.size
                    for (uri in uris) {
                        try {
                            // Shows the count finished before this item, for example "2 / 5" while
                            // the third of five uploads.
                            updateNotificationProgress(uploadSucceeded, uris.size)
                            mediaService.uploadMedia(projectId, uri) { progress ->
                                launch(Dispatchers.Default) {
                                    Log.d("UMW", "setProgress ${uploadSucceeded}, ${uris.size}, $progress")
                                    setProgress(uploadSucceeded, uris.size, progress)
                                }
                            }
                            // Unthrottled, so 100 percent for the finished item is published even
                            // inside the 200 ms window.
                            setProgress(uploadSucceeded, uris.size, 100, false)

                            if (deleteAfterUpload) {
                                val deleted = DocumentsContract.deleteDocument(appContext.contentResolver, uri)
                                // A false result is only logged, and the item still counts as
                                // succeeded.
                                if (!deleted) {
                                    Log.d("UMW", "Can't delete media")
                                }
                            }
                            // Counted only after the upload and the optional delete have both
                            // returned.
                            uploadSucceeded++

                        } catch (e: Exception) {
                            Log.e(UploadMediaWorker::class.java.simpleName, "Upload media failed", e)
                            // A failed item does not stop the loop, so the remaining URIs are
                            // still attempted.
                            failedUris.add(uri)
                        }
                    }
                    if (failedUris.isNotEmpty()) {
                        throw Exception("Couldn't upload all media")
                    } else {
                        notificationManager.cancel(progressNotificationId)
                        if (!processStarted) {
                            showCompletedNotification()
                        }
                        // Processing starts only when no URI failed.
                        if (startProcessingAfterUpload) {
                            projectService.startProcessing(projectId)
                        }
                    }
                    Result.success(workDataOf(
                        PROGRESS_CURRENT to uploadSucceeded,
                        PROGRESS_TOTAL to uploadNeeded,
                    ))
                }.getOrElse {
                    notificationManager.cancel(progressNotificationId)
                    if (!processStarted) {
                        showCompletedNotification()
                    }
                    // An empty list here means the error came from loading the file or from a step
                    // after the loop, so there is no failed-URI file to write.
                    if (failedUris.isNotEmpty()) {
                        val failedUrisFilename = saveUrisToFile(appContext, failedUris)
                        // The output carries the new file's name and the original
                        // START_PROCESSING_AFTER_UPLOAD value.
                        Result.failure(workDataOf(FAILED_URIS_FILE to failedUrisFilename,
                                                  START_PROCESSING_AFTER_UPLOAD to startProcessingAfterUpload))
                    } else {
                        Result.failure()
                    }
                }
            }
        } catch (e: CancellationException) {
            // Reports the succeeded count as both current and total, then ends the work as a
            // success rather than a failure.
            setProgress(uploadSucceeded, uploadSucceeded, 100)
            return Result.success()
        } finally {
            // This runs on success, failure and cancellation. The input URI file is always
            // deleted, so failed URIs survive only in the file named in the failure output.
            // Lifecycle observers must be removed on the main thread. NonCancellable lets this run
            // after cancellation too, where a plain withContext would throw before the block.
            withContext(NonCancellable + Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)
                // Deletes the input URI file.
                cleanup()
            }
        }
    }

    private suspend fun observeProcessStarted(): LifecycleEventObserver {
        // Only ON_START and ON_STOP change the flag; other events leave it as it is.
        val processLifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                processStarted = true
            } else if (event == Lifecycle.Event.ON_STOP) {
                processStarted = false
            }
        }
        // Lifecycle observers must be added on the main thread; the observer is returned so doWork
        // can remove it in its finally block.
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        }
        return processLifecycleObserver
    }

    /**
     * Publishes only if more than 200 ms have passed since the last publish, unless throttle is
     * false. For example, after a publish at 1000 ms, a call at 1150 is dropped and one at 1201
     * goes through.
     */
    private suspend fun setProgress(current: Int, max: Int, itemPercent: Int, throttle: Boolean = true) {
        if (System.currentTimeMillis() > lastProgressSetTime + setProgressThrottleTimeMs || !throttle) {
            setProgress(workDataOf(
                PROGRESS_CURRENT to current,
                PROGRESS_TOTAL to max,
                ITEM_PERCENT to itemPercent
            ))
            lastProgressSetTime = System.currentTimeMillis()
        }
    }

    /**
     * Rebuilds the notification through getForegroundInfo and posts it under the foreground
     * notification's id, replacing it with the new counts.
     */
    private suspend fun updateNotificationProgress(current: Int, max: Int) {
        internalProgress = current
        internalMax = max
        notificationManager.notify(progressNotificationId, getForegroundInfo().notification)
    }

    /**
     * Calls to this build the progress notification from internalProgress and internalMax;
     * creating a channel with an id that already exists does not reset that channel.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val channelId = "uploadMediaProgress"
        val channel = NotificationChannel(
            channelId,
            appContext.getString(R.string.upload_media_notification_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )

        notificationManager.createNotificationChannel(channel)

        // The cancel action fires WorkManager's cancel intent for this work request's id.
        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentTitle("${appContext.getString(R.string.uploading_media)} ${projectName}")
            setTicker("${appContext.getString(R.string.uploading_media)} ${projectName}")
            setContentText(internalMax?.let { "${internalProgress} / $it" })
            setSmallIcon(R.drawable.ic_notification)
            setContentIntent(createOpenProjectPendingIntent())
            setSound(null)
            setOnlyAlertOnce(true)
            setLocalOnly(true)
            addAction(android.R.drawable.ic_delete, appContext.getString(R.string.cancel_upload_media), cancelIntent)
            setOngoing(true)
            // Before any update this is setProgress(100, 0, true), which is indeterminate; after
            // updateNotificationProgress(2, 5) it shows a bar at 2 of 5 and the text "2 / 5".
            setProgress(internalMax ?: 100, internalProgress ?: 0, internalProgress == null)
            priority = NotificationCompat.PRIORITY_LOW
        }.build()

        // From Android Q, the foreground service type is declared as data sync.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                progressNotificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(progressNotificationId, notification)
        }

    }

    /**
     * Uses its own default-importance channel, so completion can alert the user while progress
     * stays low-importance. Its separate id keeps it visible after the progress notification is
     * cancelled, and auto-cancel removes it on tap.
     */
    private fun showCompletedNotification() {
        val channelId = "uploadMediaCompleted"
        val channel = NotificationChannel(
            channelId,
            appContext.getString(R.string.uploading_media_completed),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentTitle("${appContext.getString(R.string.uploading_media_completed)} $projectName")
            setTicker("${appContext.getString(R.string.uploading_media_completed)} $projectName")
            setSmallIcon(R.drawable.ic_notification)
            setContentIntent(createOpenProjectPendingIntent())
            setLocalOnly(true).setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
        }.build()

        NotificationManagerCompat.from(appContext).notify(completedNotificationId, notification)
    }

    private fun createOpenProjectPendingIntent(): PendingIntent {
        // The deep link carries the project id to MainActivity, and TaskStackBuilder adds its
        // parent stack so Back leads into the app.
        val projectNavUri = "lanrano://projects/${projectId}".toUri()
        val activityIntent = Intent(Intent.ACTION_VIEW, projectNavUri, appContext, MainActivity::class.java)
        val pendingIntent = TaskStackBuilder.create(appContext).run {
            addNextIntentWithParentStack(activityIntent)
            // From Android S a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
            // there.
            getPendingIntent(0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            })
        }!!
        return pendingIntent
    }

    /**
     * Removes the input file from the app's private files.
     */
    private fun cleanup() {
        appContext.deleteFile(uriFilename)
    }
}
