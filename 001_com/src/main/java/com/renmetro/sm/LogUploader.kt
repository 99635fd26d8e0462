/*
 * Sends a log file as a text/plain HTTP PUT to the given URL, with every upload sharing one
 * OkHttpClient that is created lazily.
 */
package com.renmetro.sm

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object LogUploader {
    private val client by lazy { OkHttpClient() }

    @Throws(IOException::class)
    fun uploadLog(logFile: File, s3_link: String): Response {
        val body: RequestBody =
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                logFile)
        val request = Request.Builder()
            .url(s3_link)
            .put(body)
            .addHeader("Content-Type", "text/plain")
            .build()
		// Runs synchronously on the calling thread through Firebase Performance's wrapper; the
		// caller owns the returned Response and must close it.
		return FirebasePerfOkHttpClient.execute(client.newCall(request))
    }
}
