/*
 * Builds a document-picker request for several files limited to the given MIME types, optionally
 * starting in a folder on the primary storage volume, and turns the picker's reply into a list of
 * URIs. createIntent fills the extras from Input. parseResult checks the result code and passes
 * the returned intent to getClipDataUris, which merges its data URI and clip-data URIs.
 */
package com.lanrano.app.ui.misc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import androidx.activity.result.contract.ActivityResultContract

/** Open multiple documents, limited to a set of MIME types */
class OpenMultipleOpenableDocuments: ActivityResultContract<OpenMultipleOpenableDocuments.Input, List<Uri>>() {

    class Input(val mimeTypes: Array<String>, val initialUri: Uri?) {
    }

    override fun createIntent(context: Context, input: Input) =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input.mimeTypes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .apply {
                // The starting folder is set only when initialUri is given and the device runs API
                // level 30 or higher; otherwise no initial-URI extra is added.
                if (input.initialUri != null && Build.VERSION.SDK_INT >= 30) {
                    val stm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val intent = stm.primaryStorageVolume.createOpenDocumentTreeIntent()
                    // The primary volume's tree-root URI has "/root/" swapped for "/document/",
                    // then ":" plus initialUri is encoded and appended, so an initialUri of
                    // Download adds %3ADownload.
                    val uri = Uri.parse(
                        ("${intent.getParcelableExtra<Uri>("android.provider.extra.INITIAL_URI")}".replace(
                            "/root/",
                            "/document/"
                        )) + Uri.encode(":" + input.initialUri)
                    )
                    putExtra("android.provider.extra.INITIAL_URI", uri)
                }
            }

    /**
     * A result other than RESULT_OK, or a null intent, yields an empty list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) : List<Uri> =
        (if (resultCode == Activity.RESULT_OK) intent else null)?.let { it.getClipDataUris() } ?: emptyList()

    /**
     * Returning null means no immediate answer, so every launch opens the picker.
     */
    override fun getSynchronousResult(context: Context, input: Input): ActivityResultContract.SynchronousResult<List<Uri>>? = null

    companion object {
        /**
         * Extract the [Uri]s from the intent's data and clip data
         */
        fun Intent.getClipDataUris(): List<Uri> {
            // Use a LinkedHashSet to maintain any ordering that may be
            // present in the ClipData
            val resultSet = LinkedHashSet<Uri>()
            // The single data URI, when present, comes before any clip items.
            data?.let { data ->
                resultSet.add(data)
            }
            val clipData = clipData
                ?: return if(resultSet.isNotEmpty()) ArrayList(resultSet) else emptyList()

            // Items without a URI are skipped, and a URI already seen is kept once, at its first
            // position.
            for (i in 0 until clipData.itemCount) {
                val uri = clipData.getItemAt(i).uri
                if (uri != null) {
                    resultSet.add(uri)
                }
            }
            return ArrayList(resultSet)
        }
    }
}
