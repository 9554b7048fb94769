/*
 * Reads the error body of a failed Retrofit response into a JSONObject. parse buffers the whole
 * body and unzips a copy when Content-Encoding is gzip. It then checks a short prefix with
 * isProbablyUtf8 and parses a clone of the decoded bytes in the charset of the body's content
 * type.
 */
package com.lanrano.app.services

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import javax.inject.Inject
import okhttp3.Headers
import okio.Buffer
import okio.GzipSource
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class UnsuccessfulResponseParserImpl @Inject constructor() : UnsuccessfulResponseParser {
    @Throws(IOException::class, JSONException::class)
    override fun parse(response: Response<*>): JSONObject {
        // This check and the missing-body check throw a plain Exception, not the declared
        // IOException or JSONException.
        if (response.isSuccessful) throw Exception()

        val rawBody = response.errorBody() ?: throw Exception()
        // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer, so buffer
        // holds all of it.
        val source = rawBody.source().apply { request(Long.MAX_VALUE) }
        val buffer = source.buffer

        val bodyGzipped = "gzip".equals(response.headers()["Content-Encoding"], ignoreCase = true)
        val decodedBody = if (bodyGzipped) {
            // Unzipping a clone leaves the source's own buffer unread.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                Buffer().apply { writeAll(gzippedResponseBody) }
            }
        } else buffer

        val charset: Charset = rawBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

        if (!isProbablyUtf8(decodedBody)) throw Exception()
        // contentLength is the declared length, which can be -1 when unknown, so only a declared 0
        // is rejected here.
        if (rawBody.contentLength() == 0L) throw Exception()

        // Reading from a clone leaves decodedBody intact.
        return JSONObject(decodedBody.clone().readString(charset))
    }

    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    private fun isProbablyUtf8(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // At most 16 code points from the first 64 bytes are checked, and any control
            // character that is not whitespace marks the body as binary.
            val byteCount = buffer.size.coerceAtMost(64)
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }
}
