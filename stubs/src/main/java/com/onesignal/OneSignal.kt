// Stand-in for the OneSignal push SDK, which needs Firebase and OneSignal's servers: only the members
// the app calls. It delivers no push by itself; a test or a try hands an opened notification to the
// app's handler with notificationOpened().
package com.onesignal

import android.content.Context
import org.json.JSONObject

object OneSignal {
    class OSNotification(val additionalData: JSONObject?)

    class OSNotificationOpenedResult(val notification: OSNotification)

    fun interface OSNotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenedResult)
    }

    var appId: String? = null
        private set
    var externalUserId: String? = null
        private set
    private var handler: OSNotificationOpenedHandler? = null

    @JvmStatic
    fun initWithContext(context: Context) {
    }

    @JvmStatic
    fun setAppId(appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun setNotificationOpenedHandler(handler: OSNotificationOpenedHandler?) {
        this.handler = handler
    }

    @JvmStatic
    fun setExternalUserId(externalId: String) {
        externalUserId = externalId
    }

    @JvmStatic
    fun removeExternalUserId() {
        externalUserId = null
    }

    /** Hands the app's handler a notification the user opened, with its additional data. */
    @JvmStatic
    fun notificationOpened(additionalData: JSONObject?) {
        handler?.notificationOpened(OSNotificationOpenedResult(OSNotification(additionalData)))
    }
}
