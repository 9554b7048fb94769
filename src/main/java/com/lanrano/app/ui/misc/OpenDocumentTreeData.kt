package com.lanrano.app.ui.misc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.activity.result.contract.ActivityResultContract

/** Pick a folder, starting at a path (relative to the primary storage) given as input */
class OpenDocumentTreeData : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, input: String) =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            .apply {
                if (Build.VERSION.SDK_INT >= 30) {
                    val stm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val intent = stm.primaryStorageVolume.createOpenDocumentTreeIntent()
                    // Same trick as OpenMultipleOpenableDocuments: the volume's root URI becomes a
                    // document URI of the given path.
                    val uri = Uri.parse(
                        ("${intent.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI)}".replace(
                            "/root/",
                            "/document/"
                        )) + Uri.encode(":" + input)
                    )
                    putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                }
            }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null

    companion object {
        /**
         * Whether the picked tree is the given path on the primary storage.
         */
        fun isSamePath(uri: Uri, path: String): Boolean =
            DocumentsContract.isTreeUri(uri) && DocumentsContract.getTreeDocumentId(uri) == "primary:$path"
    }
}
