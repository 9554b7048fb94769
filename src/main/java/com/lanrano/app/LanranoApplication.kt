/*
 * Sets up process-wide services at launch: Hilt injection, a WorkManager configuration using the
 * injected worker factory, a Fresco-backed loader for the big-image viewer, and OneSignal push
 * notifications. When the user opens a notification whose data has a projectId, the handler builds
 * a projects deep link and starts MainActivity with its parent back stack.
 */
package com.lanrano.app

import android.app.Application
import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.fresco.FrescoImageLoader
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class LanranoApplication : Hilt_LanranoApplication(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * Reads the lateinit workerFactory, so it throws UninitializedPropertyAccessException if
     * WorkManager asks for this configuration before Hilt has injected the field.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }
    override fun onCreate() {
        val imageLoader = FrescoImageLoader.with(applicationContext)

        BigImageViewer.initialize(imageLoader)

        super.onCreate()


        val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
        OneSignal.setNotificationOpenedHandler { result ->
            result.notification.additionalData?.let {
                if ( it.has("projectId") ) {
                    val projectId = it.getString("projectId")
                    val deepLink = "lanrano://projects/$projectId"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(deepLink),
                        applicationContext,
                        MainActivity::class.java
                    )

                    // Adds MainActivity's declared parent activities beneath it, so Back moves
                    // through them instead of leaving the app.
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).startActivities()
                }
            }
        }
    }
}
