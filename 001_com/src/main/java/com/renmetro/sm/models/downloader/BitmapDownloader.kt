/*
 * Downloads one image URL and decodes it into a Bitmap, returning null instead of throwing on any
 * failure. call() builds the request through BitmapRequestHandler, has the handler fetch the body
 * as an okio Source, decodes it with decodeStream and closes the Source at the end.
 */
package com.renmetro.sm.models.downloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.renmetro.sm.models.utils.logUnableToDownloadImage
import com.renmetro.sm.models.utils.logUnableToReleaseResources

import java.io.IOException
import java.util.concurrent.Callable

import okio.Source
import okio.buffer

class BitmapDownloader(private val url: String?,
                       private val requestHandler: BitmapRequestHandler) : Callable<Bitmap> {

    override fun call(): Bitmap? {
        var bitmap: Bitmap? = null
        var source: Source? = null

        try {
            val request = BitmapRequestHandler.createRequest(url)
            // A URL whose scheme is not http or https is never loaded, so the result stays null.
            if (requestHandler.canHandleRequest(request)) {

                source = requestHandler.load(request)

                source?.let {
                    bitmap = decodeStream(it)
                }
            }
        } catch (e: IOException) {
            // Each failure path logs the error and yields null instead of propagating it, and that
            // includes a decode failure raised by decodeStream.
            bitmap = null
            logUnableToDownloadImage(e)
        } catch (e: BitmapRequestHandler.ResponseException) {
            bitmap = null
            logUnableToDownloadImage(e)
        } catch (e: IllegalArgumentException) {
            bitmap = null
            logUnableToDownloadImage(e)
        } catch (e: Exception) {
            bitmap = null
            logUnableToDownloadImage(e)
        } finally {
            try {
                // The handler passes ownership of the Source to this method, so it is closed here
                // whether or not decoding succeeded.
                source?.close()
            } catch (e: IOException) {
                logUnableToReleaseResources(e)
            }
        }

        return bitmap
    }

    companion object {
        internal fun decodeStream(source: Source): Bitmap {
            // BitmapFactory returns null for data it cannot decode. Turning that into an
            // IOException lets call() handle it like a network failure.
            return BitmapFactory.decodeStream(source.buffer().inputStream(), null, null)
                ?: throw IOException("Failed to decode stream.")
        }
    }
}
