// Stand-in for BigImageViewer's Fresco loader (com.github.piasy:FrescoImageLoader is not served): it
// fetches the image with OkHttp into a cache file and hands the file to the view.
package com.github.piasy.biv.loader.fresco

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.github.piasy.biv.loader.ImageLoader
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import okhttp3.Request

class FrescoImageLoader private constructor(private val cacheDir: File) : ImageLoader {
    private val client = OkHttpClient()
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())
    private val tasks = ConcurrentHashMap<Int, Future<*>>()

    private fun cacheFile(uri: Uri) = File(cacheDir, Integer.toHexString(uri.toString().hashCode()))

    private fun fetch(uri: Uri): File {
        val file = cacheFile(uri)
        if (!file.exists()) {
            client.newCall(Request.Builder().url(uri.toString()).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $uri")
                val tmp = File(cacheDir, file.name + ".part")
                tmp.outputStream().use { response.body!!.byteStream().copyTo(it) }
                tmp.renameTo(file)
            }
        }
        return file
    }

    override fun loadImage(requestId: Int, uri: Uri, callback: ImageLoader.Callback) {
        val hit = cacheFile(uri).exists()
        tasks[requestId] = executor.submit {
            try {
                main.post { callback.onStart() }
                val file = fetch(uri)
                main.post {
                    if (hit) callback.onCacheHit(requestId, file) else callback.onCacheMiss(requestId, file)
                    // Progress is given only once, as 100, after the whole file is on disk;
                    // BigImageViewer's Fresco loader passes progress on while the download runs.
                    callback.onProgress(100)
                    callback.onFinish()
                    callback.onSuccess(file)
                }
            } catch (e: Exception) {
                main.post { callback.onFail(e) }
            } finally {
                tasks.remove(requestId)
            }
        }
    }

    override fun prefetch(uri: Uri) {
        executor.submit { runCatching { fetch(uri) } }
    }

    override fun cancel(requestId: Int) {
        tasks.remove(requestId)?.cancel(true)
    }

    override fun cancelAll() {
        tasks.keys.toList().forEach(::cancel)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): FrescoImageLoader =
            FrescoImageLoader(File(context.cacheDir, "big-image").apply { mkdirs() })
    }
}
