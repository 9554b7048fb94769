/*
 * Saves a list of URIs as UTF-8 text, one per line, in a new app-private file and reads them back.
 * saveUrisToFile returns the generated file name, which loadUrisFromFile needs.
 */
package com.lanrano.app.utils

import android.content.Context
import android.net.Uri
import java.util.UUID

fun loadUrisFromFile(context: Context, filename: String): List<Uri> {
    context.openFileInput(filename).use { fis ->
        return fis.bufferedReader().lineSequence()
            .map { Uri.parse(it) }
            .toList()
    }
}

fun saveUrisToFile(
    context: Context,
    uris: List<Uri>
): String {
    // A random UUID gives each save its own file, so earlier saves are not overwritten.
    val filename = "upload-media-${UUID.randomUUID()}"
    val fileContents = uris.joinToString("\n") { it.toString() }

    context.applicationContext.openFileOutput(filename, Context.MODE_PRIVATE).use {
        it.write(fileContents.toByteArray(Charsets.UTF_8))
    }
    return filename
}
