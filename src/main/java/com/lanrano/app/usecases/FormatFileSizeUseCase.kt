/*
 * Formats a byte count in powers of 1024 with at most one decimal place, and returns "0" for zero
 * or negative sizes.
 */
package com.lanrano.app.usecases

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class FormatFileSizeUseCase {
    operator fun invoke(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // This is the whole number of times 1024 fits as a power. For 1536 the log ratio is about
        // 1.06, so digits is 1, and 1536/1024 prints as "1.5 kB".
        val digits = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digits.toDouble())
        ) + " " + units[digits]
    }
}
