/*
 * Turns a count of seconds into text made of hours, minutes and seconds, with the unit words read
 * from string resources.
 */
package com.lanrano.app.usecases

import android.content.Context
import com.lanrano.app.R

class FormatDurationUseCase(private val appContext: Context) {
    operator fun invoke(duration: Long): String {
        var inpSeconds = duration

        val sb = StringBuilder()

        val hours = inpSeconds / 3600
        inpSeconds %= 3600

        val minutes = inpSeconds / 60
        val seconds = inpSeconds % 60

        // A unit is written only when it or a larger unit is nonzero. So 3605 gives 1 hour, 0
        // minutes and 5 seconds, while 0 gives an empty string.
        if (hours != 0L) {
            sb.append("$hours ${appContext.getString(R.string.hour)} ")
        }

        if (minutes != 0L || hours != 0L) {
            sb.append("$minutes ${appContext.getString(R.string.minute)} ")
        }

        if (seconds != 0L || hours != 0L || minutes != 0L) {
            sb.append("$seconds ${appContext.getString(R.string.second)}")
        }

        return sb.toString()
    }
}
