/*
 * Opens, copies and deletes files for the app. openFile picks a MIME type from the file's suffix,
 * gets a URI from getURIFromFile and sends both to any activity that can view them. The asset copy
 * and private-storage copy report failure by returning false and logging it, not by throwing.
 */
package com.renmetro.sm.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import timber.log.Timber

object SMFileUtil {
    val TAG: String? = SMFileUtil::class.simpleName

    @Throws(IOException::class)
    fun openFile(context: Context, file: File) {
        val urlString = file.toString()
        val mimeType = when {
            urlString.endsWith(".3gp")
                    || urlString.endsWith(".mpg")
                    || urlString.endsWith(".mpeg")
                    || urlString.endsWith(".mpe")
                    || urlString.endsWith(".mp4")
                    || urlString.endsWith(".avi") -> "video/*"
            urlString.endsWith(".jpg")
                    || urlString.endsWith(".jpeg") -> "image/jpeg"
            urlString.endsWith(".png") -> "image/png"
            urlString.endsWith(".doc")
                    || urlString.endsWith(".docx") -> "application/msword"
            urlString.endsWith(".ppt")
                    || urlString.endsWith(".pptx") -> "application/vnd.ms-powerpoint"
            urlString.endsWith(".xls")
                    || urlString.endsWith(".xlsx") -> "application/vnd.ms-excel"
            urlString.endsWith(".zip") -> "application/zip"
            urlString.endsWith(".rar") -> "application/x-rar-compressed"
            urlString.endsWith(".wav")
                    || urlString.endsWith(".mp3") -> "audio/x-wav"
            urlString.endsWith(".rtf") -> "application/rtf"
            urlString.endsWith(".txt") -> "text/plain"
            urlString.endsWith(".gif") -> "image/gif"
            urlString.endsWith(".pdf") -> "application/pdf"
            else -> "*/*"
        }

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The read grant lets the receiving app open a content URI; the new-task flag lets this
        // start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // getURIFromFile returns null when the path cannot be mapped, and that null becomes an
        // IOException for the caller.
        val uri = getURIFromFile(context, file) ?: throw IOException("Unable to create URI for file")
        intent.setDataAndType(uri, mimeType)

        // Throws ActivityNotFoundException, which is not caught here, when no installed app
        // handles the type.
        context.startActivity(intent)
    }

    /**
     * @return android content provider uri on nougat and above, android file uri on older supported versions
     */
    fun getURIFromFile(context: Context, file: File): Uri? {
        var fileUri: Uri? = null

        try {
            fileUri = when {
                // The authority is the package name plus ".provider", so a FileProvider with that
                // authority must be declared. The file must lie under one of its configured paths,
                // or an IllegalArgumentException is raised and logged.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
                else -> Uri.fromFile(file)
            }
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Invalid file path to create URI")
        }

        return fileUri
    }

    fun copyFileFromAsset(context: Context, assetName: String, destPath: String): Boolean {
        try {
            val copiedFile = File(destPath)

            // An existing file counts as success without its contents being checked, so each
            // destination gets the asset copied only once.
            if (copiedFile.exists()) return true

            context.assets.open(assetName).use { ins ->
                FileOutputStream(copiedFile).use { os ->
                    ins.copyTo(os)
                }
            }

            return true
        } catch (e: IOException) {
            Timber.e(e, "Failed to copy asset to file")
            // Removes any partly written file so the next call does not mistake it for a finished
            // copy.
            File(destPath).delete()
            return false
        }
    }

    fun fileExists(context: Context, name: String): Boolean {
        // The name is resolved inside the app's private files directory, the same place copyFile
        // and deleteFile work in.
        val file = context.getFileStreamPath(name)
        return file.exists()
    }

    fun copyFile(context: Context, src: String, dest: String): Boolean {
        try {
            // Open the source file for reading
            context.openFileInput(src).use { inputStream ->
                // Open the destination file for writing
                context.openFileOutput(dest, Context.MODE_PRIVATE).use { outputStream ->

                    // Read the source file, and write to the destination file
                    val buffer = ByteArray(4096)
                    var read = inputStream.read(buffer)
                    // read returns -1 at end of stream, which ends the loop.
                    while (read > 0) {
                        outputStream.write(buffer, 0, read)
                        read = inputStream.read(buffer)
                    }

                    // Close all streams
                    inputStream.close()
                    outputStream.close()
                }
            }

            return true
        } catch (e: Exception) {
            // Any exception, including a missing source file, is logged and turned into false.
            Timber.e(e, "Failed to copy file")
            return false
        }
    }

    fun deleteFile(context: Context, src: String): Boolean {
        // Returns false when the file is absent or could not be removed.
        return context.deleteFile(src)
    }
}
