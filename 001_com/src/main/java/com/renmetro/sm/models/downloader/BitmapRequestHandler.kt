/*
 * Builds OkHttp requests from URL strings and executes them synchronously. It returns the response
 * body as a Source only for successful, non-empty http or https responses; on failure it closes
 * the body and throws ResponseException.
 */
package com.renmetro.sm.models.downloader

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.IOException

import okhttp3.Call
import okhttp3.Request

import okio.Source

open class BitmapRequestHandler(private val client: Call.Factory) {

    class ResponseException(message: String) : Exception(message)

    open fun canHandleRequest(request: Request): Boolean {
        val scheme = request.url.scheme
        return SCHEME_HTTP == scheme || SCHEME_HTTPS == scheme
    }

    @Throws(IOException::class)
    open fun load(request: Request): Source? {
        // Blocks the calling thread, and the Firebase Performance wrapper records the network
        // call.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        val body = response?.body

        if (response == null || !response.isSuccessful) {
            body?.close()
            throw ResponseException(String.format("Response Error -> Status Code: %s", response?.code))
        }

        // A content length of 0 is rejected, but an unknown length (-1) passes this check.
        if (body == null || body.contentLength() == 0L) {
            body?.close()
            throw ResponseException(String.format("Response Error -> Status Code: %s", response.code))
        }

        // The caller owns the returned Source and must close it.
        return body.source()
    }

    companion object {
        private const val SCHEME_HTTP = "http"
        private const val SCHEME_HTTPS = "https"

        fun createRequest(url: String?): Request {
            // Null, empty or whitespace-only URLs fail here; a malformed URL also makes
            // Request.Builder.url throw IllegalArgumentException.
            if (url == null || url.trim().isEmpty()) {
                throw IllegalArgumentException("URL must not be empty.")
            }

            return Request.Builder().url(url).build()
        }
    }

}
